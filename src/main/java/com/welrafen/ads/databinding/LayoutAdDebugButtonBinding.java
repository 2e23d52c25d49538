/*
 * View binding for layout_ad_debug_button. It holds the RelativeLayout root, a ShapeableImageView
 * background and an ImageView button. inflate always inflates without attaching, adds the root to
 * the parent itself if asked, and then hands the root to bind, which finds each child by ID. No
 * dirty state or rebind scheduling is involved; once built, the object is a fixed set of view
 * references.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.welrafen.ads.R;

public final class LayoutAdDebugButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView background;

  @NonNull
  public final ImageView buttonDebug;

  /**
   * Private, so instances come only from bind, which has already checked that both children exist.
   */
  private LayoutAdDebugButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView background, @NonNull ImageView buttonDebug) {
    this.rootView = rootView;
    this.background = background;
    this.buttonDebug = buttonDebug;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdDebugButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdDebugButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested. The inflater then returns the inflated root
    // rather than the parent, and bind needs that root to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.layout_ad_debug_button, parent, false);
    if (attachToParent) {
      // addView with no index places the root after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdDebugButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.background;
      ShapeableImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttonDebug;
      ImageView buttonDebug = ViewBindings.findChildViewById(rootView, id);
      if (buttonDebug == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast assumes the layout's root is a
      // RelativeLayout.
      return new LayoutAdDebugButtonBinding((RelativeLayout) rootView, background, buttonDebug);
    }
    // id still holds the ID that failed. For example, if background is found but buttonDebug is
    // not, id is R.id.buttonDebug, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
