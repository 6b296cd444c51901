/*
 * Binds one variant of the home fragment layout, with a single bound expression: the gladValue
 * text of the homeData variable, shown in a TextView that has no id. The static id table tells
 * mapBindings which slot of the bindings array each inflated view goes to. The private constructor
 * passes those slots to the FragmentHomeBinding base, with null for views this layout does not
 * define. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits and writes the text, so every view update
 * happens in that single pass.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivik.z.hytapp.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * No layout is included in this variant, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that has an id to its slot in the bindings array. Slots 0 and 1 are left for
     * the root and the bound TextView, which have no id. The highest slot used here is 37, so
     * mapBindings is asked for 38 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids come from the app's own R class and from a second module's R class.
        // SparseIntArray.put overwrites an existing key, so two views with the same id would leave
        // only one of them in the map.
        sViewsWithIds.put(R.id.ll_left, 2);
        sViewsWithIds.put(R.id.id_image_00, 3);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_00, 4);
        sViewsWithIds.put(R.id.id_image_01, 5);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_01, 6);
        sViewsWithIds.put(R.id.id_image_10, 7);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_10, 8);
        sViewsWithIds.put(R.id.id_image_11, 9);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_11, 10);
        sViewsWithIds.put(R.id.id_image_20, 11);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_20, 12);
        sViewsWithIds.put(R.id.id_image_21, 13);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_21, 14);
        sViewsWithIds.put(R.id.id_layout_emotion_right, 15);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_recycle_emotion_state, 16);
        sViewsWithIds.put(R.id.id_frame_chart, 17);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_my_chart_1, 18);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_my_chart_2, 19);
        sViewsWithIds.put(R.id.id_layout_camera, 20);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_circle_progress_bar, 21);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_histogram_left_top, 22);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_histogram_right_top, 23);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_histogram_left_bottom, 24);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_histogram_right_bottom, 25);
        sViewsWithIds.put(R.id.fl_camera, 26);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_surface_main_activity, 27);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_overlay, 28);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_tv_timer, 29);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.iv_setting, 30);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.btn_start, 31);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.iv_report, 32);
        sViewsWithIds.put(R.id.id_frame_rating, 33);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_bar_gesture, 34);
        sViewsWithIds.put(R.id.tv_hint, 35);
        sViewsWithIds.put(R.id.tv_xin, 36);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_star_rating, 37);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A TextView with no id that lives in slot 1. This field is the only reference to it, and
     * executeBindings writes the gladValue text into it.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * Walks the root view, which is already inflated, and collects views into a 38-slot array
     * using sViewsWithIds and the binding tags from layout processing. It then delegates to the
     * private constructor.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the base class to track two observable local fields: id 0 for layoutToolbar
        // and id 1 for homeData, as used by updateRegistration and onFieldChange. Arguments must
        // follow the base constructor's order exactly. Null is passed for views absent here, such
        // as the toolbar include and the row of ConstraintLayouts.
        super(bindingComponent, root, 2
            , (kotyox.widget.XRoundButton) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[34]
            , (com.talrivik.z.progressbar.CircleProgressBar) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (com.github.mikephil.charting.charts.LineChart) bindings[18]
            , (com.github.mikephil.charting.charts.LineChart) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.view.TextureView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (com.lanrivo.lionel.facedetect.view.HistogramView) bindings[24]
            , (com.lanrivo.lionel.facedetect.view.HistogramView) bindings[22]
            , (com.lanrivo.lionel.facedetect.view.HistogramView) bindings[25]
            , (com.lanrivo.lionel.facedetect.view.HistogramView) bindings[23]
            , (com.lanrivo.lionel.facedetect.view.OverlayView) bindings[28]
            , (com.lanrivo.lionel.z.ui.customview.MyRatingStarView) bindings[37]
            , null
            , null
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[30]
            , (com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBinding) null
            , (android.view.View) null
            , (android.view.View) null
            , (android.view.View) null
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[36]
            );
        // Slot 0 is the root view itself.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tag that identified this view to mapBindings, now that the field holds the
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding as the root's tag, so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first bind; without it the TextView would not get its initial text until
        // homeData changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x8, the invalidate-all bit. executeBindings tests the mask 0xe,
                // which includes 0x8, so the text is rebound even though no variable changed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; the read uses the same lock
            // the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one this binding accepts. Any other id returns false, so
        // callers can tell the variable matches no expression here. A value of the wrong type for
        // id 3 fails the cast with a ClassCastException.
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
        // Registers homeData as observable local field 1, replacing any earlier registration, so
        // its property changes reach onFieldChange case 1.
        updateRegistration(1, HomeData);
        this.mHomeData = HomeData;
        synchronized(this) {
            // Bit 0x2 marks the whole homeData as new. For example, flags of 0 become 0x2, and 0x2
            // & 0xe is non-zero, so the next pass reads gladValue again.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that its variable with id 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change to the handler for the local field id given to updateRegistration. The
        // boolean returned tells the base class whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToolbar((com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeHomeData((com.talrivik.z.hytapp.ui.home.ZDataBindingHome) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolbar(com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBinding LayoutToolbar, int fieldId) {
        // A whole-object change (fieldId 0) sets 0x1. executeBindings does not test that bit,
        // because its mask 0xe leaves 0x1 out.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeData(com.talrivik.z.hytapp.ui.home.ZDataBindingHome HomeData, int fieldId) {
        // fieldId 0 means any property may have changed, so it marks the variable itself with 0x2.
        // fieldId 2 is the property that the flag mapping below records as gladValue, and it sets
        // 0x4. Every other property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that lands while views are being
        // updated then sets fresh bits and schedules another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String homeDataGladValue = null;
        com.talrivik.z.hytapp.ui.home.ZDataBindingHome homeData = mHomeData;

        // 0xe covers 0x2, 0x4 and 0x8: a new homeData, a gladValue change, or invalidateAll. For
        // example, right after the constructor the flags are 0x8, so the test passes. With
        // homeData still null, the text is then set to null.
        if ((dirtyFlags & 0xeL) != 0) {



                // A null homeData leaves the value null rather than throwing.
                if (homeData != null) {
                    // read homeData.gladValue
                    homeDataGladValue = homeData.getGladValue();
                }
        }
        // Uses the same mask as the read above, so the text is written exactly when it was read,
        // and as null when homeData is missing.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, homeDataGladValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutToolbar
        flag 1 (0x2L): homeData
        flag 2 (0x4L): homeData.gladValue
        flag 3 (0x8L): null
    flag mapping end*/
}
