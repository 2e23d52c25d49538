/*
 * Wraps the ad_item_layout resource in a typed object that exposes its divider view and its
 * FrameLayout container as final fields. Callers get an instance from an inflate overload or by
 * binding a view already inflated from that layout. Each short overload passes DataBindingUtil's
 * default component to the matching deprecated overload, which calls ViewDataBinding. The
 * implementing subclass finds the views and passes them to the protected constructor.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;

public abstract class AdItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View adItemDivider;

  @NonNull
  public final FrameLayout adItemLayoutRoot;

  /**
   * Receives views the subclass has already found in the inflated tree, so callers reach them as
   * fields instead of calling findViewById.
   */
  protected AdItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adItemDivider, FrameLayout adItemLayoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adItemDivider = adItemDivider;
    this.adItemLayoutRoot = adItemLayoutRoot;
  }

  @NonNull
  public static AdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static AdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both detached and attached inflation use the fixed layout ID. The binding object that comes
    // back is the one the data binding library resolves for ad_item_layout.
    return ViewDataBinding.<AdItemLayoutBinding>inflateInternal(inflater, R.layout.ad_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static AdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false inflates the view without attaching it to any parent.
    return ViewDataBinding.<AdItemLayoutBinding>inflateInternal(inflater, R.layout.ad_item_layout, null, false, component);
  }

  public static AdItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static AdItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from ad_item_layout, because bind picks the binding
    // from that layout ID.
    return (AdItemLayoutBinding)bind(component, view, R.layout.ad_item_layout);
  }
}
