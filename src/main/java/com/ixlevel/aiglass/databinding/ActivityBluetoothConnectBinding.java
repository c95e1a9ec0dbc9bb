/*
 * View binding for the Bluetooth connect screen that looks up seven views in the
 * activity_bluetooth_connect layout and holds them as public fields. inflate builds the hierarchy
 * and hands it to bind. bind resolves each child by id in turn and builds the holder only if every
 * one is present. The root itself serves as both rootView and layoutRoot.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityBluetoothConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView devicesTip;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RecyclerView lvDevices;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvStatus;

  private ActivityBluetoothConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull Button btnSearch, @NonNull TextView devicesTip,
      @NonNull ConstraintLayout layoutRoot, @NonNull RecyclerView lvDevices,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.devicesTip = devicesTip;
    this.layoutRoot = layoutRoot;
    this.lvDevices = lvDevices;
    this.rlTitleBar = rlTitleBar;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so layout parameters come from parent while attachment is
    // done by addView below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bluetooth_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothConnectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so leaving the block early leaves id naming the first
    // missing view; for example, a layout without tvStatus ends with id equal to R.id.tvStatus.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.devicesTip;
      TextView devicesTip = ViewBindings.findChildViewById(rootView, id);
      if (devicesTip == null) {
        break missingId;
      }

      // The root is cast, not searched for, so rootView must itself be a ConstraintLayout or a
      // ClassCastException is thrown.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.lvDevices;
      RecyclerView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ActivityBluetoothConnectBinding((ConstraintLayout) rootView, btnBack, btnSearch,
          devicesTip, layoutRoot, lvDevices, rlTitleBar, tvStatus);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
