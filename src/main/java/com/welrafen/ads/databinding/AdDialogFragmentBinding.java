/*
 * Gives typed access to the ad_dialog_fragment layout: a RelativeLayout root holding an ad label,
 * a LinearLayout ad area and a close image. The inflate overloads build the tree and pass it to
 * bind. bind looks up the three children in order and creates the holder only when all three are
 * found. Otherwise it throws a NullPointerException that names the first missing ID.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;

public final class AdDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView imageCloseBrandseeker;

  /**
   * Private; bind is the only caller, after every lookup has returned a non-null view.
   */
  private AdDialogFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView adLabel,
      @NonNull LinearLayout adView, @NonNull ImageView imageCloseBrandseeker) {
    this.rootView = rootView;
    this.adLabel = adLabel;
    this.adView = adView;
    this.imageCloseBrandseeker = imageCloseBrandseeker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so bind always receives this layout's own
    // root; a given parent still sets layout params.
    View root = inflater.inflate(R.layout.ad_dialog_fragment, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDialogFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.adLabel;
      TextView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.image_close_brandseeker;
      ImageView imageCloseBrandseeker = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseBrandseeker == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout as the layout's top element, otherwise a
      // ClassCastException is thrown.
      return new AdDialogFragmentBinding((RelativeLayout) rootView, adLabel, adView,
          imageCloseBrandseeker);
    }
    // id keeps the lookup that failed, e.g. adView when adLabel was found and the ad area was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
