/*
 * Concrete binding for ac_report that maps five slots, passes the button, toolbar include,
 * no-network layout and web view to the base type, and forwards invalidation, pending checks,
 * lifecycle owner and execution to the toolbar. One long of dirty flags, guarded by synchronizing
 * on this object, records pending work. invalidateAll and toolbar changes set its bits, and
 * executeBindings clears them before executing the toolbar.
 */
package com.talrivik.z.hytapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.talrivik.z.hytapp.R;

/**
 * Binding for the view tagged "layout/ac_report_0".
 * It has no variables or expressions, so it only keeps its included bindings current.
 */
public class AcReportBindingImpl extends AcReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout and slot 1 the report toolbar include, followed by
        // webview in 2, ll_no_net in 3 and btn_retry in 4. The constructor reads exactly these
        // indexes.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"layout_report_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_report_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.ll_no_net, 3);
        sViewsWithIds.put(R.id.btn_retry, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public AcReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AcReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is requested, and onFieldChange treats slot 0 as the report toolbar.
        super(bindingComponent, root, 1
            , (Button) bindings[4]
            , (LayoutReportToolbarBinding) bindings[1]
            , (LinearLayout) bindings[3]
            , (WebView) bindings[2]
            );
        // The toolbar is made a contained binding before invalidateAll runs, so the first rebind
        // can reach it through executeBindingsOn.
        setContainedBinding(this.layoutToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate-all bit is set here. The toolbar is invalidated on the next
                // line, so both bindings are marked dirty before the rebind request.
                mDirtyFlags = 0x2L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here too. It is checked after this
        // binding's own flags have been read under the lock.
        if (layoutToolbar.hasPendingBindings()) {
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
        // This is forwarded so the included toolbar observes the same lifecycle owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToolbar((LayoutReportToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolbar(LayoutReportToolbarBinding LayoutToolbar, int fieldId) {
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
        executeBindingsOn(layoutToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
