/*
 * Binds the views of a home screen layout to fields and tracks when that layout, together with its
 * included toolbar layout, needs rebinding. A static table maps each view id to a slot in an array
 * of 51. The public constructor fills that array from the view tree, and the private one hands the
 * slots to the superclass and wires up the toolbar. Dirty bits in mDirtyFlags record pending work:
 * 0x1 for toolbar changes, 0x2 for home-data changes and 0x4 for a full invalidate.
 * executeBindings clears the bits and then runs only the toolbar binding.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivik.z.hytapp.R;

public class FragmentHomeBigBindingImpl extends FragmentHomeBigBinding  {

    /**
     * Records which layouts are included and where their bindings land; here that is a single
     * include under the root (slot 0), whose binding goes into slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 51 is the total slot count and must equal the count passed to mapBindings, so slots run
        // from 0 to 50.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(51);
        sIncludes.setIncludes(0, 
            new String[] {"layout_home_toolbar_big"},
            new int[] {1},
            new int[] {R.layout.layout_home_toolbar_big});
        // Maps view ids to slots 2 to 50; slot 0 is the root and slot 1 is the toolbar include, so
        // neither appears in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line1, 2);
        sViewsWithIds.put(R.id.tv_hint, 3);
        // 相机部分
        sViewsWithIds.put(R.id.id_layout_camera, 4);
        // Some ids come from the com.lanrivo.lionel.z.faceDetector R class rather than this app's
        // R, so both resource sets must define them for the lookup to find the view.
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
        // 图标数值部分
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
        sViewsWithIds.put(R.id.cl4, 27);
        sViewsWithIds.put(R.id.id_image_11, 28);
        sViewsWithIds.put(R.id.tv_ssy, 29);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_10, 30);
        sViewsWithIds.put(R.id.cl5, 31);
        sViewsWithIds.put(R.id.id_image_20, 32);
        sViewsWithIds.put(R.id.tv_hrv, 33);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_20, 34);
        sViewsWithIds.put(R.id.cl6, 35);
        sViewsWithIds.put(R.id.id_image_21, 36);
        sViewsWithIds.put(R.id.tv_pld, 37);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_21, 38);
        sViewsWithIds.put(R.id.line4, 39);
        sViewsWithIds.put(R.id.tv_qx, 40);
        // recyclerView 部分
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_recycle_emotion_state, 41);
        // 设置，开始，汇报，图表部分
        sViewsWithIds.put(R.id.cl_bot, 42);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.iv_setting, 43);
        sViewsWithIds.put(R.id.gl1, 44);
        // Slot 45 is read in the constructor and cast to XRoundButton, so a slot number changed in
        // this table must also change at the matching cast.
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.btn_start, 45);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.iv_report, 46);
        sViewsWithIds.put(R.id.id_frame_chart, 47);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_my_chart_1, 48);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_my_chart_2, 49);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_bar_gesture, 50);
    }
    /**
     * The root ConstraintLayout from slot 0, kept here because the superclass constructor is not
     * given a reference to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the tree from root and returns an Object array with each found view at its
     * mapped slot; for example, the view with id btn_start ends up at index 45.
     */
    public FragmentHomeBigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 2 as the number of locally observed fields, matching the two cases in onFieldChange,
     * then casts each slot to the type the superclass expects; a view of an unexpected type fails
     * here with ClassCastException.
     */
    private FragmentHomeBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (kotyox.widget.XRoundButton) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[44]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[50]
            , (com.talrivik.z.progressbar.CircleProgressBar) bindings[5]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.github.mikephil.charting.charts.LineChart) bindings[48]
            , (com.github.mikephil.charting.charts.LineChart) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.view.TextureView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.lanrivo.lionel.facedetect.view.OverlayView) bindings[8]
            , (com.lanrivo.lionel.z.ui.customview.MyRatingStarView) bindings[10]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[43]
            , (com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBigBinding) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[39]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            );
        // Registers the toolbar binding as a child so that it runs together with this binding.
        setContainedBinding(this.layoutToolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag used while mapping views so it does not remain on the root.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    /**
     * Assigns 0x4 rather than OR-ing it in, so any earlier bits are replaced. It then invalidates
     * the toolbar as well and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or the toolbar has pending work; its own
     * flags are read under the lock, and the toolbar is checked after the lock is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 3 is recognised: setVariable(3, data) calls setHomeData and returns true, while any
     * other id returns false and changes nothing. The value is cast, so a non-ZDataBindingHome
     * object passed with id 3 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: homeData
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
        this.mHomeData = HomeData;
    }

    /**
     * Hands the same owner to the toolbar so both bindings follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToolbar((com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBigBinding) object, fieldId);
            case 1 :
                return onChangeHomeData((com.talrivik.z.hytapp.ui.home.ZDataBindingHome) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed. Only then is bit 0x1 set and true returned to
     * request a rebind; any specific field id returns false.
     */
    private boolean onChangeLayoutToolbar(com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBigBinding LayoutToolbar, int fieldId) {
        // 0: any field changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule as the toolbar handler but sets bit 0x2.
     */
    private boolean onChangeHomeData(com.talrivik.z.hytapp.ui.home.ZDataBindingHome HomeData, int fieldId) {
        // 0: any field changed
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbar);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this value with
     * 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
