/*
 * Builds the big report toolbar binding from an inflated view tree. The static table gives each
 * view id a slot, mapBindings fills an array of those slots from the tree, and the private
 * constructor passes slots 1 to 4 up to the base class while keeping slot 0, the root
 * AppBarLayout. The only state is the dirty-flag field: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under this object's lock.
 */
package com.talrivik.z.hytapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.talrivik.z.hytapp.R;

/**
 * Binding for the view tagged "layout/layout_report_toolbar_big_0".
 * It has no variables or expressions, so executeBindings only clears the flags.
 */
public class LayoutReportToolbarBigBindingImpl extends LayoutReportToolbarBigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the tagged root, so ids start at 1; for example toolbar_iv2 is
        // stored at slot 3 and handed to the base as toolbarIv2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.toolbar_iv2, 3);
        sViewsWithIds.put(R.id.toolbar_baogao, 4);
    }
    // views
    @NonNull
    private final AppBarLayout mboundView0;

    public LayoutReportToolbarBigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the highest slot, 4, plus one, which gives toolbar_baogao a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutReportToolbarBigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (AppBarLayout) bindings[0];
        // Clears the layout tag that located the root before setRootTag records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, ignores the value and reports it as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
