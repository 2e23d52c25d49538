/*
 * Holds the views of native_ad_graphic_driver_320x50 that the concrete binding finds, and the view
 * model it binds from. Every static inflate and bind method ends in ViewDataBinding, which picks
 * the concrete binding for this layout id. The overloads without a component use DataBindingUtil's
 * default one. The subclass supplies setViewModel.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectSmallGraphicAdViewModel;

/**
 * Binding for native_ad_graphic_driver_320x50, the small graphic ad. The root is the ad container
 * itself, and the five texts are bound from the small-graphic view model.
 */
public abstract class NativeAdGraphicDriver320x50Binding extends ViewDataBinding {
  /**
   * The tappable ad container that the concrete binding wraps around the texts.
   */
  @NonNull
  public final LinearLayout adContainerLayout;

  @NonNull
  public final TextView graphicAdLabel;

  @NonNull
  public final TextView graphicBody;

  @NonNull
  public final TextView graphicJobCode;

  @NonNull
  public final TextView graphicOpen;

  @NonNull
  public final TextView graphicTitle;

  @Bindable
  protected WBMDNativeConnectSmallGraphicAdViewModel mViewModel;

  /**
   * Views come from the inflated layout through the subclass; being final, they stay fixed for the
   * binding's life.
   */
  protected NativeAdGraphicDriver320x50Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adContainerLayout, TextView graphicAdLabel,
      TextView graphicBody, TextView graphicJobCode, TextView graphicOpen, TextView graphicTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainerLayout = adContainerLayout;
    this.graphicAdLabel = graphicAdLabel;
    this.graphicBody = graphicBody;
    this.graphicJobCode = graphicJobCode;
    this.graphicOpen = graphicOpen;
    this.graphicTitle = graphicTitle;
  }

  /**
   * Implementations store the model and schedule a rebind rather than writing the views at once.
   */
  public abstract void setViewModel(@Nullable WBMDNativeConnectSmallGraphicAdViewModel viewModel);

  @Nullable
  public WBMDNativeConnectSmallGraphicAdViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated root is added to root; root still supplies layout params
   * when false.
   */
  @NonNull
  public static NativeAdGraphicDriver320x50Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdGraphicDriver320x50Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NativeAdGraphicDriver320x50Binding>inflateInternal(inflater, R.layout.native_ad_graphic_driver_320x50, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static NativeAdGraphicDriver320x50Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdGraphicDriver320x50Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NativeAdGraphicDriver320x50Binding>inflateInternal(inflater, R.layout.native_ad_graphic_driver_320x50, null, false, component);
  }

  /**
   * Wraps an already inflated root of this layout instead of inflating a new one.
   */
  public static NativeAdGraphicDriver320x50Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdGraphicDriver320x50Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (NativeAdGraphicDriver320x50Binding)bind(component, view, R.layout.native_ad_graphic_driver_320x50);
  }
}
