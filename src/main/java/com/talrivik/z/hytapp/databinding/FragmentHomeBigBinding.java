/*
 * Holds direct references to the views of fragment_home_big, plus the binding of an included
 * toolbar layout and one bindable variable of type ZDataBindingHome. The views range from
 * constraint containers, charts and a progress bar to image and text views. A concrete subclass
 * supplies every view through the protected constructor and implements setHomeData, while
 * getHomeData returns what mHomeData holds, null until a subclass assigns it. Instances come from
 * the inflate overloads, which inflate fragment_home_big, or from bind on a view already inflated;
 * the overloads without a component argument use the default binding component.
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
import com.lanrivo.lionel.facedetect.view.OverlayView;
import com.lanrivo.lionel.z.ui.customview.MyRatingStarView;
import com.talrivik.z.hytapp.R;
import com.talrivik.z.hytapp.ui.home.ZDataBindingHome;
import com.talrivik.z.progressbar.CircleProgressBar;

import kotyox.widget.XRoundButton;

/**
 * Every view field is final and set once in the constructor, so the references stay fixed for the
 * binding's life; only mHomeData can change.
 */
public abstract class FragmentHomeBigBinding extends ViewDataBinding {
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

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing, yet it is exposed
   * like the other views.
   */
  @NonNull
  public final Guideline gl1;

  @NonNull
  public final AppCompatSeekBar idBarGesture;

  @NonNull
  public final CircleProgressBar idCircleProgressBar;

  @NonNull
  public final LinearLayout idFrameChart;

  /**
   * The six image views and the six value text views below share the suffixes 00, 01, 10, 11, 20
   * and 21.
   */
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
  public final OverlayView idViewOverlay;

  @NonNull
  public final MyRatingStarView idViewStarRating;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivSetting;

  /**
   * An included layout is exposed as its own binding rather than a View; its root is reached
   * through layoutToolbar.getRoot().
   */
  @NonNull
  public final LayoutHomeToolbarBigBinding layoutToolbar;

  @NonNull
  public final View line1;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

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
   * Parameters follow the field order, alphabetical by name, after _localFieldCount. Many share a
   * type, such as the ConstraintLayouts and TextViews, so a swapped argument would compile and
   * silently bind the wrong view.
   */
  protected FragmentHomeBigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XRoundButton btnStart, ConstraintLayout cl1, ConstraintLayout cl2, ConstraintLayout cl3,
      ConstraintLayout cl4, ConstraintLayout cl5, ConstraintLayout cl6, ConstraintLayout clBot,
      ConstraintLayout clSl, FrameLayout flCamera, Guideline gl1, AppCompatSeekBar idBarGesture,
      CircleProgressBar idCircleProgressBar, LinearLayout idFrameChart, ImageView idImage00,
      ImageView idImage01, ImageView idImage10, ImageView idImage11, ImageView idImage20,
      ImageView idImage21, TextView idImageValue00, TextView idImageValue01,
      TextView idImageValue10, TextView idImageValue11, TextView idImageValue20,
      TextView idImageValue21, ConstraintLayout idLayoutCamera, LineChart idMyChart1,
      LineChart idMyChart2, RecyclerView idRecycleEmotionState, TextureView idSurfaceMainActivity,
      TextView idTvTimer, OverlayView idViewOverlay, MyRatingStarView idViewStarRating,
      ImageView ivReport, ImageView ivSetting, LayoutHomeToolbarBigBinding layoutToolbar,
      View line1, View line3, View line4, TextView tvBreath, TextView tvHeart, TextView tvHint,
      TextView tvHrv, TextView tvPld, TextView tvQx, TextView tvSl, TextView tvSsy, TextView tvSzy,
      TextView tvXin) {
    // _localFieldCount sets how many observable slots the base class reserves for this binding.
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
    this.idMyChart1 = idMyChart1;
    this.idMyChart2 = idMyChart2;
    this.idRecycleEmotionState = idRecycleEmotionState;
    this.idSurfaceMainActivity = idSurfaceMainActivity;
    this.idTvTimer = idTvTimer;
    this.idViewOverlay = idViewOverlay;
    this.idViewStarRating = idViewStarRating;
    this.ivReport = ivReport;
    this.ivSetting = ivSetting;
    this.layoutToolbar = layoutToolbar;
    this.line1 = line1;
    this.line3 = line3;
    this.line4 = line4;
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
   * Left to the concrete subclass, which decides how the value is stored and what is rebound; null
   * is permitted.
   */
  public abstract void setHomeData(@Nullable ZDataBindingHome homeData);

  @Nullable
  public ZDataBindingHome getHomeData() {
    return mHomeData;
  }

  @NonNull
  public static FragmentHomeBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component explicitly as an Object; the others fill in
   * DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the tree stays
    // detached.
    return ViewDataBinding.<FragmentHomeBigBinding>inflateInternal(inflater, R.layout.fragment_home_big, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root has no parent-supplied layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<FragmentHomeBigBinding>inflateInternal(inflater, R.layout.fragment_home_big, null, false, component);
  }

  public static FragmentHomeBigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBigBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the view is bound as fragment_home_big; the result is cast to
    // this type.
    return (FragmentHomeBigBinding)bind(component, view, R.layout.fragment_home_big);
  }
}
