/*
 * Binds the layout that pairs an included toolbar with a fragment container. The constructor maps
 * the inflated tree into a three-slot array and hands two slots to the base class: the root
 * LinearLayout is at 0, the toolbar binding at 1 and the container FrameLayout at 2. The toolbar
 * binding is local field 0, so its changes arrive through onFieldChange and set bit 0x1 of
 * mDirtyFlags. invalidateAll sets 0x2 and also invalidates the toolbar. executeBindings,
 * hasPendingBindings and setLifecycleOwner each forward to the toolbar as well, and every method
 * reads and writes mDirtyFlags under the instance lock.
 */
package com.talrivik.z.hytapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.talrivik.z.hytapp.R;

/**
 * Binding for the view tagged "layout/activity_base_toolbar_with_fragment_0".
 * It has no variables or expressions, so it only keeps its included bindings current.
 */
public class ActivityBaseToolbarWithFragmentBindingImpl extends ActivityBaseToolbarWithFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots, as passed to mapBindings; setIncludes(0, ...) says the view at index 0
        // includes layout_toolbar, whose binding goes into index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // fl_container is found by its ID rather than a binding tag and stored at index 2.
        sViewsWithIds.put(R.id.fl_container, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityBaseToolbarWithFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBaseToolbarWithFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, the single observed slot used by the toolbar binding.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (LayoutToolbarBinding) bindings[1]
            );
        setContainedBinding(this.ilToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Forwarding the invalidation makes the toolbar redo its own bindings too.
        ilToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ilToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ilToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIlToolbar((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIlToolbar(LayoutToolbarBinding IlToolbar, int fieldId) {
        // Field id 0 stands for a change to the whole toolbar binding; any other id leaves the
        // flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now, as part of this pass.
        executeBindingsOn(ilToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
