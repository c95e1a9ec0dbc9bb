/*
 * Holds typed references to the views of a scrolling layout and makes sure all of them are present
 * before it can be used. Either inflate overload creates the layout and passes the root to bind.
 * bind looks up nineteen child views in a fixed order. Several of them are widget classes of this
 * app and its base library, so the layout must declare each of those ids with that exact class.
 * Only when every lookup succeeds is the private constructor called. Otherwise bind throws, naming
 * the first id that was not found.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.widget.BrightnessAdjustView;
import com.ixlevel.aiglass.ui.widget.HomeWeatherWeight;
import com.ixlevel.base_lib.weight.SwitchView;

public final class FragmentLayoutHomeBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the other views are public final fields.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * BrightnessAdjustView is a widget class of this app, so the view with id bav_contian must be an
   * instance of it or bind fails with a cast error.
   */
  @NonNull
  public final BrightnessAdjustView bavContian;

  /**
   * Like bavContian, this must be a HomeWeatherWeight instance in the layout, not just any view
   * with the id.
   */
  @NonNull
  public final HomeWeatherWeight hwwContian;

  @NonNull
  public final ImageView ivChargeStatus;

  @NonNull
  public final ImageView ivGlass;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout llBlePenBattery;

  @NonNull
  public final LinearLayout llBluetoothBattery;

  @NonNull
  public final LinearLayout llBluetoothConnect;

  @NonNull
  public final LinearLayout llBrightAndDisplayMode;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final ProgressBar pbBlePenBattery;

  @NonNull
  public final ProgressBar pbBluetoothBattery;

  @NonNull
  public final RelativeLayout rlBleStatusContain;

  @NonNull
  public final RecyclerView rvFunctionContian;

  /**
   * SwitchView comes from the base library, so the layout must use that class for switch_mute.
   */
  @NonNull
  public final SwitchView switchMute;

  @NonNull
  public final TextView tvBlePenBattery;

  @NonNull
  public final TextView tvBluetoothBattery;

  @NonNull
  public final TextView tvBluetoothName;

  @NonNull
  public final TextView tvBluetoothStatus;

  /**
   * Private, so instances exist only through bind; the constructor stores the nineteen references
   * as given, without checking them again.
   */
  private FragmentLayoutHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull BrightnessAdjustView bavContian, @NonNull HomeWeatherWeight hwwContian,
      @NonNull ImageView ivChargeStatus, @NonNull ImageView ivGlass, @NonNull ImageView ivSettings,
      @NonNull LinearLayout llBlePenBattery, @NonNull LinearLayout llBluetoothBattery,
      @NonNull LinearLayout llBluetoothConnect, @NonNull LinearLayout llBrightAndDisplayMode,
      @NonNull LinearLayout llTopBar, @NonNull ProgressBar pbBlePenBattery,
      @NonNull ProgressBar pbBluetoothBattery, @NonNull RelativeLayout rlBleStatusContain,
      @NonNull RecyclerView rvFunctionContian, @NonNull SwitchView switchMute,
      @NonNull TextView tvBlePenBattery, @NonNull TextView tvBluetoothBattery,
      @NonNull TextView tvBluetoothName, @NonNull TextView tvBluetoothStatus) {
    this.rootView = rootView;
    this.bavContian = bavContian;
    this.hwwContian = hwwContian;
    this.ivChargeStatus = ivChargeStatus;
    this.ivGlass = ivGlass;
    this.ivSettings = ivSettings;
    this.llBlePenBattery = llBlePenBattery;
    this.llBluetoothBattery = llBluetoothBattery;
    this.llBluetoothConnect = llBluetoothConnect;
    this.llBrightAndDisplayMode = llBrightAndDisplayMode;
    this.llTopBar = llTopBar;
    this.pbBlePenBattery = pbBlePenBattery;
    this.pbBluetoothBattery = pbBluetoothBattery;
    this.rlBleStatusContain = rlBleStatusContain;
    this.rvFunctionContian = rvFunctionContian;
    this.switchMute = switchMute;
    this.tvBlePenBattery = tvBlePenBattery;
    this.tvBluetoothBattery = tvBluetoothBattery;
    this.tvBluetoothName = tvBluetoothName;
    this.tvBluetoothStatus = tvBluetoothStatus;
  }

  /**
   * Returns NestedScrollView instead of plain View, so callers can use scroll methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and attachToParent false; the
   * caller then places getRoot() in the view tree.
   */
  @NonNull
  public static FragmentLayoutHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses the parent for layout params; the optional
    // addView below does the attaching, and it dereferences parent, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_layout_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a NestedScrollView with all nineteen ids below as descendants; the
   * lookups run in declaration order and the first failure ends the method.
   */
  @NonNull
  public static FragmentLayoutHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is assigned before each lookup, it always holds the failing id at the throw; for
    // example, if the first five views are found and ll_ble_pen_battery is not, the message names
    // ll_ble_pen_battery and the fourteen later ids are never searched.
    missingId: {
      id = R.id.bav_contian;
      // The target type is inferred from the variable, so a view that has this id but a different
      // class throws ClassCastException rather than yielding null.
      BrightnessAdjustView bavContian = ViewBindings.findChildViewById(rootView, id);
      if (bavContian == null) {
        break missingId;
      }

      id = R.id.hww_contian;
      HomeWeatherWeight hwwContian = ViewBindings.findChildViewById(rootView, id);
      if (hwwContian == null) {
        break missingId;
      }

      id = R.id.iv_charge_status;
      ImageView ivChargeStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeStatus == null) {
        break missingId;
      }

      id = R.id.iv_glass;
      ImageView ivGlass = ViewBindings.findChildViewById(rootView, id);
      if (ivGlass == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ll_ble_pen_battery;
      LinearLayout llBlePenBattery = ViewBindings.findChildViewById(rootView, id);
      if (llBlePenBattery == null) {
        break missingId;
      }

      id = R.id.ll_bluetooth_battery;
      LinearLayout llBluetoothBattery = ViewBindings.findChildViewById(rootView, id);
      if (llBluetoothBattery == null) {
        break missingId;
      }

      id = R.id.ll_bluetooth_connect;
      LinearLayout llBluetoothConnect = ViewBindings.findChildViewById(rootView, id);
      if (llBluetoothConnect == null) {
        break missingId;
      }

      id = R.id.ll_bright_and_display_mode;
      LinearLayout llBrightAndDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (llBrightAndDisplayMode == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      // ProgressBar fields are typed as ProgressBar, so a layout that puts another view class at
      // these ids breaks bind at this line.
      id = R.id.pb_ble_pen_battery;
      ProgressBar pbBlePenBattery = ViewBindings.findChildViewById(rootView, id);
      if (pbBlePenBattery == null) {
        break missingId;
      }

      id = R.id.pb_bluetooth_battery;
      ProgressBar pbBluetoothBattery = ViewBindings.findChildViewById(rootView, id);
      if (pbBluetoothBattery == null) {
        break missingId;
      }

      id = R.id.rl_ble_status_contain;
      RelativeLayout rlBleStatusContain = ViewBindings.findChildViewById(rootView, id);
      if (rlBleStatusContain == null) {
        break missingId;
      }

      id = R.id.rv_function_contian;
      RecyclerView rvFunctionContian = ViewBindings.findChildViewById(rootView, id);
      if (rvFunctionContian == null) {
        break missingId;
      }

      id = R.id.switch_mute;
      SwitchView switchMute = ViewBindings.findChildViewById(rootView, id);
      if (switchMute == null) {
        break missingId;
      }

      id = R.id.tv_ble_pen_battery;
      TextView tvBlePenBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBlePenBattery == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_battery;
      TextView tvBluetoothBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothBattery == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_name;
      TextView tvBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothName == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_status;
      TextView tvBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothStatus == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups succeed; the cast throws ClassCastException if the
      // root of the layout is not a NestedScrollView.
      return new FragmentLayoutHomeBinding((NestedScrollView) rootView, bavContian, hwwContian,
          ivChargeStatus, ivGlass, ivSettings, llBlePenBattery, llBluetoothBattery,
          llBluetoothConnect, llBrightAndDisplayMode, llTopBar, pbBlePenBattery, pbBluetoothBattery,
          rlBleStatusContain, rvFunctionContian, switchMute, tvBlePenBattery, tvBluetoothBattery,
          tvBluetoothName, tvBluetoothStatus);
    }
    // getResourceName gives the readable package, type and entry name of the id, so the exception
    // text shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
