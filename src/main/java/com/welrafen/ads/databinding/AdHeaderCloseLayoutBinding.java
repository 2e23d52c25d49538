/*
 * Gives typed access to the ad_header_close_layout header: a close control, a divider, and header
 * and sub-header labels inside a RelativeLayout root. The inflate overloads build the tree and
 * pass it to bind. bind looks up the four children in order and creates the holder only when all
 * of them are present. Otherwise it throws a NullPointerException that names the first missing ID.
 * The close control is held as a TextView, so the layout must use a TextView or a subclass of it
 * for that ID.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;

public final class AdHeaderCloseLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so click handling and text changes go through TextView methods.
   */
  @NonNull
  public final TextView adCloseButton;

  /**
   * Typed as a plain View, so any view type in the layout satisfies the lookup.
   */
  @NonNull
  public final View adDivider;

  @NonNull
  public final TextView adHeaderLabel;

  @NonNull
  public final TextView adSubHeaderLabel;

  /**
   * Private; bind is the only caller, after every lookup has returned a non-null view.
   */
  private AdHeaderCloseLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adCloseButton, @NonNull View adDivider, @NonNull TextView adHeaderLabel,
      @NonNull TextView adSubHeaderLabel) {
    this.rootView = rootView;
    this.adCloseButton = adCloseButton;
    this.adDivider = adDivider;
    this.adHeaderLabel = adHeaderLabel;
    this.adSubHeaderLabel = adSubHeaderLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdHeaderCloseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdHeaderCloseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so the returned root is this layout's own
    // view; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.ad_header_close_layout, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdHeaderCloseLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ad_close_button;
      // The result type is inferred from the variable, so a view of another type under this ID
      // fails with a ClassCastException rather than returning null.
      TextView adCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (adCloseButton == null) {
        break missingId;
      }

      id = R.id.ad_divider;
      View adDivider = ViewBindings.findChildViewById(rootView, id);
      if (adDivider == null) {
        break missingId;
      }

      id = R.id.ad_header_label;
      TextView adHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (adHeaderLabel == null) {
        break missingId;
      }

      id = R.id.ad_sub_header_label;
      TextView adSubHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (adSubHeaderLabel == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout as the layout's top element, otherwise a
      // ClassCastException is thrown.
      return new AdHeaderCloseLayoutBinding((RelativeLayout) rootView, adCloseButton, adDivider,
          adHeaderLabel, adSubHeaderLabel);
    }
    // id keeps the lookup that failed, e.g. ad_sub_header_label when the first three children were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
