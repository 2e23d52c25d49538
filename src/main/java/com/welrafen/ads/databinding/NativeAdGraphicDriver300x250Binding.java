/*
 * Holds the views of native_ad_graphic_driver_300x250 that the concrete binding finds, and the
 * view model it binds from. Every static inflate and bind method ends in ViewDataBinding, which
 * picks the concrete binding for the layout id. The overloads without a component use
 * DataBindingUtil's default one. The subclass supplies setViewModel and fills the views.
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
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectLargeGraphicAdViewModel;

/**
 * Binding for native_ad_graphic_driver_300x250, the large graphic ad. The root is the ad container
 * itself, and the seven texts are bound from the large-graphic view model.
 */
public abstract class NativeAdGraphicDriver300x250Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adContainerLayout;

  @NonNull
  public final TextView additionalLink1Text;

  @NonNull
  public final TextView additionalLink2Text;

  @NonNull
  public final TextView graphicAdLabelInline;

  @NonNull
  public final TextView graphicBody;

  @NonNull
  public final TextView graphicJobCodeInline;

  @NonNull
  public final TextView graphicOpenInline;

  @NonNull
  public final TextView graphicTitleInline;

  @Bindable
  protected WBMDNativeConnectLargeGraphicAdViewModel mViewModel;

  /**
   * The subclass passes views already found in the inflated layout; the fields are final, so each
   * stays fixed for the binding's life.
   */
  protected NativeAdGraphicDriver300x250Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adContainerLayout, TextView additionalLink1Text,
      TextView additionalLink2Text, TextView graphicAdLabelInline, TextView graphicBody,
      TextView graphicJobCodeInline, TextView graphicOpenInline, TextView graphicTitleInline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainerLayout = adContainerLayout;
    this.additionalLink1Text = additionalLink1Text;
    this.additionalLink2Text = additionalLink2Text;
    this.graphicAdLabelInline = graphicAdLabelInline;
    this.graphicBody = graphicBody;
    this.graphicJobCodeInline = graphicJobCodeInline;
    this.graphicOpenInline = graphicOpenInline;
    this.graphicTitleInline = graphicTitleInline;
  }

  /**
   * Implementations store the model and schedule a rebind; a null model leaves the texts empty and
   * passes false to every visibility binding.
   */
  public abstract void setViewModel(@Nullable WBMDNativeConnectLargeGraphicAdViewModel viewModel);

  @Nullable
  public WBMDNativeConnectLargeGraphicAdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NativeAdGraphicDriver300x250Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root, as with LayoutInflater; root
    // still supplies layout params when false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdGraphicDriver300x250Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NativeAdGraphicDriver300x250Binding>inflateInternal(inflater, R.layout.native_ad_graphic_driver_300x250, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static NativeAdGraphicDriver300x250Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdGraphicDriver300x250Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NativeAdGraphicDriver300x250Binding>inflateInternal(inflater, R.layout.native_ad_graphic_driver_300x250, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, which must be that layout's root, instead of
   * inflating a new one.
   */
  public static NativeAdGraphicDriver300x250Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdGraphicDriver300x250Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (NativeAdGraphicDriver300x250Binding)bind(component, view, R.layout.native_ad_graphic_driver_300x250);
  }
}
