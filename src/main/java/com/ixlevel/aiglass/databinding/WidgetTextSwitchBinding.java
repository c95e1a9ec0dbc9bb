/*
 * Binds the widget_text_switch layout into a container the caller supplies. inflate adds the
 * layout's views directly to parent, and bind then uses parent as the root, so getRoot returns
 * that container, not a new view. Only this two-argument inflate exists, and it always attaches.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.home.SwitchButtonView;

public final class WidgetTextSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchButtonView switchButton;

  @NonNull
  public final TextView tvDescription;

  private WidgetTextSwitchBinding(@NonNull View rootView,
      @NonNull SwitchButtonView switchButton, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTextSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the parameter name; with a null parent, the inflate below would not attach
    // anything and bind would get null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is not
    // needed because the children are found under parent instead.
    inflater.inflate(R.layout.widget_text_switch, parent);
    // parent becomes rootView, so the lookups search everything inside the container, including
    // views it held before this inflate.
    return bind(parent);
  }

  @NonNull
  public static WidgetTextSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.switch_button;
      SwitchButtonView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type is accepted.
      return new WidgetTextSwitchBinding(rootView, switchButton, tvDescription);
    }
    // id holds the failed lookup's value, so switch_button is reported first when both views are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
