/*
 * Wraps the ad_debug_text_item_layout view tree, whose root is a FrameLayout holding one label
 * TextView. The inflate overloads build the tree and pass it to bind. bind looks up the label by
 * ID and creates the holder only when the label is found; otherwise it throws a
 * NullPointerException that names the missing resource.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;

public final class AdDebugTextItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adDebugTextItemLabel;

  /**
   * Private; bind is the only caller, after the label lookup has succeeded.
   */
  private AdDebugTextItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adDebugTextItemLabel) {
    this.rootView = rootView;
    this.adDebugTextItemLabel = adDebugTextItemLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDebugTextItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDebugTextItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so bind always receives this layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.ad_debug_text_item_layout, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDebugTextItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ad_debug_text_item_label;
      TextView adDebugTextItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTextItemLabel == null) {
        break missingId;
      }

      // The cast requires a FrameLayout as the layout's top element, otherwise a
      // ClassCastException is thrown.
      return new AdDebugTextItemLayoutBinding((FrameLayout) rootView, adDebugTextItemLabel);
    }
    // getResourceName turns the failed ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
