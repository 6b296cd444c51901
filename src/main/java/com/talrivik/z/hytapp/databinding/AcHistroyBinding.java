/*
 * Abstract data-binding type for the ac_histroy layout that exposes its frame container and the
 * included toolbar binding as final fields. Callers get an instance from either inflate overload
 * or from bind on a view already inflated from this layout. A layout-specific subclass fills the
 * fields through the protected constructor after mapping the views.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrivik.z.hytapp.R;

/**
 * Base binding for ac_histroy. History page: the toolbar include and the container the history
 * fragment is added to.
 */
public abstract class AcHistroyBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final LayoutToolbarBinding ilToolbar;

    /**
     * Called by the subclass once it has mapped and cast the views. The local field count goes on
     * to ViewDataBinding, which sizes its observable slots from it.
     */
    protected AcHistroyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flContainer
        , LayoutToolbarBinding ilToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.ilToolbar = ilToolbar;
    }
    @NonNull
    public static AcHistroyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AcHistroyBinding>inflateInternal(inflater, R.layout.ac_histroy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcHistroyBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the three-argument form with no parent and attachToRoot false, so the returned
        // root belongs to no view group.
        return inflate(inflater, null, false);
    }
    public static AcHistroyBinding bind(@NonNull View view) {
        return (AcHistroyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ac_histroy);
    }
}
