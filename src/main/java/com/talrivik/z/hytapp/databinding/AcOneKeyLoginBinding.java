/*
 * Abstract data-binding type for ac_one_key_login that holds no view fields, so callers gain only
 * the root and the binding lifecycle from it. Instances come from either inflate overload or from
 * bind on a view already inflated from this layout. A layout-specific subclass calls the protected
 * constructor.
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
 * Base binding for ac_one_key_login. One-key login page: the masked number, the login button and
 * the way to password login, looked up by id.
 */
public abstract class AcOneKeyLoginBinding extends ViewDataBinding {

    protected AcOneKeyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static AcOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AcOneKeyLoginBinding>inflateInternal(inflater, R.layout.ac_one_key_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static AcOneKeyLoginBinding bind(@NonNull View view) {
        // Like both inflate overloads, this goes through the default DataBindingComponent, so a
        // component set globally applies to bindings made either way.
        return (AcOneKeyLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ac_one_key_login);
    }
}
