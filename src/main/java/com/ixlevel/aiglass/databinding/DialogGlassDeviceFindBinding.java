/*
 * Binds the device-finding dialog layout to typed fields. Callers reach its scan, connecting,
 * connect and connect-failed sections, the glass state image, two Lottie animations, the device
 * list and the reconnect views without doing their own lookups. Both inflate methods build the
 * view tree from R.layout.dialog_glass_device_find and pass it to bind. bind resolves each ID once
 * and either returns a binding with every field filled or throws. The binding holds only the
 * references it was built with and keeps no other state.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlevel.aiglass.R;

public final class DialogGlassDeviceFindBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it is given to ConstraintLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set by bind from the view with the matching ID. None is null once built,
   * because bind throws instead of building a binding with a missing view.
   */
  @NonNull
  public final ConstraintLayout clConnect;

  @NonNull
  public final ConstraintLayout clConnectFail;

  @NonNull
  public final ConstraintLayout clConnecting;

  @NonNull
  public final ConstraintLayout clScaning;

  @NonNull
  public final FrameLayout flFindDevice;

  @NonNull
  public final ImageView ivGlassState;

  @NonNull
  public final LottieAnimationView lottieBluetoothConnectting;

  @NonNull
  public final LottieAnimationView lottieBluetoothScanAnimation;

  @NonNull
  public final RecyclerView rvFindDevice;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvReconnect;

  @NonNull
  public final TextView tvReconnectDes;

  @NonNull
  public final ImageView tvReconnectIcon;

  /**
   * Private, so instances come only from bind, after every argument has been found in the layout.
   */
  private DialogGlassDeviceFindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConnect, @NonNull ConstraintLayout clConnectFail,
      @NonNull ConstraintLayout clConnecting, @NonNull ConstraintLayout clScaning,
      @NonNull FrameLayout flFindDevice, @NonNull ImageView ivGlassState,
      @NonNull LottieAnimationView lottieBluetoothConnectting,
      @NonNull LottieAnimationView lottieBluetoothScanAnimation,
      @NonNull RecyclerView rvFindDevice, @NonNull TextView tvConnect,
      @NonNull TextView tvReconnect, @NonNull TextView tvReconnectDes,
      @NonNull ImageView tvReconnectIcon) {
    this.rootView = rootView;
    this.clConnect = clConnect;
    this.clConnectFail = clConnectFail;
    this.clConnecting = clConnecting;
    this.clScaning = clScaning;
    this.flFindDevice = flFindDevice;
    this.ivGlassState = ivGlassState;
    this.lottieBluetoothConnectting = lottieBluetoothConnectting;
    this.lottieBluetoothScanAnimation = lottieBluetoothScanAnimation;
    this.rvFindDevice = rvFindDevice;
    this.tvConnect = tvConnect;
    this.tvReconnect = tvReconnect;
    this.tvReconnectDes = tvReconnectDes;
    this.tvReconnectIcon = tvReconnectIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater drops the root's layout_* attributes. Use the three-argument form
   * when a container's layout params matter.
   */
  @NonNull
  public static DialogGlassDeviceFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGlassDeviceFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params, and the return value stays the
    // layout root rather than the parent. The root is then added by hand.
    View root = inflater.inflate(R.layout.dialog_glass_device_find, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up thirteen views in a fixed order inside the labelled block. Each step stores its ID in
   * id before searching, so a break leaves the failing ID behind for the message.
   */
  @NonNull
  public static DialogGlassDeviceFindBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.cl_connect;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID. That null is the only thing that breaks out.
      ConstraintLayout clConnect = ViewBindings.findChildViewById(rootView, id);
      if (clConnect == null) {
        break missingId;
      }

      // For example, if cl_connect is found but cl_connect_fail is not, id is R.id.cl_connect_fail
      // at the break, and the eleven later lookups never run.
      id = R.id.cl_connect_fail;
      ConstraintLayout clConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFail == null) {
        break missingId;
      }

      id = R.id.cl_connecting;
      ConstraintLayout clConnecting = ViewBindings.findChildViewById(rootView, id);
      if (clConnecting == null) {
        break missingId;
      }

      id = R.id.cl_scaning;
      ConstraintLayout clScaning = ViewBindings.findChildViewById(rootView, id);
      if (clScaning == null) {
        break missingId;
      }

      id = R.id.fl_find_device;
      FrameLayout flFindDevice = ViewBindings.findChildViewById(rootView, id);
      if (flFindDevice == null) {
        break missingId;
      }

      id = R.id.iv_glass_state;
      ImageView ivGlassState = ViewBindings.findChildViewById(rootView, id);
      if (ivGlassState == null) {
        break missingId;
      }

      id = R.id.lottie_bluetooth_connectting;
      LottieAnimationView lottieBluetoothConnectting = ViewBindings.findChildViewById(rootView, id);
      if (lottieBluetoothConnectting == null) {
        break missingId;
      }

      id = R.id.lottie_bluetooth_scan_animation;
      LottieAnimationView lottieBluetoothScanAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieBluetoothScanAnimation == null) {
        break missingId;
      }

      id = R.id.rv_find_device;
      RecyclerView rvFindDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvFindDevice == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.tv_reconnect_des;
      TextView tvReconnectDes = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnectDes == null) {
        break missingId;
      }

      id = R.id.tv_reconnect_icon;
      ImageView tvReconnectIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnectIcon == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new DialogGlassDeviceFindBinding((ConstraintLayout) rootView, clConnect, clConnectFail,
          clConnecting, clScaning, flFindDevice, ivGlassState, lottieBluetoothConnectting,
          lottieBluetoothScanAnimation, rvFindDevice, tvConnect, tvReconnect, tvReconnectDes,
          tvReconnectIcon);
    }
    // Runs only after a break. It turns the numeric ID saved in id into its full resource name
    // (package:type/entry), so the message identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without tv_reconnect_des, for example, ends up here with a message ending in that
    // entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
