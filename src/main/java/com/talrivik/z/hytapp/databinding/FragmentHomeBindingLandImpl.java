/*
 * Binds another variant of the home fragment layout. This one includes a toolbar sub-layout and
 * many labelled cells, but binds no expression of its own. The static tables tell mapBindings
 * where each view, and the binding of the included toolbar, go in a 51-slot array. The constructor
 * passes those slots to the shared FragmentHomeBinding base, with null for views absent here such
 * as the four histogram views. Invalidation, pending checks, the lifecycle owner and execution are
 * each forwarded to the included toolbar binding, so the two stay in step.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivik.z.hytapp.R;

public class FragmentHomeBindingLandImpl extends FragmentHomeBinding  {

    /**
     * Slot 0, the root, includes one layout, layout_home_toolbar, whose binding is placed in slot
     * 1. The table is sized 51 to match the array that mapBindings builds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(51);
        sIncludes.setIncludes(0, 
            new String[] {"layout_home_toolbar"},
            new int[] {1},
            new int[] {com.talrivik.z.hytapp.R.layout.layout_home_toolbar});
        // Views with ids take slots 2 to 50, slot 0 is the root and slot 1 the include, which
        // gives the 51 entries. Ids come from both the app's R class and a second module's R
        // class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line1, 2);
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(R.id.id_layout_camera, 4);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_circle_progress_bar, 5);
        sViewsWithIds.put(R.id.fl_camera, 6);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_surface_main_activity, 7);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_overlay, 8);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_tv_timer, 9);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_star_rating, 10);
        sViewsWithIds.put(R.id.tv_xin, 11);
        sViewsWithIds.put(R.id.cl_sl, 12);
        sViewsWithIds.put(R.id.line3, 13);
        sViewsWithIds.put(R.id.tv_sl, 14);
        sViewsWithIds.put(R.id.cl_1, 15);
        sViewsWithIds.put(R.id.id_image_00, 16);
        sViewsWithIds.put(R.id.tv_heart, 17);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_00, 18);
        sViewsWithIds.put(R.id.cl2, 19);
        sViewsWithIds.put(R.id.id_image_01, 20);
        sViewsWithIds.put(R.id.tv_szy, 21);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_01, 22);
        sViewsWithIds.put(R.id.cl3, 23);
        sViewsWithIds.put(R.id.id_image_10, 24);
        sViewsWithIds.put(R.id.tv_breath, 25);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_11, 26);
        sViewsWithIds.put(R.id.gl1, 27);
        sViewsWithIds.put(R.id.cl4, 28);
        sViewsWithIds.put(R.id.id_image_11, 29);
        sViewsWithIds.put(R.id.tv_ssy, 30);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_10, 31);
        sViewsWithIds.put(R.id.cl5, 32);
        sViewsWithIds.put(R.id.id_image_20, 33);
        sViewsWithIds.put(R.id.tv_hrv, 34);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_20, 35);
        sViewsWithIds.put(R.id.cl6, 36);
        sViewsWithIds.put(R.id.id_image_21, 37);
        sViewsWithIds.put(R.id.tv_pld, 38);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_21, 39);
        sViewsWithIds.put(R.id.line4, 40);
        sViewsWithIds.put(R.id.tv_qx, 41);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_recycle_emotion_state, 42);
        sViewsWithIds.put(R.id.cl_bot, 43);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.iv_setting, 44);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.btn_start, 45);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.iv_report, 46);
        sViewsWithIds.put(R.id.id_frame_chart, 47);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_my_chart_1, 48);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_my_chart_2, 49);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_bar_gesture, 50);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Collects the inflated views into the 51-slot array and creates the included toolbar binding
     * in slot 1. It then hands off to the private constructor.
     */
    public FragmentHomeBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 declares two observable local fields, ids 0 and 1, matching the cases in
        // onFieldChange. Arguments follow the base constructor's order. Views this layout lacks,
        // such as the histograms, two LinearLayouts and the views listed only as null, are passed
        // as null.
        super(bindingComponent, root, 2
            , (kotyox.widget.XRoundButton) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[50]
            , (com.talrivik.z.progressbar.CircleProgressBar) bindings[5]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) null
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) null
            , (com.github.mikephil.charting.charts.LineChart) bindings[48]
            , (com.github.mikephil.charting.charts.LineChart) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (android.view.TextureView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.lanrivo.lionel.facedetect.view.HistogramView) null
            , (com.lanrivo.lionel.facedetect.view.HistogramView) null
            , (com.lanrivo.lionel.facedetect.view.HistogramView) null
            , (com.lanrivo.lionel.facedetect.view.HistogramView) null
            , (com.lanrivo.lionel.facedetect.view.OverlayView) bindings[8]
            , (com.lanrivo.lionel.z.ui.customview.MyRatingStarView) bindings[10]
            , null
            , null
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[44]
            , (com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBinding) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[40]
            , (android.widget.LinearLayout) null
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            );
        // Links the included binding to this one as its container, so the toolbar's rebind
        // requests go through this binding rather than being scheduled on their own.
        setContainedBinding(this.layoutToolbar);
        // Slot 0 is the root view; its layout-processing tag is cleared once the field holds it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag, so it can be found from the view later.
        setRootTag(root);
        // Schedules the first pass for this binding and, through it, for the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, the invalidate-all bit. The toolbar is then invalidated too, so
                // both bindings rebind in the same pass.
                mDirtyFlags = 0x4L;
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
        // Pending work in the included toolbar counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false. A value of the wrong type
        // fails the cast with a ClassCastException.
        if (3 == variableId) {
            setHomeData((com.talrivik.z.hytapp.ui.home.ZDataBindingHome) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeData(@Nullable com.talrivik.z.hytapp.ui.home.ZDataBindingHome HomeData) {
        // Only records the variable in the base-class field. It registers no listener, sets no
        // dirty bit and requests no rebind, and no binding in this class reads it.
        this.mHomeData = HomeData;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner on to the included toolbar binding, so both use one
        // owner.
        layoutToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change to the handler for local field 0 or 1; any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToolbar((com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeHomeData((com.talrivik.z.hytapp.ui.home.ZDataBindingHome) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolbar(com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBinding LayoutToolbar, int fieldId) {
        // A whole-object change (fieldId 0) of the toolbar sets 0x1; any other field id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeData(com.talrivik.z.hytapp.ui.home.ZDataBindingHome HomeData, int fieldId) {
        // Only a whole-object change (fieldId 0) is handled here, setting 0x2. Any property-level
        // id returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every bit, 0x1, 0x2 and 0x4 alike, without testing them, since no view in this
        // class depends on them. The included toolbar is then bound, which is where the work asked
        // for by invalidateAll is carried out.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutToolbar
        flag 1 (0x2L): homeData
        flag 2 (0x4L): null
    flag mapping end*/
}
