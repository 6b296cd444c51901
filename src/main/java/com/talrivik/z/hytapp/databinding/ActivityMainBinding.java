/*
 * Exposes four views of activity_main: the DrawerLayout as container, a ProgressBar, a
 * NavigationView and the SettingView. A concrete subclass finds them and passes them to the
 * protected constructor. Callers get an instance from inflate, which builds the layout with the
 * default binding component, or from bind on a view already inflated.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talrivik.z.hytapp.R;
import com.talrivik.z.hytapp.ui.SettingView;

/**
 * Base binding for activity_main. Main shell. MainActivity inflates it with setContentView;
 * nav_view_right is the SettingView drawer.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final DrawerLayout container;
    @NonNull
    public final ProgressBar contentPb;
    @NonNull
    public final NavigationView navView;
    /**
     * Typed as the app's own SettingView, so the view in the layout must be of that class.
     */
    @NonNull
    public final SettingView navViewRight;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DrawerLayout container
        , ProgressBar contentPb
        , NavigationView navView
        , SettingView navViewRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentPb = contentPb;
        this.navView = navView;
        this.navViewRight = navViewRight;
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root or root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ActivityMainBinding bind(@NonNull View view) {
        return (ActivityMainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
    }
}
