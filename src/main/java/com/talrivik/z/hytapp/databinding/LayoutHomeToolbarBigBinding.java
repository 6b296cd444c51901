/*
 * Declares the views of the big home toolbar layout as final typed fields, from the app bar down
 * to the title, and static factories that inflate R.layout.layout_home_toolbar_big or bind a view
 * already inflated from it. The layout declares no variables, so the class carries only view
 * references. Every factory funnels into ViewDataBinding.inflateInternal or bind, and the
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.talrivik.z.hytapp.R;

import kotyox.widget.XRoundButton;

public abstract class LayoutHomeToolbarBigBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView toolbarIv1;
    @NonNull
    public final ImageView toolbarIv2;
    /**
     * An XRoundButton, not an ImageView, although it shares the toolbarIv naming with the two
     * fields above.
     */
    @NonNull
    public final XRoundButton toolbarIv3;
    @NonNull
    public final TextView toolbarTitle;

    protected LayoutHomeToolbarBigBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar
        , Toolbar toolbar
        , ImageView toolbarIv1
        , ImageView toolbarIv2
        , XRoundButton toolbarIv3
        , TextView toolbarTitle
    ) {
        // The subclass supplies each view in this parameter order; the fields are final, so they
        // are fixed once the constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.toolbar = toolbar;
        this.toolbarIv1 = toolbarIv1;
        this.toolbarIv2 = toolbarIv2;
        this.toolbarIv3 = toolbarIv3;
        this.toolbarTitle = toolbarTitle;
    }
    @NonNull
    public static LayoutHomeToolbarBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; root may be null when no parent is
        // wanted.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutHomeToolbarBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutHomeToolbarBigBinding)ViewDataBinding.<LayoutHomeToolbarBigBinding>inflateInternal(inflater, R.layout.layout_home_toolbar_big, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutHomeToolbarBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutHomeToolbarBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the view.
        return (LayoutHomeToolbarBigBinding)ViewDataBinding.<LayoutHomeToolbarBigBinding>inflateInternal(inflater, R.layout.layout_home_toolbar_big, null, false, component);
    }
    public static LayoutHomeToolbarBigBinding bind(@NonNull View view) {
        // view must be the root of a layout_home_toolbar_big layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutHomeToolbarBigBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutHomeToolbarBigBinding)bind(component, view, R.layout.layout_home_toolbar_big);
    }
}
