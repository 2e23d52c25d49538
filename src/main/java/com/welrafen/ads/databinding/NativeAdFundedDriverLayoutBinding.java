/*
 * Gives typed access to the views of native_ad_funded_driver_layout and one bindable view model of
 * type WBMDNativeFundedDriverViewModel. The layout's twelve views are passed in by the
 * implementing subclass through the protected constructor: text views, containers, an arrow image
 * and two dividers. The view model is held in mViewModel and read back by getViewModel, but its
 * setter is abstract and implemented by the subclass. Callers create instances through inflate or
 * bind, which pass DataBindingUtil's default component to the deprecated overloads that call
 * ViewDataBinding.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeFundedDriverViewModel;

public abstract class NativeAdFundedDriverLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalLink1Text;

  @NonNull
  public final TextView additionalLink2Text;

  @NonNull
  public final LinearLayout additionalLinksLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView jobCode;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout nativeStyleAdLayout;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final TextView references;

  @NonNull
  public final ConstraintLayout textAd;

  @NonNull
  public final View viewDividerBottom;

  @NonNull
  public final View viewDividerTop;

  @Bindable
  protected WBMDNativeFundedDriverViewModel mViewModel;

  /**
   * Each argument is stored unchanged in the field of the same name. The subclass must pass the
   * views in exactly this parameter order.
   */
  protected NativeAdFundedDriverLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView additionalLink1Text, TextView additionalLink2Text,
      LinearLayout additionalLinksLayout, TextView content, TextView jobCode, TextView label,
      ConstraintLayout nativeStyleAdLayout, ImageView nextArrow, TextView references,
      ConstraintLayout textAd, View viewDividerBottom, View viewDividerTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalLink1Text = additionalLink1Text;
    this.additionalLink2Text = additionalLink2Text;
    this.additionalLinksLayout = additionalLinksLayout;
    this.content = content;
    this.jobCode = jobCode;
    this.label = label;
    this.nativeStyleAdLayout = nativeStyleAdLayout;
    this.nextArrow = nextArrow;
    this.references = references;
    this.textAd = textAd;
    this.viewDividerBottom = viewDividerBottom;
    this.viewDividerTop = viewDividerTop;
  }

  /**
   * Implemented by the subclass. This class only reads the value back through getViewModel.
   */
  public abstract void setViewModel(@Nullable WBMDNativeFundedDriverViewModel viewModel);

  @Nullable
  public WBMDNativeFundedDriverViewModel getViewModel() {
    // A plain field read with no copy or fallback, so the result can be null.
    return mViewModel;
  }

  @NonNull
  public static NativeAdFundedDriverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static NativeAdFundedDriverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same body serves attached and detached inflation, differing only in root and
    // attachToRoot, with the layout ID fixed to native_ad_funded_driver_layout.
    return ViewDataBinding.<NativeAdFundedDriverLayoutBinding>inflateInternal(inflater, R.layout.native_ad_funded_driver_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdFundedDriverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static NativeAdFundedDriverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: a null parent and no attachment.
    return ViewDataBinding.<NativeAdFundedDriverLayoutBinding>inflateInternal(inflater, R.layout.native_ad_funded_driver_layout, null, false, component);
  }

  @Nullable
  public static NativeAdFundedDriverLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static NativeAdFundedDriverLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from native_ad_funded_driver_layout, since
    // bind resolves the binding by that layout ID.
    return (NativeAdFundedDriverLayoutBinding)bind(component, view, R.layout.native_ad_funded_driver_layout);
  }
}
