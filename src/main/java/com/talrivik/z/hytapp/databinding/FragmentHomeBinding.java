/*
 * Declares the typed handle for the fragment_home layout: one public final field per view with an
 * id, the included toolbar's binding, and a bindable home-data variable. The static inflate and
 * bind methods create or attach an instance through ViewDataBinding, which chooses the concrete
 * subclass for the layout id. That subclass passes every view to the protected constructor and
 * implements setHomeData. Callers then use the fields directly instead of looking up views.
 */
package com.talrivik.z.hytapp.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.lanrivo.lionel.facedetect.view.HistogramView;
import com.lanrivo.lionel.facedetect.view.OverlayView;
import com.lanrivo.lionel.z.ui.customview.MyRatingStarView;
import com.talrivik.z.hytapp.R;
import com.talrivik.z.hytapp.ui.home.ZDataBindingHome;
import com.talrivik.z.progressbar.CircleProgressBar;

import kotyox.widget.XRoundButton;

/**
 * Abstract because setHomeData is left to the concrete binding; every view field is final and is
 * set once in the constructor.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final XRoundButton btnStart;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout cl4;

  @NonNull
  public final ConstraintLayout cl5;

  @NonNull
  public final ConstraintLayout cl6;

  @NonNull
  public final ConstraintLayout clBot;

  @NonNull
  public final ConstraintLayout clSl;

  @NonNull
  public final FrameLayout flCamera;

  @NonNull
  public final Guideline gl1;

  @NonNull
  public final AppCompatSeekBar idBarGesture;

  @NonNull
  public final CircleProgressBar idCircleProgressBar;

  @NonNull
  public final LinearLayout idFrameChart;

  @NonNull
  public final LinearLayout idFrameRating;

  @NonNull
  public final ImageView idImage00;

  @NonNull
  public final ImageView idImage01;

  @NonNull
  public final ImageView idImage10;

  @NonNull
  public final ImageView idImage11;

  @NonNull
  public final ImageView idImage20;

  @NonNull
  public final ImageView idImage21;

  @NonNull
  public final TextView idImageValue00;

  @NonNull
  public final TextView idImageValue01;

  @NonNull
  public final TextView idImageValue10;

  @NonNull
  public final TextView idImageValue11;

  @NonNull
  public final TextView idImageValue20;

  @NonNull
  public final TextView idImageValue21;

  @NonNull
  public final ConstraintLayout idLayoutCamera;

  @NonNull
  public final LinearLayout idLayoutEmotionRight;

  @NonNull
  public final LineChart idMyChart1;

  @NonNull
  public final LineChart idMyChart2;

  @NonNull
  public final RecyclerView idRecycleEmotionState;

  @NonNull
  public final TextureView idSurfaceMainActivity;

  @NonNull
  public final TextView idTvTimer;

  @NonNull
  public final HistogramView idViewHistogramLeftBottom;

  @NonNull
  public final HistogramView idViewHistogramLeftTop;

  @NonNull
  public final HistogramView idViewHistogramRightBottom;

  @NonNull
  public final HistogramView idViewHistogramRightTop;

  @NonNull
  public final OverlayView idViewOverlay;

  @NonNull
  public final MyRatingStarView idViewStarRating;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Holds the binding of the included toolbar layout rather than a plain view, so the toolbar's
   * own views are reached through it.
   */
  @NonNull
  public final LayoutHomeToolbarBinding layoutToolbar;

  @NonNull
  public final View line1;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final TextView tvBreath;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHrv;

  @NonNull
  public final TextView tvPld;

  @NonNull
  public final TextView tvQx;

  @NonNull
  public final TextView tvSl;

  @NonNull
  public final TextView tvSsy;

  @NonNull
  public final TextView tvSzy;

  @NonNull
  public final TextView tvXin;

  @Bindable
  protected ZDataBindingHome mHomeData;

  /**
   * Takes the binding component, the root view and the observed-field count for the superclass,
   * then one argument per view in field order. Arguments are matched by position, so a subclass
   * that swaps two of the same type, such as tvHeart and tvHint, would store them in each other's
   * fields without any compile error.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XRoundButton btnStart, ConstraintLayout cl1, ConstraintLayout cl2, ConstraintLayout cl3,
      ConstraintLayout cl4, ConstraintLayout cl5, ConstraintLayout cl6, ConstraintLayout clBot,
      ConstraintLayout clSl, FrameLayout flCamera, Guideline gl1, AppCompatSeekBar idBarGesture,
      CircleProgressBar idCircleProgressBar, LinearLayout idFrameChart,
      LinearLayout idFrameRating, ImageView idImage00, ImageView idImage01, ImageView idImage10,
      ImageView idImage11, ImageView idImage20, ImageView idImage21, TextView idImageValue00,
      TextView idImageValue01, TextView idImageValue10, TextView idImageValue11,
      TextView idImageValue20, TextView idImageValue21, ConstraintLayout idLayoutCamera,
      LinearLayout idLayoutEmotionRight, LineChart idMyChart1, LineChart idMyChart2,
      RecyclerView idRecycleEmotionState, TextureView idSurfaceMainActivity, TextView idTvTimer,
      HistogramView idViewHistogramLeftBottom, HistogramView idViewHistogramLeftTop,
      HistogramView idViewHistogramRightBottom, HistogramView idViewHistogramRightTop,
      OverlayView idViewOverlay, MyRatingStarView idViewStarRating, ImageView iv1, ImageView iv2,
      ImageView ivReport, ImageView ivSetting, LayoutHomeToolbarBinding layoutToolbar, View line1,
      View line3, View line4, LinearLayout llLeft, TextView tvBreath, TextView tvHeart,
      TextView tvHint, TextView tvHrv, TextView tvPld, TextView tvQx, TextView tvSl, TextView tvSsy,
      TextView tvSzy, TextView tvXin) {
    // Sets up the base binding first; the count tells the base how many observed fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.cl4 = cl4;
    this.cl5 = cl5;
    this.cl6 = cl6;
    this.clBot = clBot;
    this.clSl = clSl;
    this.flCamera = flCamera;
    this.gl1 = gl1;
    this.idBarGesture = idBarGesture;
    this.idCircleProgressBar = idCircleProgressBar;
    this.idFrameChart = idFrameChart;
    this.idFrameRating = idFrameRating;
    this.idImage00 = idImage00;
    this.idImage01 = idImage01;
    this.idImage10 = idImage10;
    this.idImage11 = idImage11;
    this.idImage20 = idImage20;
    this.idImage21 = idImage21;
    this.idImageValue00 = idImageValue00;
    this.idImageValue01 = idImageValue01;
    this.idImageValue10 = idImageValue10;
    this.idImageValue11 = idImageValue11;
    this.idImageValue20 = idImageValue20;
    this.idImageValue21 = idImageValue21;
    this.idLayoutCamera = idLayoutCamera;
    this.idLayoutEmotionRight = idLayoutEmotionRight;
    this.idMyChart1 = idMyChart1;
    this.idMyChart2 = idMyChart2;
    this.idRecycleEmotionState = idRecycleEmotionState;
    this.idSurfaceMainActivity = idSurfaceMainActivity;
    this.idTvTimer = idTvTimer;
    this.idViewHistogramLeftBottom = idViewHistogramLeftBottom;
    this.idViewHistogramLeftTop = idViewHistogramLeftTop;
    this.idViewHistogramRightBottom = idViewHistogramRightBottom;
    this.idViewHistogramRightTop = idViewHistogramRightTop;
    this.idViewOverlay = idViewOverlay;
    this.idViewStarRating = idViewStarRating;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivReport = ivReport;
    this.ivSetting = ivSetting;
    this.layoutToolbar = layoutToolbar;
    this.line1 = line1;
    this.line3 = line3;
    this.line4 = line4;
    this.llLeft = llLeft;
    this.tvBreath = tvBreath;
    this.tvHeart = tvHeart;
    this.tvHint = tvHint;
    this.tvHrv = tvHrv;
    this.tvPld = tvPld;
    this.tvQx = tvQx;
    this.tvSl = tvSl;
    this.tvSsy = tvSsy;
    this.tvSzy = tvSzy;
    this.tvXin = tvXin;
  }

  /**
   * Implemented by the concrete binding; the value may be null.
   */
  public abstract void setHomeData(@Nullable ZDataBindingHome homeData);

  @Nullable
  public ZDataBindingHome getHomeData() {
    return mHomeData;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Attaches a binding to an already inflated view using the default component.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
