/*
 * Declares the typed view fields and the bean variable of the history list item layout, plus
 * static factories that inflate that layout or bind an existing view of it. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_history, which returns the concrete
 * subclass; the overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrivik.z.hytapp.R;
import com.talrivik.z.hytapp.model.HistroyContent;

public abstract class ItemHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final TextView tvLook;
    @NonNull
    public final TextView tvTime;
    /**
     * The item being shown; it is protected so the subclass's setBean writes it and getBean reads
     * it back, and it is null until set.
     */
    @Bindable
    protected HistroyContent mBean;

    protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clContent
        , TextView tvLook
        , TextView tvTime
    ) {
        // The local field count tells the base class how many observed objects this binding
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.tvLook = tvLook;
        this.tvTime = tvTime;
    }
    /**
     * The subclass stores the bean, marks it dirty and schedules a rebind.
     */
    public abstract void setBean(@Nullable HistroyContent Bean);
    @Nullable
    public HistroyContent getBean() {
        return mBean;
    }
    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; a non-null root also supplies
        // the layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemHistoryBinding)ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, R.layout.item_history, root, attachToRoot, component);
    }
    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the item view is left unattached for the caller to add.
        return (ItemHistoryBinding)ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, R.layout.item_history, null, false, component);
    }
    public static ItemHistoryBinding bind(@NonNull View view) {
        // view must be the root of an item_history layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemHistoryBinding)bind(component, view, R.layout.item_history);
    }
}
