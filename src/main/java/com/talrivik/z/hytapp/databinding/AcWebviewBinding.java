/*
 * Abstract data-binding type for ac_webview that exposes the included toolbar binding and the web
 * view as final fields. A layout-specific subclass passes them to the protected constructor after
 * mapping the tree. Callers obtain an instance from either inflate overload or from bind on a view
 * already inflated from this layout.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrivik.z.hytapp.R;

/**
 * Base binding for ac_webview. Web page with a toolbar.
 */
public abstract class AcWebviewBinding extends ViewDataBinding {
    @NonNull
    public final LayoutToolbarBinding ilToolbar;
    @NonNull
    public final WebView webview;

    protected AcWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutToolbarBinding ilToolbar
        , WebView webview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ilToolbar = ilToolbar;
        this.webview = webview;
    }
    @NonNull
    public static AcWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AcWebviewBinding>inflateInternal(inflater, R.layout.ac_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static AcWebviewBinding bind(@NonNull View view) {
        // The default component is used here as in inflate, so bindings created either way see the
        // same component.
        return (AcWebviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ac_webview);
    }
}
