/*
 * Holds the SmartRefreshLayout and RecyclerView of fg_history, set once by a concrete subclass
 * through the protected constructor. inflate builds the layout with the default binding component,
 * optionally into a parent, and bind wraps an existing fg_history view.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivik.z.hytapp.R;

/**
 * Base binding for fg_history. History list: the refresh layout and its list.
 */
public abstract class FgHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The list comes before the refresh layout in the parameter order, matching the field order.
     */
    protected FgHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycleView
        , SmartRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycleView = recycleView;
        this.refreshLayout = refreshLayout;
    }
    @NonNull
    public static FgHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters; with true the tree is
        // added to it.
        return ViewDataBinding.<FgHistoryBinding>inflateInternal(inflater, R.layout.fg_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FgHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static FgHistoryBinding bind(@NonNull View view) {
        // The layout id is passed so the matching concrete binding is built.
        return (FgHistoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fg_history);
    }
}
