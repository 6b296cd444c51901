/*
 * Fills the history item's text from its bean: setBean stores the bean, sets a dirty bit and
 * requests a rebind, and executeBindings then copies the bean's create time into tvTime. Two dirty
 * bits are used, 0x1 for a new bean and 0x2 for a full invalidation, and either one leads to the
 * same text update.
 */
package com.talrivik.z.hytapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talrivik.z.hytapp.R;
import com.talrivik.z.hytapp.model.HistroyContent;

public class ItemHistoryBindingImpl extends ItemHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only tv_look is found by id, into slot 2; the root in slot 0 and tvTime in slot 1 are
        // found by their binding tags, which is why the constructor clears just those two tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_look, 2);
    }

    public ItemHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the bean arrives through setBean and is not observed for field
        // changes.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.clContent.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; executeBindings tests it together with the
                // bean bit.
                mDirtyFlags = 0x2L;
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
        // Variable id 1 is the bean; any other id returns false.
        if (1 == variableId) {
            setBean((HistroyContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable HistroyContent Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1, the same id setVariable uses for the bean, before
        // scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setBean during binding
            // sets a new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String beanCREATETIME = null;
        HistroyContent bean = mBean;

        // The mask 0x3 covers both bits: after setBean the flags are 0x1 and 0x1 & 0x3 = 0x1,
        // after invalidateAll they are 0x2 and 0x2 & 0x3 = 0x2, so either way the text is
        // refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    beanCREATETIME = bean.getCREATE_TIME();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean, beanCREATETIME stays null and null is what reaches the text view.
            TextViewBindingAdapter.setText(this.tvTime, beanCREATETIME);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
