/*
 * View binding for layout_ad_debug_ticker. It holds a RelativeLayout root, a CardView container,
 * four numbered request text views and a summary text view. inflate inflates the layout without
 * attaching, adds it to the parent when asked, and passes the root to bind. bind finds the six
 * children in a fixed order and builds the object only if every one exists; otherwise it throws an
 * exception naming the first missing ID. The resulting fields never change.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;

public final class LayoutAdDebugTickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView layoutTickers;

  @NonNull
  public final TextView textRequest1;

  @NonNull
  public final TextView textRequest2;

  @NonNull
  public final TextView textRequest3;

  @NonNull
  public final TextView textRequest4;

  @NonNull
  public final TextView textSummary;

  /**
   * Private constructor; bind is the only path to an instance, so every field here is non-null.
   */
  private LayoutAdDebugTickerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView layoutTickers, @NonNull TextView textRequest1,
      @NonNull TextView textRequest2, @NonNull TextView textRequest3,
      @NonNull TextView textRequest4, @NonNull TextView textSummary) {
    this.rootView = rootView;
    this.layoutTickers = layoutTickers;
    this.textRequest1 = textRequest1;
    this.textRequest2 = textRequest2;
    this.textRequest3 = textRequest3;
    this.textRequest4 = textRequest4;
    this.textSummary = textSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdDebugTickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdDebugTickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the call returns the inflated root itself. bind casts that
    // root to RelativeLayout, which would not be possible if the parent were returned.
    View root = inflater.inflate(R.layout.layout_ad_debug_ticker, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation; addView without an index places the view after the
      // parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdDebugTickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups follow the constructor's argument order, from layoutTickers through textSummary.
      // For example, if textRequest3 is absent, id stays R.id.textRequest3, and textRequest4 and
      // textSummary are never looked up.
      id = R.id.layoutTickers;
      CardView layoutTickers = ViewBindings.findChildViewById(rootView, id);
      if (layoutTickers == null) {
        break missingId;
      }

      id = R.id.textRequest1;
      TextView textRequest1 = ViewBindings.findChildViewById(rootView, id);
      if (textRequest1 == null) {
        break missingId;
      }

      id = R.id.textRequest2;
      TextView textRequest2 = ViewBindings.findChildViewById(rootView, id);
      if (textRequest2 == null) {
        break missingId;
      }

      id = R.id.textRequest3;
      TextView textRequest3 = ViewBindings.findChildViewById(rootView, id);
      if (textRequest3 == null) {
        break missingId;
      }

      id = R.id.textRequest4;
      TextView textRequest4 = ViewBindings.findChildViewById(rootView, id);
      if (textRequest4 == null) {
        break missingId;
      }

      id = R.id.textSummary;
      TextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null views.
      return new LayoutAdDebugTickerBinding((RelativeLayout) rootView, layoutTickers, textRequest1,
          textRequest2, textRequest3, textRequest4, textSummary);
    }
    // getResourceName returns the full package:type/entry form, so the exception message
    // identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
