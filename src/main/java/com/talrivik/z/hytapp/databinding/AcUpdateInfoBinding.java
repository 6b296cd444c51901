/*
 * Abstract data-binding type for ac_update_info that exposes the change button, the included
 * toolbar binding, two text views and an editable text field as final fields. The protected
 * constructor receives them from a layout-specific subclass that has already mapped and cast the
 * views. Callers obtain an instance from either inflate overload or from bind on an existing view,
 * and then read or write the views directly.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talrivik.z.hytapp.R;

/**
 * Base binding for ac_update_info. Profile page: name, birthday and gender fields and the save
 * button.
 */
public abstract class AcUpdateInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnChange;
    @NonNull
    public final LayoutToolbarBinding layoutToolbar;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final EditText tvName;

    protected AcUpdateInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnChange
        , LayoutToolbarBinding layoutToolbar
        , TextView tvBirthday
        , TextView tvGender
        , EditText tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChange = btnChange;
        this.layoutToolbar = layoutToolbar;
        this.tvBirthday = tvBirthday;
        this.tvGender = tvGender;
        this.tvName = tvName;
    }
    @NonNull
    public static AcUpdateInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This inflates ac_update_info and builds the binding through the default component. When
        // attachToRoot is true, the inflated view is added to root.
        return ViewDataBinding.<AcUpdateInfoBinding>inflateInternal(inflater, R.layout.ac_update_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcUpdateInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static AcUpdateInfoBinding bind(@NonNull View view) {
        return (AcUpdateInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ac_update_info);
    }
}
