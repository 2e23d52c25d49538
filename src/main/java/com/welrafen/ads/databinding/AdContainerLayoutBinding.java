/*
 * Declares the data-binding holder for ad_container_layout, exposing its root frame, outer linear
 * layout, compose ad view and top and bottom labels. The static inflate and bind methods pass this
 * layout's resource ID to ViewDataBinding, which returns the binding for that layout. Overloads
 * without a component argument use DataBindingUtil's default component; the overloads that take
 * one are deprecated. No bindable variables are declared here, so the class adds only view fields.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;
import com.welrafen.ads.compose.ComposeAdView;

public abstract class AdContainerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainerAdRootView;

  @NonNull
  public final LinearLayout adContainerLayout;

  @NonNull
  public final ComposeAdView adItemCompose;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final TextView topLabel;

  /**
   * Called by the concrete subclass with the views it found in the inflated tree; _localFieldCount
   * tells the base class how many observable fields to track.
   */
  protected AdContainerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainerAdRootView, LinearLayout adContainerLayout,
      ComposeAdView adItemCompose, TextView bottomLabel, TextView topLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainerAdRootView = adContainerAdRootView;
    this.adContainerLayout = adContainerLayout;
    this.adItemCompose = adItemCompose;
    this.bottomLabel = bottomLabel;
    this.topLabel = topLabel;
  }

  @NonNull
  public static AdContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, supplying the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot true the view
    // is also added to root.
    return ViewDataBinding.<AdContainerLayoutBinding>inflateInternal(inflater, R.layout.ad_container_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the view detached, without layout params from a
    // container.
    return ViewDataBinding.<AdContainerLayoutBinding>inflateInternal(inflater, R.layout.ad_container_layout, null, false, component);
  }

  public static AdContainerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdContainerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this view and layout ID; the cast relies on that
    // binding being an AdContainerLayoutBinding.
    return (AdContainerLayoutBinding)bind(component, view, R.layout.ad_container_layout);
  }
}
