/*
 * Declares the typed view handles and the view model slot for the interscroller ad layout. It also
 * supplies static factories that inflate that layout or attach to an existing view tree. Each
 * factory without a component argument forwards to its overload with
 * DataBindingUtil.getDefaultComponent(). Those overloads hand
 * R.layout.native_ad_interscroller_layout to ViewDataBinding, which builds the concrete binding
 * for that layout. getViewModel returns whatever a subclass stored, possibly null.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeInterScrollerAdViewModel;

public abstract class NativeAdInterscrollerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView header;

  @NonNull
  public final ConstraintLayout interscrollerAdRoot;

  @NonNull
  public final TextView topLabel;

  /**
   * Holds the bound view model. Only subclasses write it, through setViewModel.
   */
  @Bindable
  protected WBMDNativeInterScrollerAdViewModel mViewModel;

  /**
   * The arguments are positional, and a subclass casts its mapped views into this order. Because
   * header, footer and topLabel are all TextViews, reordering them would swap views without any
   * cast failing.
   */
  protected NativeAdInterscrollerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView footer, TextView header, ConstraintLayout interscrollerAdRoot,
      TextView topLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footer = footer;
    this.header = header;
    this.interscrollerAdRoot = interscrollerAdRoot;
    this.topLabel = topLabel;
  }

  public abstract void setViewModel(@Nullable WBMDNativeInterScrollerAdViewModel viewModel);

  @Nullable
  public WBMDNativeInterScrollerAdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NativeAdInterscrollerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdInterscrollerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged. With false, root only supplies layout parameters
    // and the returned root view stays unattached.
    return ViewDataBinding.<NativeAdInterscrollerLayoutBinding>inflateInternal(inflater, R.layout.native_ad_interscroller_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdInterscrollerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdInterscrollerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout parameters from XML are not applied until it is added
    // to a container.
    return ViewDataBinding.<NativeAdInterscrollerLayoutBinding>inflateInternal(inflater, R.layout.native_ad_interscroller_layout, null, false, component);
  }

  public static NativeAdInterscrollerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdInterscrollerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from native_ad_interscroller_layout.
    return (NativeAdInterscrollerLayoutBinding)bind(component, view, R.layout.native_ad_interscroller_layout);
  }
}
