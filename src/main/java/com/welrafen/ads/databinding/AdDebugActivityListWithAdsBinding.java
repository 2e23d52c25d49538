/*
 * Gives typed access to the recycler list and swipe-refresh container of the
 * ad_debug_activity_list_with_ads layout. Inflating goes through bind, which looks up both
 * children by ID and creates the holder only when both exist. Otherwise it throws a
 * NullPointerException that names the first missing ID. getRoot returns the layout's top view,
 * which bind casts to ConstraintLayout.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;

public final class AdDebugActivityListWithAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sampleList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; bind is the only caller, after both lookups have returned a non-null view.
   */
  private AdDebugActivityListWithAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sampleList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.sampleList = sampleList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDebugActivityListWithAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDebugActivityListWithAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so the returned root is always this layout's own
    // view; a given parent still sets its layout params.
    View root = inflater.inflate(R.layout.ad_debug_activity_list_with_ads, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDebugActivityListWithAdsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.sampleList;
      RecyclerView sampleList = ViewBindings.findChildViewById(rootView, id);
      if (sampleList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout as the layout's top element, otherwise a
      // ClassCastException is thrown.
      return new AdDebugActivityListWithAdsBinding((ConstraintLayout) rootView, sampleList,
          swipeRefreshLayout);
    }
    // id keeps the failed lookup, e.g. swipeRefreshLayout when sampleList was found and the
    // refresh layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
