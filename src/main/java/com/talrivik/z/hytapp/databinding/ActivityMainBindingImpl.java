/*
 * Concrete binding for the portrait variant of activity_main. sViewsWithIds stores three child
 * views by ID at indices 1 to 3, and mapBindings fills a four-slot array with the tagged root
 * DrawerLayout at index 0. The constructor casts each slot for the base class fields. With no
 * expressions, after construction mDirtyFlags moves between 0x1 after invalidateAll and 0 after
 * executeBindings.
 */
package com.talrivik.z.hytapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talrivik.z.hytapp.R;
import com.talrivik.z.hytapp.ui.SettingView;

/**
 * Binding for the view tagged "layout-port/activity_main_0".
 * It has no variables or expressions, so executeBindings only clears the flags.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have IDs but no binding tags, so they are found by ID; each number is the
        // array index they get.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_pb, 1);
        sViewsWithIds.put(R.id.nav_view, 2);
        sViewsWithIds.put(R.id.nav_view_right, 3);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ID-mapped views, one more than the highest index
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout holds a different view type at that
        // slot.
        super(bindingComponent, root, 0
            , (DrawerLayout) bindings[0]
            , (ProgressBar) bindings[1]
            , (NavigationView) bindings[2]
            , (SettingView) bindings[3]
            );
        this.container.setTag(null);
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
