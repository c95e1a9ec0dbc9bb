/*
 * Holds typed references to the root LinearLayout of the activity_jvsai layout and to 25 child
 * views, each found once by id. inflate builds the view tree and passes its root to bind. bind
 * looks up each child under that root in field order and hands them all to the private
 * constructor. The first id that is not found ends the lookup with a NullPointerException naming
 * that id, so a binding either has every view or is never created.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

/**
 * A view binding class for the layout <code>activity_jvsai.xml</code>
 */
public final class ActivityJvsaiBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout rather than looked up by id; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView icGallery;

  @NonNull
  public final ViewSwitcher inputSwitcher;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAiHistory;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final ImageView ivInput;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llGallery;

  @NonNull
  public final LinearLayout llImageAdd;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llTextInput;

  @NonNull
  public final LinearLayout llVoiceInput;

  @NonNull
  public final LinearLayout mediaButtons;

  /**
   * Looked up by R.id.rl_ai_bar, the only id here whose spelling differs from its field name.
   */
  @NonNull
  public final RelativeLayout rlAiBar;

  /**
   * One of two RecyclerViews; the binding only holds them, and nothing here sets an adapter or a
   * layout manager.
   */
  @NonNull
  public final RecyclerView rvCardView;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvConversationTitle;

  @NonNull
  public final TextView tvVoiceChoose;

  @NonNull
  public final TextView tvVoiceInput;

  @NonNull
  public final TextView tvVoiceInputTip;

  /**
   * Private, so bind is the only way in; every argument is non-null because bind returns only
   * after all 25 lookups succeed.
   */
  private ActivityJvsaiBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull EditText etMessage, @NonNull ImageView icGallery,
      @NonNull ViewSwitcher inputSwitcher, @NonNull ImageView ivAdd, @NonNull ImageView ivAiHistory,
      @NonNull ImageView ivCall, @NonNull ImageView ivCamera, @NonNull ImageView ivFile,
      @NonNull ImageView ivInput, @NonNull ImageView ivSend, @NonNull LinearLayout llCamera,
      @NonNull LinearLayout llGallery, @NonNull LinearLayout llImageAdd,
      @NonNull LinearLayout llInput, @NonNull LinearLayout llTextInput,
      @NonNull LinearLayout llVoiceInput, @NonNull LinearLayout mediaButtons,
      @NonNull RelativeLayout rlAiBar, @NonNull RecyclerView rvCardView,
      @NonNull RecyclerView rvMessages, @NonNull TextView tvConversationTitle,
      @NonNull TextView tvVoiceChoose, @NonNull TextView tvVoiceInput,
      @NonNull TextView tvVoiceInputTip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etMessage = etMessage;
    this.icGallery = icGallery;
    this.inputSwitcher = inputSwitcher;
    this.ivAdd = ivAdd;
    this.ivAiHistory = ivAiHistory;
    this.ivCall = ivCall;
    this.ivCamera = ivCamera;
    this.ivFile = ivFile;
    this.ivInput = ivInput;
    this.ivSend = ivSend;
    this.llCamera = llCamera;
    this.llGallery = llGallery;
    this.llImageAdd = llImageAdd;
    this.llInput = llInput;
    this.llTextInput = llTextInput;
    this.llVoiceInput = llVoiceInput;
    this.mediaButtons = mediaButtons;
    this.rlAiBar = rlAiBar;
    this.rvCardView = rvCardView;
    this.rvMessages = rvMessages;
    this.tvConversationTitle = tvConversationTitle;
    this.tvVoiceChoose = tvVoiceChoose;
    this.tvVoiceInput = tvVoiceInput;
    this.tvVoiceInputTip = tvVoiceInputTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared as LinearLayout, so callers get the root's own type without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityJvsaiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJvsaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the returned view is the layout's own root and
    // not the parent, then attaches it by hand; parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_jvsai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJvsaiBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; reaching the return
    // means all 25 views were found.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the children under rootView, and the generic result is checked
      // against the variable's type when it is assigned, so a view of another class under this id
      // throws ClassCastException.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.icGallery;
      ImageView icGallery = ViewBindings.findChildViewById(rootView, id);
      if (icGallery == null) {
        break missingId;
      }

      // The one ViewSwitcher; a view of another class with this id fails the typed assignment.
      id = R.id.inputSwitcher;
      ViewSwitcher inputSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (inputSwitcher == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivAiHistory;
      ImageView ivAiHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivAiHistory == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivFile;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.ivInput;
      ImageView ivInput = ViewBindings.findChildViewById(rootView, id);
      if (ivInput == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.llCamera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.llGallery;
      LinearLayout llGallery = ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.llImageAdd;
      LinearLayout llImageAdd = ViewBindings.findChildViewById(rootView, id);
      if (llImageAdd == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.llTextInput;
      LinearLayout llTextInput = ViewBindings.findChildViewById(rootView, id);
      if (llTextInput == null) {
        break missingId;
      }

      id = R.id.llVoiceInput;
      LinearLayout llVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceInput == null) {
        break missingId;
      }

      id = R.id.mediaButtons;
      LinearLayout mediaButtons = ViewBindings.findChildViewById(rootView, id);
      if (mediaButtons == null) {
        break missingId;
      }

      // The id is in snake case while the field is in camel case; the lookup uses the id.
      id = R.id.rl_ai_bar;
      RelativeLayout rlAiBar = ViewBindings.findChildViewById(rootView, id);
      if (rlAiBar == null) {
        break missingId;
      }

      id = R.id.rvCardView;
      RecyclerView rvCardView = ViewBindings.findChildViewById(rootView, id);
      if (rvCardView == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvConversationTitle;
      TextView tvConversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationTitle == null) {
        break missingId;
      }

      id = R.id.tvVoiceChoose;
      TextView tvVoiceChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceChoose == null) {
        break missingId;
      }

      id = R.id.tvVoiceInput;
      TextView tvVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceInput == null) {
        break missingId;
      }

      // The last lookup; if it fails, id still holds R.id.tvVoiceInputTip for the error message.
      id = R.id.tvVoiceInputTip;
      TextView tvVoiceInputTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceInputTip == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another class throws
      // ClassCastException here, after every child was found.
      return new ActivityJvsaiBinding((LinearLayout) rootView, btnBack, etMessage, icGallery,
          inputSwitcher, ivAdd, ivAiHistory, ivCall, ivCamera, ivFile, ivInput, ivSend, llCamera,
          llGallery, llImageAdd, llInput, llTextInput, llVoiceInput, mediaButtons, rlAiBar,
          rvCardView, rvMessages, tvConversationTitle, tvVoiceChoose, tvVoiceInput,
          tvVoiceInputTip);
    }
    // getResourceName turns the int id into its full resource name, so a missing tvVoiceInputTip
    // gives a message ending in id/tvVoiceInputTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
