/*
 * Builds a typed holder for the views of one layout and checks that each required child is
 * present. The two inflate overloads create the layout and hand its root to bind. bind looks up
 * fourteen child views in a fixed order and stops at the first one that is missing. If every
 * lookup succeeds, bind passes the root and the children to the private constructor, and callers
 * then read them through the public final fields. If a lookup fails, no holder is built and bind
 * throws with the resource name of that id.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlevel.aiglass.R;

public final class FragmentLayoutAiBinding implements ViewBinding {
  /**
   * Root of the layout, given back by getRoot; unlike the child views, it is not exposed as a
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clBottomContain;

  @NonNull
  public final ConstraintLayout clTitleContain;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivAddOrSend;

  @NonNull
  public final ImageView ivAiHistory;

  @NonNull
  public final ImageView ivAiSetting;

  @NonNull
  public final ImageView ivInputType;

  @NonNull
  public final LottieAnimationView lottieMic;

  @NonNull
  public final RecyclerView rvContain;

  @NonNull
  public final RecyclerView rvFuncItemContain;

  @NonNull
  public final RecyclerView rvImageItem;

  @NonNull
  public final TextView tvConversationTitle;

  @NonNull
  public final TextView tvInputRecord;

  @NonNull
  public final ViewSwitcher vsTypeContian;

  /**
   * Private, so bind is the only way to get an instance; the constructor only stores the
   * references and relies on bind having already found every one of them.
   */
  private FragmentLayoutAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clBottomContain, @NonNull ConstraintLayout clTitleContain,
      @NonNull EditText etMessage, @NonNull ImageView ivAddOrSend, @NonNull ImageView ivAiHistory,
      @NonNull ImageView ivAiSetting, @NonNull ImageView ivInputType,
      @NonNull LottieAnimationView lottieMic, @NonNull RecyclerView rvContain,
      @NonNull RecyclerView rvFuncItemContain, @NonNull RecyclerView rvImageItem,
      @NonNull TextView tvConversationTitle, @NonNull TextView tvInputRecord,
      @NonNull ViewSwitcher vsTypeContian) {
    this.rootView = rootView;
    this.clBottomContain = clBottomContain;
    this.clTitleContain = clTitleContain;
    this.etMessage = etMessage;
    this.ivAddOrSend = ivAddOrSend;
    this.ivAiHistory = ivAiHistory;
    this.ivAiSetting = ivAiSetting;
    this.ivInputType = ivInputType;
    this.lottieMic = lottieMic;
    this.rvContain = rvContain;
    this.rvFuncItemContain = rvFuncItemContain;
    this.rvImageItem = rvImageItem;
    this.tvConversationTitle = tvConversationTitle;
    this.tvInputRecord = tvInputRecord;
    this.vsTypeContian = vsTypeContian;
  }

  /**
   * Returns ConstraintLayout rather than the View declared by ViewBinding, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container; the caller must add
   * getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentLayoutAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view; when attachToParent is true the parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_layout_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout holding all fourteen ids below; a missing id ends
   * in NullPointerException and a root of another class ends in ClassCastException.
   */
  @NonNull
  public static FragmentLayoutAiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its search, so after a break the id still names the view that
    // failed; for example, if cl_bottom_contain is found but cl_title_contain is not, the message
    // is built from R.id.cl_title_contain and no later id is checked.
    missingId: {
      id = R.id.cl_bottom_contain;
      // The result type comes from the variable, so a view that has this id but is of another
      // class fails with ClassCastException here instead of returning null.
      LinearLayout clBottomContain = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContain == null) {
        break missingId;
      }

      id = R.id.cl_title_contain;
      ConstraintLayout clTitleContain = ViewBindings.findChildViewById(rootView, id);
      if (clTitleContain == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.iv_add_or_send;
      ImageView ivAddOrSend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddOrSend == null) {
        break missingId;
      }

      id = R.id.ivAiHistory;
      ImageView ivAiHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivAiHistory == null) {
        break missingId;
      }

      id = R.id.iv_ai_setting;
      ImageView ivAiSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivAiSetting == null) {
        break missingId;
      }

      id = R.id.iv_input_type;
      ImageView ivInputType = ViewBindings.findChildViewById(rootView, id);
      if (ivInputType == null) {
        break missingId;
      }

      id = R.id.lottie_mic;
      LottieAnimationView lottieMic = ViewBindings.findChildViewById(rootView, id);
      if (lottieMic == null) {
        break missingId;
      }

      id = R.id.rv_contain;
      RecyclerView rvContain = ViewBindings.findChildViewById(rootView, id);
      if (rvContain == null) {
        break missingId;
      }

      id = R.id.rv_func_item_contain;
      RecyclerView rvFuncItemContain = ViewBindings.findChildViewById(rootView, id);
      if (rvFuncItemContain == null) {
        break missingId;
      }

      id = R.id.rv_image_item;
      RecyclerView rvImageItem = ViewBindings.findChildViewById(rootView, id);
      if (rvImageItem == null) {
        break missingId;
      }

      id = R.id.tvConversationTitle;
      TextView tvConversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationTitle == null) {
        break missingId;
      }

      id = R.id.tv_input_record;
      TextView tvInputRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvInputRecord == null) {
        break missingId;
      }

      id = R.id.vs_type_contian;
      ViewSwitcher vsTypeContian = ViewBindings.findChildViewById(rootView, id);
      if (vsTypeContian == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new FragmentLayoutAiBinding((ConstraintLayout) rootView, clBottomContain,
          clTitleContain, etMessage, ivAddOrSend, ivAiHistory, ivAiSetting, ivInputType, lottieMic,
          rvContain, rvFuncItemContain, rvImageItem, tvConversationTitle, tvInputRecord,
          vsTypeContian);
    }
    // Turns the numeric id into its full resource name so the message shows which view is missing,
    // not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
