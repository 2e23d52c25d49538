/*
 * Entry point for the shimmer placeholder layout, offering static inflate and bind methods that
 * return its binding. The methods without a component use the default data binding component, and
 * the deprecated overloads pass theirs to inflateInternal or bind with this layout's id.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;

/**
 * Data-binding class for shimmer_container_ads_layout. The placeholder bars have no ids, so it
 * exposes no view fields.
 */
public abstract class ShimmerContainerAdsLayoutBinding extends ViewDataBinding {
  /**
   * The local field count comes from the implementation, which passes 0.
   */
  protected ShimmerContainerAdsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot the inflated view is added to root. Otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ShimmerContainerAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ShimmerContainerAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding created for it, typed as
    // this class.
    return ViewDataBinding.<ShimmerContainerAdsLayoutBinding>inflateInternal(inflater, R.layout.shimmer_container_ads_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShimmerContainerAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ShimmerContainerAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout_ attributes have no parent to be resolved against until
    // the view is added to one.
    return ViewDataBinding.<ShimmerContainerAdsLayoutBinding>inflateInternal(inflater, R.layout.shimmer_container_ads_layout, null, false, component);
  }

  public static ShimmerContainerAdsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ShimmerContainerAdsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view already inflated from shimmer_container_ads_layout by that
    // layout id.
    return (ShimmerContainerAdsLayoutBinding)bind(component, view, R.layout.shimmer_container_ads_layout);
  }
}
