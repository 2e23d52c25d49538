/*
 * Wraps the ad_debug_item_layout view tree and exposes its single debug TextView. Both inflate
 * paths end in bind, which needs the ad_debug_text child and a ConstraintLayout root. If the child
 * is missing, bind throws a NullPointerException that names its ID.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;

public final class AdDebugItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adDebugText;

  /**
   * Private; bind is the only caller, after the lookup has returned a non-null view.
   */
  private AdDebugItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adDebugText) {
    this.rootView = rootView;
    this.adDebugText = adDebugText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDebugItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDebugItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so the returned root is this layout's own view; a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.ad_debug_item_layout, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDebugItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ad_debug_text;
      TextView adDebugText = ViewBindings.findChildViewById(rootView, id);
      if (adDebugText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout as the layout's top element, otherwise a
      // ClassCastException is thrown.
      return new AdDebugItemLayoutBinding((ConstraintLayout) rootView, adDebugText);
    }
    // getResourceName turns the failed ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
