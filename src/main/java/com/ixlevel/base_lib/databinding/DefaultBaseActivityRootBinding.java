/*
 * Binds the default_base_activity_root layout, a LinearLayout root that holds four ViewStubs for
 * content, error, loading and title, so callers reach them as fields. Both inflate overloads build
 * the view tree and pass it to bind, which looks up each stub by id and hands them to the private
 * constructor. Bind can also wrap a tree inflated elsewhere. All fields are final and set once, so
 * a binding stays tied to the one tree it was built from.
 */
package com.ixlevel.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.base_lib.R;

public final class DefaultBaseActivityRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewStub viewStubContentContian;

  @NonNull
  public final ViewStub viewStubErrorContian;

  @NonNull
  public final ViewStub viewStubLoadingContian;

  @NonNull
  public final ViewStub viewStubTitleContain;

  private DefaultBaseActivityRootBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub viewStubContentContian, @NonNull ViewStub viewStubErrorContian,
      @NonNull ViewStub viewStubLoadingContian, @NonNull ViewStub viewStubTitleContain) {
    this.rootView = rootView;
    this.viewStubContentContian = viewStubContentContian;
    this.viewStubErrorContian = viewStubErrorContian;
    this.viewStubLoadingContian = viewStubLoadingContian;
    this.viewStubTitleContain = viewStubTitleContain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultBaseActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultBaseActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching is left
    // to addView so it happens once. With attachToParent true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.default_base_activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultBaseActivityRootBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The first missing stub breaks out of this block with id still holding its id. For example,
    // if the content stub is found but the error stub is not, the exception names
    // view_stub_error_contian.
    missingId: {
      id = R.id.view_stub_content_contian;
      ViewStub viewStubContentContian = ViewBindings.findChildViewById(rootView, id);
      if (viewStubContentContian == null) {
        break missingId;
      }

      id = R.id.view_stub_error_contian;
      ViewStub viewStubErrorContian = ViewBindings.findChildViewById(rootView, id);
      if (viewStubErrorContian == null) {
        break missingId;
      }

      id = R.id.view_stub_loading_contian;
      ViewStub viewStubLoadingContian = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLoadingContian == null) {
        break missingId;
      }

      id = R.id.view_stub_title_contain;
      ViewStub viewStubTitleContain = ViewBindings.findChildViewById(rootView, id);
      if (viewStubTitleContain == null) {
        break missingId;
      }

      return new DefaultBaseActivityRootBinding((LinearLayout) rootView, viewStubContentContian,
          viewStubErrorContian, viewStubLoadingContian, viewStubTitleContain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
