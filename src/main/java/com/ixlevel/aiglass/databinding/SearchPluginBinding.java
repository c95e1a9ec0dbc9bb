/*
 * Gives typed access to a search field, its icon and a LinearLayout with id search_root, all
 * inflated directly into a parent view that then acts as the root. inflate requires that parent,
 * attaches the layout's views to it and calls bind on it. bind resolves the three children by id
 * in order and fails with a NullPointerException naming the first missing one.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class SearchPluginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivIcon;

  /**
   * A child found by id, separate from rootView, which is the parent passed to inflate or the view
   * passed to bind.
   */
  @NonNull
  public final LinearLayout searchRoot;

  private SearchPluginBinding(@NonNull View rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivIcon, @NonNull LinearLayout searchRoot) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivIcon = ivIcon;
    this.searchRoot = searchRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPluginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.search_plugin, parent);
    // bind runs on parent because the inflated views were added to it rather than returned as a
    // new root.
    return bind(parent);
  }

  @NonNull
  public static SearchPluginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.search_root;
      LinearLayout searchRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchRoot == null) {
        break missingId;
      }

      return new SearchPluginBinding(rootView, etSearch, ivIcon, searchRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
