/*
 * Exposes the container FrameLayout of activity_base_with_fragment to callers. The inflate methods
 * build the view tree and its concrete binding with the default binding component, bind wraps a
 * view that is already inflated, and the subclass constructor supplies flContainer.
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
 * Base binding for activity_base_with_fragment. Page that hosts one fragment; the root is the
 * container.
 */
public abstract class ActivityBaseWithFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;

    protected ActivityBaseWithFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
    }
    @NonNull
    public static ActivityBaseWithFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityBaseWithFragmentBinding>inflateInternal(inflater, R.layout.activity_base_with_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseWithFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned root belongs to no ViewGroup yet.
        return inflate(inflater, null, false);
    }
    public static ActivityBaseWithFragmentBinding bind(@NonNull View view) {
        // The view is expected to come from activity_base_with_fragment; the layout id is passed
        // so the matching binding is built.
        return (ActivityBaseWithFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_base_with_fragment);
    }
}
