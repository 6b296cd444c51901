/*
 * Abstract binding type for the ac_alter_pwd layout, with static factories that inflate the layout
 * or bind it through the default binding component.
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
 * Base binding for ac_alter_pwd. Password change page; no view is looked up or bound.
 */
public abstract class AcAlterPwdBinding extends ViewDataBinding {

    protected AcAlterPwdBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static AcAlterPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates R.layout.ac_alter_pwd and returns the binding that the
        // registered mapper creates for it.
        return ViewDataBinding.<AcAlterPwdBinding>inflateInternal(inflater, R.layout.ac_alter_pwd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcAlterPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the caller must add the root to a view itself.
        return inflate(inflater, null, false);
    }
    public static AcAlterPwdBinding bind(@NonNull View view) {
        // Binds a view already inflated from ac_alter_pwd; the cast relies on the mapper returning
        // this type.
        return (AcAlterPwdBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ac_alter_pwd);
    }
}
