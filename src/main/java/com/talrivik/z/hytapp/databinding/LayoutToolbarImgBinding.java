/*
 * Declares the toolbar, its image button and its centred title for layout_toolbar_img, and
 * provides inflate and bind to get them. The Impl fills the three final fields through the
 * protected constructor. Callers reach it only through these static methods, which use
 * ViewDataBinding and the default component.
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
import com.talrivik.z.hytapp.R;

/**
 * Base binding for layout_toolbar_img. Toolbar with a centred title and one image button.
 */
public abstract class LayoutToolbarImgBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView toolbarSubtitleIv;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Parameter order is toolbar, toolbarSubtitleIv, toolbarTitle; the Impl passes slots 1, 3 and
     * 2 in that order.
     */
    protected LayoutToolbarImgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , ImageView toolbarSubtitleIv
        , TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.toolbarSubtitleIv = toolbarSubtitleIv;
        this.toolbarTitle = toolbarTitle;
    }
    @NonNull
    public static LayoutToolbarImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LayoutToolbarImgBinding>inflateInternal(inflater, R.layout.layout_toolbar_img, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    /**
     * Uses the default component, as inflate does, so both paths produce the same Impl.
     */
    public static LayoutToolbarImgBinding bind(@NonNull View view) {
        return (LayoutToolbarImgBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_toolbar_img);
    }
}
