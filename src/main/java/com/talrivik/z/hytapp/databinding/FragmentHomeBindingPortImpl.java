/*
 * Binds the home screen layout to FragmentHomeBinding by mapping its 53 slot views into the typed
 * fields the base class exposes, and nests the binding of an included toolbar layout. The public
 * constructor first runs mapBindings over the view tree with the two static tables, then the
 * private constructor casts each slot to its field type and registers the toolbar as a contained
 * binding. One dirty-flag word records what needs rebinding: bit 0x1 for a toolbar change, 0x2 for
 * a home data change and 0x4 for a full invalidation. executeBindings writes no view itself; it
 * clears those flags and rebinds the toolbar.
 */
package com.talrivik.z.hytapp.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.lanrivo.lionel.facedetect.view.OverlayView;
import com.lanrivo.lionel.z.ui.customview.MyRatingStarView;
import com.talrivik.z.hytapp.R;
import com.talrivik.z.hytapp.ui.home.ZDataBindingHome;
import com.talrivik.z.progressbar.CircleProgressBar;

import kotyox.widget.XRoundButton;

public class FragmentHomeBindingPortImpl extends FragmentHomeBinding {

    /**
     * Tells mapBindings which include tags exist in this layout so their bindings land in the
     * right slots; it is sized to the same 53 slots as the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes for views found by id rather than by binding tag; each slot
     * number is the bindings array index the private constructor reads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(53);
        // The view in slot 0, the root layout, holds one include of layout_home_toolbar, whose
        // binding is stored in slot 1 and later cast to LayoutHomeToolbarBinding.
        sIncludes.setIncludes(0,
            new String[] {"layout_home_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_home_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line1, 2);
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(R.id.id_layout_camera, 4);
        // Entries mix ids from the app's R and the face detector module's R; the key is only the
        // int id, so mapBindings treats both kinds alike.
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_circle_progress_bar, 5);
        sViewsWithIds.put(R.id.fl_camera, 6);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_surface_main_activity, 7);
        sViewsWithIds.put(R.id.iv_1, 8);
        sViewsWithIds.put(R.id.iv_2, 9);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_overlay, 10);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_tv_timer, 11);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_view_star_rating, 12);
        sViewsWithIds.put(R.id.tv_xin, 13);
        sViewsWithIds.put(R.id.cl_sl, 14);
        sViewsWithIds.put(R.id.line3, 15);
        sViewsWithIds.put(R.id.tv_sl, 16);
        sViewsWithIds.put(R.id.cl_1, 17);
        sViewsWithIds.put(R.id.id_image_00, 18);
        sViewsWithIds.put(R.id.tv_heart, 19);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_00, 20);
        sViewsWithIds.put(R.id.cl2, 21);
        sViewsWithIds.put(R.id.id_image_01, 22);
        sViewsWithIds.put(R.id.tv_szy, 23);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_01, 24);
        sViewsWithIds.put(R.id.cl3, 25);
        sViewsWithIds.put(R.id.id_image_10, 26);
        sViewsWithIds.put(R.id.tv_breath, 27);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_11, 28);
        sViewsWithIds.put(R.id.cl4, 29);
        sViewsWithIds.put(R.id.id_image_11, 30);
        sViewsWithIds.put(R.id.tv_ssy, 31);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_10, 32);
        sViewsWithIds.put(R.id.cl5, 33);
        sViewsWithIds.put(R.id.id_image_20, 34);
        sViewsWithIds.put(R.id.tv_hrv, 35);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_20, 36);
        sViewsWithIds.put(R.id.cl6, 37);
        sViewsWithIds.put(R.id.id_image_21, 38);
        sViewsWithIds.put(R.id.tv_pld, 39);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_image_value_21, 40);
        sViewsWithIds.put(R.id.line4, 41);
        sViewsWithIds.put(R.id.tv_qx, 42);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_recycle_emotion_state, 43);
        sViewsWithIds.put(R.id.cl_bot, 44);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.iv_setting, 45);
        sViewsWithIds.put(R.id.gl1, 46);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.btn_start, 47);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.iv_report, 48);
        sViewsWithIds.put(R.id.id_frame_chart, 49);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_my_chart_1, 50);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_my_chart_2, 51);
        sViewsWithIds.put(com.lanrivo.lionel.z.faceDetector.R.id.id_bar_gesture, 52);
    }
    /**
     * The root ConstraintLayout from slot 0, kept so its binding tag can be cleared after mapping.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Walks root once with mapBindings to fill a 53-entry array, then hands it to the private
     * constructor; the array lives only for that call.
     */
    public FragmentHomeBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: field 0 is the included toolbar binding and field 1 the
        // home data, matching the cases in onFieldChange. Each argument picks a slot by index, so
        // bindings[47], the btn_start view, fills the first XRoundButton parameter. The null
        // arguments are FragmentHomeBinding fields that this layout has no view for, so those
        // fields stay null in this class.
        super(bindingComponent, root, 2
            , (XRoundButton) bindings[47]
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[25]
            , (ConstraintLayout) bindings[29]
            , (ConstraintLayout) bindings[33]
            , (ConstraintLayout) bindings[37]
            , (ConstraintLayout) bindings[44]
            , (ConstraintLayout) bindings[14]
            , (FrameLayout) bindings[6]
            , (Guideline) bindings[46]
            , (AppCompatSeekBar) bindings[52]
            , (CircleProgressBar) bindings[5]
            , (LinearLayout) bindings[49]
            , null
            , (ImageView) bindings[18]
            , (ImageView) bindings[22]
            , (ImageView) bindings[26]
            , (ImageView) bindings[30]
            , (ImageView) bindings[34]
            , (ImageView) bindings[38]
            , (TextView) bindings[20]
            , (TextView) bindings[24]
            , (TextView) bindings[32]
            , (TextView) bindings[28]
            , (TextView) bindings[36]
            , (TextView) bindings[40]
            , (ConstraintLayout) bindings[4]
            , null
            , (LineChart) bindings[50]
            , (LineChart) bindings[51]
            , (RecyclerView) bindings[43]
            , (TextureView) bindings[7]
            , (TextView) bindings[11]
            , null
            , null
            , null
            , null
            , (OverlayView) bindings[10]
            , (MyRatingStarView) bindings[12]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[48]
            , (ImageView) bindings[45]
            , (LayoutHomeToolbarBinding) bindings[1]
            , (View) bindings[2]
            , (View) bindings[15]
            , (View) bindings[41]
            , null
            , (TextView) bindings[27]
            , (TextView) bindings[19]
            , (TextView) bindings[3]
            , (TextView) bindings[35]
            , (TextView) bindings[39]
            , (TextView) bindings[42]
            , (TextView) bindings[16]
            , (TextView) bindings[31]
            , (TextView) bindings[23]
            , (TextView) bindings[13]
            );
        // Links the toolbar binding to this one, so its rebind requests go through this binding
        // rather than being scheduled separately.
        setContainedBinding(this.layoutToolbar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // mapBindings located the root through its binding tag; clearing the tag afterwards leaves
        // the view without that marker.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding from that view
        // returns this object.
        setRootTag(root);
        // Must run after every field is assigned because invalidateAll reaches layoutToolbar. It
        // also replaces the all-ones starting value of mDirtyFlags, whose initializer runs after
        // super returns but before this line.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x4 is the full-invalidation bit, kept apart from the two per-field bits so a full
        // refresh can be told from a field change.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, since its views are rebound only through
        // executeBindingsOn in this class.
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
        // Pending work in the included toolbar counts as pending here, so a caller waiting on this
        // binding also waits for the toolbar.
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted, as home data; any other id returns false so the caller
        // learns this layout has no such variable.
        if (3 == variableId) {
            setHomeData((ZDataBindingHome) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeData(@Nullable ZDataBindingHome HomeData) {
        this.mHomeData = HomeData;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included toolbar, so both bindings follow one lifecycle.
        this.layoutToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the observed object by the index set in the constructor, 0 for the
        // toolbar and 1 for home data; any other index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToolbar((LayoutHomeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeHomeData((ZDataBindingHome) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolbar(LayoutHomeToolbarBinding LayoutToolbar, int fieldId) {
        // Only a change reported with field id 0 sets bit 0x1 and returns true; other field ids
        // return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeData(ZDataBindingHome HomeData, int fieldId) {
        // Same rule as for the toolbar, but it sets bit 0x2 for the home data.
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
            // Clears every pending bit under the lock before binding, so a change reported during
            // the rebind sets a fresh bit and leads to another pass.
            mDirtyFlags = 0;
        }
        // Applies the toolbar's own pending changes; this is the only view work a rebind does
        // here.
        executeBindingsOn(layoutToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
