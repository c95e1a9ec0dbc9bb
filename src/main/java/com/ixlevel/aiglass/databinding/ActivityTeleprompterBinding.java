/*
 * Plain view binding for the activity_teleprompter layout that holds the root ConstraintLayout and
 * fifteen child views, found by id, as final fields. inflate always inflates without attaching and
 * adds the root to the parent itself when asked; both paths end in bind. bind looks each view up
 * in turn and, at the first one it cannot find, leaves the labelled block and throws with that
 * view's resource name, so a binding is only built once every field has been found.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public final class ActivityTeleprompterBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnImport;

  @NonNull
  public final LinearLayout btnNew;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LinearLayout llDeleteBar;

  @NonNull
  public final LinearLayout llFileBar;

  @NonNull
  public final RelativeLayout rlDeleteFileBar;

  @NonNull
  public final RelativeLayout rlSelectBar;

  @NonNull
  public final RelativeLayout rlTotalFileBar;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final TopBarWidget titleBar;

  @NonNull
  public final TextView tvDeleteFiles;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectDone;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTotalFiles;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityTeleprompterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnImport, @NonNull LinearLayout btnNew, @NonNull FrameLayout flSearch,
      @NonNull LinearLayout llDeleteBar, @NonNull LinearLayout llFileBar,
      @NonNull RelativeLayout rlDeleteFileBar, @NonNull RelativeLayout rlSelectBar,
      @NonNull RelativeLayout rlTotalFileBar, @NonNull RecyclerView rvFiles,
      @NonNull TopBarWidget titleBar, @NonNull TextView tvDeleteFiles,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectDone, @NonNull TextView tvSort,
      @NonNull TextView tvTotalFiles) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.btnNew = btnNew;
    this.flSearch = flSearch;
    this.llDeleteBar = llDeleteBar;
    this.llFileBar = llFileBar;
    this.rlDeleteFileBar = rlDeleteFileBar;
    this.rlSelectBar = rlSelectBar;
    this.rlTotalFileBar = rlTotalFileBar;
    this.rvFiles = rvFiles;
    this.titleBar = titleBar;
    this.tvDeleteFiles = tvDeleteFiles;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectDone = tvSelectDone;
    this.tvSort = tvSort;
    this.tvTotalFiles = tvTotalFiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeleprompterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with no attaching; the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeleprompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the parent's layout params
    // are applied but the view is added separately below.
    View root = inflater.inflate(R.layout.activity_teleprompter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeleprompterBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it names the missing view.
    int id;
    // A break leaves this block when one view is absent; reaching the return means all fifteen
    // were found.
    missingId: {
      id = R.id.btnImport;
      // findChildViewById searches the children of rootView, not rootView itself.
      LinearLayout btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btnNew;
      LinearLayout btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.ll_delete_bar;
      LinearLayout llDeleteBar = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteBar == null) {
        break missingId;
      }

      id = R.id.ll_file_bar;
      LinearLayout llFileBar = ViewBindings.findChildViewById(rootView, id);
      if (llFileBar == null) {
        break missingId;
      }

      id = R.id.rl_delete_file_bar;
      RelativeLayout rlDeleteFileBar = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteFileBar == null) {
        break missingId;
      }

      id = R.id.rl_select_bar;
      RelativeLayout rlSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectBar == null) {
        break missingId;
      }

      id = R.id.rl_total_file_bar;
      RelativeLayout rlTotalFileBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTotalFileBar == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TopBarWidget titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_delete_files;
      TextView tvDeleteFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteFiles == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_select_done;
      TextView tvSelectDone = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDone == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_total_files;
      TextView tvTotalFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFiles == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ActivityTeleprompterBinding((ConstraintLayout) rootView, btnImport, btnNew,
          flSearch, llDeleteBar, llFileBar, rlDeleteFileBar, rlSelectBar, rlTotalFileBar, rvFiles,
          titleBar, tvDeleteFiles, tvSelectAll, tvSelectDone, tvSort, tvTotalFiles);
    }
    // getResourceName gives "package:type/entry", for example "com.ixlevel.aiglass:id/tv_sort" when
    // tv_sort was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, since the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
