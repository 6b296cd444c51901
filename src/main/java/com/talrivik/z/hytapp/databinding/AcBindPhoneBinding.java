/*
 * Abstract binding type for the ac_bind_phone layout, with static factories that inflate the
 * layout or bind it through the default binding component.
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
 * Base binding for ac_bind_phone. Phone change page; no view is looked up or bound.
 */
public abstract class AcBindPhoneBinding extends ViewDataBinding {

    protected AcBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static AcBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates R.layout.ac_bind_phone and returns the binding that the
        // registered mapper creates for it.
        return ViewDataBinding.<AcBindPhoneBinding>inflateInternal(inflater, R.layout.ac_bind_phone, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the caller must add the root to a view itself.
        return inflate(inflater, null, false);
    }
    public static AcBindPhoneBinding bind(@NonNull View view) {
        // Binds a view already inflated from ac_bind_phone; the cast relies on the mapper
        // returning this type.
        return (AcBindPhoneBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ac_bind_phone);
    }
}
