/*
 * Wraps the activity_ad_debug_info_flutter layout, whose only required child is a FrameLayout.
 * inflate builds the view tree, and bind either returns a binding holding the root and that
 * container or throws NullPointerException naming the missing id.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;

public final class ActivityAdDebugInfoFlutterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id beneath the root; this binding only holds the container and puts nothing into it.
   */
  @NonNull
  public final FrameLayout adDebugInfoContainer;

  private ActivityAdDebugInfoFlutterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adDebugInfoContainer) {
    this.rootView = rootView;
    this.adDebugInfoContainer = adDebugInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdDebugInfoFlutterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdDebugInfoFlutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added by hand, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ad_debug_info_flutter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdDebugInfoFlutterBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.ad_debug_info_container;
      FrameLayout adDebugInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (adDebugInfoContainer == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException.
      return new ActivityAdDebugInfoFlutterBinding((ConstraintLayout) rootView, adDebugInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
