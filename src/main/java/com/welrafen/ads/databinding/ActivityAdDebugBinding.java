/*
 * Wraps the view tree of the activity_ad_debug layout in one object with a typed final field for
 * each required child view. Both inflate overloads build the tree from the layout and pass its
 * root to bind. bind looks up nineteen child views by id in a fixed order and calls the private
 * constructor only when all of them are present. The first missing view stops the lookups and
 * throws, so a partly filled binding is never returned. The root must be a ConstraintLayout, and
 * getRoot returns that same root object.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;

/**
 * Instances can only come from bind, either directly or through inflate, because the constructor
 * is private; every field is set once there.
 */
public final class ActivityAdDebugBinding implements ViewBinding {
  /**
   * This is the root view, kept private and returned by getRoot. Its type is fixed by the cast in
   * bind, so a layout with a different root class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button adDebugInputTestButton;

  /**
   * This binding only holds the list view and configures nothing on it.
   */
  @NonNull
  public final RecyclerView adDebugRecyclerView;

  /**
   * From here on the fields come in Title and Value pairs of TextViews; the binding sets no text
   * on either one.
   */
  @NonNull
  public final TextView adDebugTotalCodeServedTitle;

  @NonNull
  public final TextView adDebugTotalCodeServedValue;

  @NonNull
  public final TextView adDebugTotalImpressionsTitle;

  @NonNull
  public final TextView adDebugTotalImpressionsValue;

  @NonNull
  public final TextView adDebugTotalNoFillTitle;

  @NonNull
  public final TextView adDebugTotalNoFillValue;

  @NonNull
  public final TextView adDebugTotalParamInfoBannerImpressionsTitle;

  @NonNull
  public final TextView adDebugTotalParamInfoBannerImpressionsValue;

  @NonNull
  public final TextView adDebugTotalParamInfoBannerServedTitle;

  @NonNull
  public final TextView adDebugTotalParamInfoBannerServedValue;

  @NonNull
  public final TextView adDebugTotalParamInfoNativeImpressionsTitle;

  @NonNull
  public final TextView adDebugTotalParamInfoNativeImpressionsValue;

  @NonNull
  public final TextView adDebugTotalParamInfoNativeServedTitle;

  @NonNull
  public final TextView adDebugTotalParamInfoNativeServedValue;

  @NonNull
  public final TextView adDebugTotalParamInfoRequestsTitle;

  @NonNull
  public final TextView adDebugTotalParamInfoRequestsValue;

  /**
   * This view is looked up last in bind, so its absence is reported only after all eighteen other
   * views were found.
   */
  @NonNull
  public final LinearLayout adDebugTotalParamsInfo;

