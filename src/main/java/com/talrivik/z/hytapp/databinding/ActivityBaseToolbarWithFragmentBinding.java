/*
 * Abstract data-binding type for activity_base_toolbar_with_fragment that exposes a frame
 * container and the included toolbar binding as final fields. A layout-specific subclass supplies
 * both through the protected constructor. Callers obtain an instance from either inflate overload
 * or from bind on a view already inflated from this layout.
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
 * Base binding for activity_base_toolbar_with_fragment. Toolbar page that hosts one fragment in
 * fl_container.
 */
public abstract class ActivityBaseToolbarWithFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final LayoutToolbarBinding ilToolbar;

    /**
     * The local field count goes to ViewDataBinding, which sizes its observable slots from it. The
     * two views are stored exactly as passed.
     */
    protected ActivityBaseToolbarWithFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flContainer
        , LayoutToolbarBinding ilToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.ilToolbar = ilToolbar;
    }
    @NonNull
    public static ActivityBaseToolbarWithFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityBaseToolbarWithFragmentBinding>inflateInternal(inflater, R.layout.activity_base_toolbar_with_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseToolbarWithFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as the three-argument form with a null parent and attachToRoot false.
        return inflate(inflater, null, false);
    }
    public static ActivityBaseToolbarWithFragmentBinding bind(@NonNull View view) {
        return (ActivityBaseToolbarWithFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_base_toolbar_with_fragment);
    }
}
