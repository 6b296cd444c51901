/*
 * Holds the four views of the big report toolbar and the static entry points that create them:
 * inflate builds layout_report_toolbar_big from scratch, and bind attaches to a view already
 * inflated from that layout. Both go through ViewDataBinding with the default component, which
 * constructs the Impl subclass; the Impl then hands the views found in the tree to this class's
 * constructor, which stores them in final fields.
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
 * Base binding for layout_report_toolbar_big. Large report toolbar: title, share and explanation
 * buttons.
 */
public abstract class LayoutReportToolbarBigBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView toolbarBaogao;
    @NonNull
    public final ImageView toolbarIv2;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Argument order is fixed: the Impl passes bindings[1], [4], [3] and [2] in this sequence, and
     * swapping the two ImageView parameters would still compile but put each view in the wrong
     * field.
     */
    protected LayoutReportToolbarBigBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , ImageView toolbarBaogao
        , ImageView toolbarIv2
        , TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.toolbarBaogao = toolbarBaogao;
        this.toolbarIv2 = toolbarIv2;
        this.toolbarTitle = toolbarTitle;
    }
    @NonNull
    public static LayoutReportToolbarBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LayoutReportToolbarBigBinding>inflateInternal(inflater, R.layout.layout_report_toolbar_big, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutReportToolbarBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToRoot false, so the caller must add the returned root view
        // itself.
        return inflate(inflater, null, false);
    }
    public static LayoutReportToolbarBigBinding bind(@NonNull View view) {
        return (LayoutReportToolbarBigBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_report_toolbar_big);
    }
}
