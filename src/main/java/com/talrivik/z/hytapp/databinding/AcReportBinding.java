/*
 * Abstract data-binding type for ac_report that exposes the retry button, the included report
 * toolbar binding, the no-network layout and the web view as final fields. A layout-specific
 * subclass supplies them through the protected constructor after mapping the inflated tree.
 * Callers obtain an instance from either inflate overload or from bind on an existing view, then
 * work with the views directly because the binding declares no variables.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrivik.z.hytapp.R;

/**
 * Base binding for ac_report. Report page. ReportActivity and ShowExplainActivity inflate it with
 * setContentView and read the views by id.
 */
public abstract class AcReportBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final LayoutReportToolbarBinding layoutToolbar;
    @NonNull
    public final LinearLayout llNoNet;
    @NonNull
    public final WebView webview;

    /**
     * Each argument is stored exactly as passed. The subclass does the casts from its mapped array
     * before calling this, so a mismatched view type fails there rather than here.
     */
    protected AcReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnRetry
        , LayoutReportToolbarBinding layoutToolbar
        , LinearLayout llNoNet
        , WebView webview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
        this.layoutToolbar = layoutToolbar;
        this.llNoNet = llNoNet;
        this.webview = webview;
    }
    @NonNull
    public static AcReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AcReportBinding>inflateInternal(inflater, R.layout.ac_report, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static AcReportBinding bind(@NonNull View view) {
        return (AcReportBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ac_report);
    }
}
