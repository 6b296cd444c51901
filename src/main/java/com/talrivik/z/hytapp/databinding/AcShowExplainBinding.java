/*
 * Abstract data-binding type for ac_show_explain with no view fields, so it offers only the root
 * view and the binding lifecycle. A layout-specific subclass calls the protected constructor.
 * Callers use one of the inflate overloads or bind on a view already inflated from this layout.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrivik.z.hytapp.R;

/**
 * Base binding for ac_show_explain. Explanation page; ShowExplainActivity inflates ac_report
 * instead.
 */
public abstract class AcShowExplainBinding extends ViewDataBinding {

    protected AcShowExplainBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static AcShowExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AcShowExplainBinding>inflateInternal(inflater, R.layout.ac_show_explain, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcShowExplainBinding inflate(@NonNull LayoutInflater inflater) {
        // This is shorthand for the three-argument form with a null parent and attachToRoot false,
        // so the returned root is attached to no view group.
        return inflate(inflater, null, false);
    }
    public static AcShowExplainBinding bind(@NonNull View view) {
        return (AcShowExplainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ac_show_explain);
    }
}
