/*
 * Wraps the activity_ad_debug_input layout in a binding that holds its ConstraintLayout root, one
 * SwitchCompat, four Buttons and four TextInput views. inflate creates the view tree and passes
 * the root to bind, which looks up the nine children by id in declaration order. It builds the
 * binding only when all nine are found; otherwise it throws NullPointerException naming the first
 * id that was missing. The private constructor only stores the views, so every instance comes from
 * bind.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;
import com.welrafen.ads.view.TextInput;

public final class ActivityAdDebugInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite "Button" in its name, this is a SwitchCompat, so it carries a checked state that the
   * four Button fields lack.
   */
  @NonNull
  public final SwitchCompat adDebugInputEnableAdDebugButton;

  @NonNull
  public final Button adDebugInputLoadBannerButton;

  @NonNull
  public final Button adDebugInputLoadComposeBannerButton;

  @NonNull
  public final Button adDebugInputLoadComposeListButton;

  @NonNull
  public final Button adDebugInputLoadListButton;

  /**
   * TextInput is this project's own view class, and all four input fields are typed to it. The
   * layout must use that class for these ids, or the typed assignment in bind fails.
   */
  @NonNull
  public final TextInput adParamsInput;

  @NonNull
  public final TextInput adSizesInput;

  @NonNull
  public final TextInput adUnitInput;

  @NonNull
  public final TextInput formatIdsInput;

  /**
   * Stores each view without checking it; bind has already rejected nulls.
   */
  private ActivityAdDebugInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat adDebugInputEnableAdDebugButton,
      @NonNull Button adDebugInputLoadBannerButton,
      @NonNull Button adDebugInputLoadComposeBannerButton,
      @NonNull Button adDebugInputLoadComposeListButton,
      @NonNull Button adDebugInputLoadListButton, @NonNull TextInput adParamsInput,
      @NonNull TextInput adSizesInput, @NonNull TextInput adUnitInput,
      @NonNull TextInput formatIdsInput) {
    this.rootView = rootView;
    this.adDebugInputEnableAdDebugButton = adDebugInputEnableAdDebugButton;
    this.adDebugInputLoadBannerButton = adDebugInputLoadBannerButton;
    this.adDebugInputLoadComposeBannerButton = adDebugInputLoadComposeBannerButton;
    this.adDebugInputLoadComposeListButton = adDebugInputLoadComposeListButton;
    this.adDebugInputLoadListButton = adDebugInputLoadListButton;
    this.adParamsInput = adParamsInput;
    this.adSizesInput = adSizesInput;
    this.adUnitInput = adUnitInput;
    this.formatIdsInput = formatIdsInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdDebugInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdDebugInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand below, so attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ad_debug_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdDebugInputBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.ad_debug_input_enable_ad_debug_button;
      SwitchCompat adDebugInputEnableAdDebugButton = ViewBindings.findChildViewById(rootView, id);
      if (adDebugInputEnableAdDebugButton == null) {
        break missingId;
      }

      id = R.id.ad_debug_input_load_banner_button;
      Button adDebugInputLoadBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (adDebugInputLoadBannerButton == null) {
        break missingId;
      }

      id = R.id.ad_debug_input_load_compose_banner_button;
      Button adDebugInputLoadComposeBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (adDebugInputLoadComposeBannerButton == null) {
        break missingId;
      }

      id = R.id.ad_debug_input_load_compose_list_button;
      Button adDebugInputLoadComposeListButton = ViewBindings.findChildViewById(rootView, id);
      if (adDebugInputLoadComposeListButton == null) {
        break missingId;
      }

      id = R.id.ad_debug_input_load_list_button;
      Button adDebugInputLoadListButton = ViewBindings.findChildViewById(rootView, id);
      if (adDebugInputLoadListButton == null) {
        break missingId;
      }

      id = R.id.adParamsInput;
      TextInput adParamsInput = ViewBindings.findChildViewById(rootView, id);
      if (adParamsInput == null) {
        break missingId;
      }

      id = R.id.adSizesInput;
      TextInput adSizesInput = ViewBindings.findChildViewById(rootView, id);
      if (adSizesInput == null) {
        break missingId;
      }

      // Example: if adUnitInput is absent, the first seven lookups succeed and the eighth returns
      // null. formatIdsInput is then never looked up, and the message ends with the adUnitInput
      // resource name.
      id = R.id.adUnitInput;
      TextInput adUnitInput = ViewBindings.findChildViewById(rootView, id);
      if (adUnitInput == null) {
        break missingId;
      }

      id = R.id.formatIdsInput;
      TextInput formatIdsInput = ViewBindings.findChildViewById(rootView, id);
      if (formatIdsInput == null) {
        break missingId;
      }

      // This line is reached only after all nine lookups found a view. The root cast to
      // ConstraintLayout happens here, so a wrong root class throws ClassCastException instead of
      // the missing-view error.
      return new ActivityAdDebugInputBinding((ConstraintLayout) rootView,
          adDebugInputEnableAdDebugButton, adDebugInputLoadBannerButton,
          adDebugInputLoadComposeBannerButton, adDebugInputLoadComposeListButton,
          adDebugInputLoadListButton, adParamsInput, adSizesInput, adUnitInput, formatIdsInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name from getResourceName, in its package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
