/*
 * Binds the view_home_weather_weight layout, whose root is a ConstraintLayout, to eighteen
 * required descendant views of several widget types, including the custom VerticalProgressWeight.
 * Callers either inflate the layout or pass an existing tree to bind. bind checks every child in a
 * fixed order. It then either returns one holder with all fields set or throws, naming the first
 * absent id. Instances share no state, and each field refers to a view inside the tree that
 * getRoot returns.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.widget.VerticalProgressWeight;

/**
 * Every public field is non-null once an instance exists, because bind never reaches the
 * constructor while any lookup has failed.
 */
public final class ViewHomeWeatherWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDistanceContain;

  @NonNull
  public final ImageView ivBlueMark;

  @NonNull
  public final ImageView ivCharge;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final LinearLayout llContian;

  @NonNull
  public final LinearLayout llDeviceInfo;

  @NonNull
  public final LinearLayout llMessageInfo;

  @NonNull
  public final LinearLayout llNotDisturb;

  @NonNull
  public final ProgressBar pbBlueBattery;

  @NonNull
  public final SeekBar seekDistance;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceContent;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeatherVaule;

  @NonNull
  public final VerticalProgressWeight vpHeightProgress;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * parameters follow the same order as the lookups in bind.
   */
  private ViewHomeWeatherWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDistanceContain, @NonNull ImageView ivBlueMark,
      @NonNull ImageView ivCharge, @NonNull ImageView ivSet, @NonNull ImageView ivWeather,
      @NonNull LinearLayout llContian, @NonNull LinearLayout llDeviceInfo,
      @NonNull LinearLayout llMessageInfo, @NonNull LinearLayout llNotDisturb,
      @NonNull ProgressBar pbBlueBattery, @NonNull SeekBar seekDistance, @NonNull TextView tvDate,
      @NonNull TextView tvDistance, @NonNull TextView tvDistanceContent,
      @NonNull TextView tvMessageCount, @NonNull TextView tvTime, @NonNull TextView tvWeatherVaule,
      @NonNull VerticalProgressWeight vpHeightProgress) {
    this.rootView = rootView;
    this.clDistanceContain = clDistanceContain;
    this.ivBlueMark = ivBlueMark;
    this.ivCharge = ivCharge;
    this.ivSet = ivSet;
    this.ivWeather = ivWeather;
    this.llContian = llContian;
    this.llDeviceInfo = llDeviceInfo;
    this.llMessageInfo = llMessageInfo;
    this.llNotDisturb = llNotDisturb;
    this.pbBlueBattery = pbBlueBattery;
    this.seekDistance = seekDistance;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDistanceContent = tvDistanceContent;
    this.tvMessageCount = tvMessageCount;
    this.tvTime = tvTime;
    this.tvWeatherVaule = tvWeatherVaule;
    this.vpHeightProgress = vpHeightProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeWeatherWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeWeatherWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attachToRoot is always
    // false here, and attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.view_home_weather_weight, parent, false);
    if (attachToParent) {
      // With attachToParent true, the root is appended as the last child of parent before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeWeatherWeightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A labeled block: any null lookup breaks out to the error path below and skips the remaining
    // lookups and the constructor. Success leaves only through the return at the end of the block.
    missingId: {
      id = R.id.cl_distance_contain;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so each id must sit inside the tree.
      ConstraintLayout clDistanceContain = ViewBindings.findChildViewById(rootView, id);
      if (clDistanceContain == null) {
        break missingId;
      }

      id = R.id.iv_blue_mark;
      ImageView ivBlueMark = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueMark == null) {
        break missingId;
      }

      id = R.id.iv_charge;
      ImageView ivCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivCharge == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.ll_contian;
      LinearLayout llContian = ViewBindings.findChildViewById(rootView, id);
      if (llContian == null) {
        break missingId;
      }

      id = R.id.ll_device_info;
      LinearLayout llDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceInfo == null) {
        break missingId;
      }

      id = R.id.ll_message_info;
      LinearLayout llMessageInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMessageInfo == null) {
        break missingId;
      }

      id = R.id.ll_not_disturb;
      LinearLayout llNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (llNotDisturb == null) {
        break missingId;
      }

      id = R.id.pb_blue_battery;
      ProgressBar pbBlueBattery = ViewBindings.findChildViewById(rootView, id);
      if (pbBlueBattery == null) {
        break missingId;
      }

      id = R.id.seek_distance;
      SeekBar seekDistance = ViewBindings.findChildViewById(rootView, id);
      if (seekDistance == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_content;
      TextView tvDistanceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceContent == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_weather_vaule;
      TextView tvWeatherVaule = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherVaule == null) {
        break missingId;
      }

      id = R.id.vp_height_progress;
      // The return type is inferred from the local variable, so a view of another class under this
      // id fails with ClassCastException rather than returning null.
      VerticalProgressWeight vpHeightProgress = ViewBindings.findChildViewById(rootView, id);
      if (vpHeightProgress == null) {
        break missingId;
      }

      // rootView is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException even after all eighteen lookups succeed.
      return new ViewHomeWeatherWeightBinding((ConstraintLayout) rootView, clDistanceContain,
          ivBlueMark, ivCharge, ivSet, ivWeather, llContian, llDeviceInfo, llMessageInfo,
          llNotDisturb, pbBlueBattery, seekDistance, tvDate, tvDistance, tvDistanceContent,
          tvMessageCount, tvTime, tvWeatherVaule, vpHeightProgress);
    }
    // id keeps the last value assigned before the break. For example, if tv_date is absent, the
    // message names tv_date even when tv_time is also missing, because lookups stop at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