  /**
   * Does no checks of its own: it relies on bind having found every view, and stores each argument
   * in the field of the same name.
   */
  private ActivityAdDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button adDebugInputTestButton, @NonNull RecyclerView adDebugRecyclerView,
      @NonNull TextView adDebugTotalCodeServedTitle, @NonNull TextView adDebugTotalCodeServedValue,
      @NonNull TextView adDebugTotalImpressionsTitle,
      @NonNull TextView adDebugTotalImpressionsValue, @NonNull TextView adDebugTotalNoFillTitle,
      @NonNull TextView adDebugTotalNoFillValue,
      @NonNull TextView adDebugTotalParamInfoBannerImpressionsTitle,
      @NonNull TextView adDebugTotalParamInfoBannerImpressionsValue,
      @NonNull TextView adDebugTotalParamInfoBannerServedTitle,
      @NonNull TextView adDebugTotalParamInfoBannerServedValue,
      @NonNull TextView adDebugTotalParamInfoNativeImpressionsTitle,
      @NonNull TextView adDebugTotalParamInfoNativeImpressionsValue,
      @NonNull TextView adDebugTotalParamInfoNativeServedTitle,
      @NonNull TextView adDebugTotalParamInfoNativeServedValue,
      @NonNull TextView adDebugTotalParamInfoRequestsTitle,
      @NonNull TextView adDebugTotalParamInfoRequestsValue,
      @NonNull LinearLayout adDebugTotalParamsInfo) {
    this.rootView = rootView;
    this.adDebugInputTestButton = adDebugInputTestButton;
    this.adDebugRecyclerView = adDebugRecyclerView;
    this.adDebugTotalCodeServedTitle = adDebugTotalCodeServedTitle;
    this.adDebugTotalCodeServedValue = adDebugTotalCodeServedValue;
    this.adDebugTotalImpressionsTitle = adDebugTotalImpressionsTitle;
    this.adDebugTotalImpressionsValue = adDebugTotalImpressionsValue;
    this.adDebugTotalNoFillTitle = adDebugTotalNoFillTitle;
    this.adDebugTotalNoFillValue = adDebugTotalNoFillValue;
    this.adDebugTotalParamInfoBannerImpressionsTitle = adDebugTotalParamInfoBannerImpressionsTitle;
    this.adDebugTotalParamInfoBannerImpressionsValue = adDebugTotalParamInfoBannerImpressionsValue;
    this.adDebugTotalParamInfoBannerServedTitle = adDebugTotalParamInfoBannerServedTitle;
    this.adDebugTotalParamInfoBannerServedValue = adDebugTotalParamInfoBannerServedValue;
    this.adDebugTotalParamInfoNativeImpressionsTitle = adDebugTotalParamInfoNativeImpressionsTitle;
    this.adDebugTotalParamInfoNativeImpressionsValue = adDebugTotalParamInfoNativeImpressionsValue;
    this.adDebugTotalParamInfoNativeServedTitle = adDebugTotalParamInfoNativeServedTitle;
    this.adDebugTotalParamInfoNativeServedValue = adDebugTotalParamInfoNativeServedValue;
    this.adDebugTotalParamInfoRequestsTitle = adDebugTotalParamInfoRequestsTitle;
    this.adDebugTotalParamInfoRequestsValue = adDebugTotalParamInfoRequestsValue;
    this.adDebugTotalParamsInfo = adDebugTotalParamsInfo;
  }

  /**
   * Returns the ConstraintLayout passed to the constructor, which is the same object inflate got
   * back from the inflater.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and without attaching it, so the root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static ActivityAdDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach; the parent only
    // supplies layout parameters, and the view is added by hand below. When attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ad_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing view throws while the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAdDebugBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that failed; new views must
      // keep this assign-then-look-up order.
      id = R.id.ad_debug_input_test_button;
      // findChildViewById searches beneath rootView and returns null when no view has this id.
      // Assigning the result to a typed local means a view of the wrong class fails with
      // ClassCastException here, not at the null check.
      Button adDebugInputTestButton = ViewBindings.findChildViewById(rootView, id);
      if (adDebugInputTestButton == null) {
        break missingId;
      }

      id = R.id.ad_debug_recycler_view;
      RecyclerView adDebugRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (adDebugRecyclerView == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_code_served_title;
      TextView adDebugTotalCodeServedTitle = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalCodeServedTitle == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_code_served_value;
      TextView adDebugTotalCodeServedValue = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalCodeServedValue == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_impressions_title;
      TextView adDebugTotalImpressionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalImpressionsTitle == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_impressions_value;
      TextView adDebugTotalImpressionsValue = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalImpressionsValue == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_no_fill_title;
      TextView adDebugTotalNoFillTitle = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalNoFillTitle == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_no_fill_value;
      TextView adDebugTotalNoFillValue = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalNoFillValue == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_param_info_banner_impressions_title;
      TextView adDebugTotalParamInfoBannerImpressionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoBannerImpressionsTitle == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_param_info_banner_impressions_value;
      TextView adDebugTotalParamInfoBannerImpressionsValue = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoBannerImpressionsValue == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_param_info_banner_served_title;
      TextView adDebugTotalParamInfoBannerServedTitle = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoBannerServedTitle == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_param_info_banner_served_value;
      TextView adDebugTotalParamInfoBannerServedValue = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoBannerServedValue == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_param_info_native_impressions_title;
      TextView adDebugTotalParamInfoNativeImpressionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoNativeImpressionsTitle == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_param_info_native_impressions_value;
      TextView adDebugTotalParamInfoNativeImpressionsValue = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoNativeImpressionsValue == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_param_info_native_served_title;
      TextView adDebugTotalParamInfoNativeServedTitle = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoNativeServedTitle == null) {
        break missingId;
      }

      // Example: if this view, the sixteenth lookup, is absent, the fifteen lookups above it
      // succeed and this one returns null. The break then skips the last three lookups, and the
      // exception names this id.
      id = R.id.ad_debug_total_param_info_native_served_value;
      TextView adDebugTotalParamInfoNativeServedValue = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoNativeServedValue == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_param_info_requests_title;
      TextView adDebugTotalParamInfoRequestsTitle = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoRequestsTitle == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_param_info_requests_value;
      TextView adDebugTotalParamInfoRequestsValue = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamInfoRequestsValue == null) {
        break missingId;
      }

      id = R.id.ad_debug_total_params_info;
      LinearLayout adDebugTotalParamsInfo = ViewBindings.findChildViewById(rootView, id);
      if (adDebugTotalParamsInfo == null) {
        break missingId;
      }

      // This line is reached only when all nineteen lookups succeeded. The root is cast to
      // ConstraintLayout only now, so a root of another class fails with ClassCastException after
      // the lookups, not with the missing-view message.
      return new ActivityAdDebugBinding((ConstraintLayout) rootView, adDebugInputTestButton,
          adDebugRecyclerView, adDebugTotalCodeServedTitle, adDebugTotalCodeServedValue,
          adDebugTotalImpressionsTitle, adDebugTotalImpressionsValue, adDebugTotalNoFillTitle,
          adDebugTotalNoFillValue, adDebugTotalParamInfoBannerImpressionsTitle,
          adDebugTotalParamInfoBannerImpressionsValue, adDebugTotalParamInfoBannerServedTitle,
          adDebugTotalParamInfoBannerServedValue, adDebugTotalParamInfoNativeImpressionsTitle,
          adDebugTotalParamInfoNativeImpressionsValue, adDebugTotalParamInfoNativeServedTitle,
          adDebugTotalParamInfoNativeServedValue, adDebugTotalParamInfoRequestsTitle,
          adDebugTotalParamInfoRequestsValue, adDebugTotalParamsInfo);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName gives the
    // "package:type/entry" form, e.g. "com.welrafen.ads:id/ad_debug_recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    // A caller sees a missing view as a NullPointerException whose message ends with the resource
    // name, not as a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
