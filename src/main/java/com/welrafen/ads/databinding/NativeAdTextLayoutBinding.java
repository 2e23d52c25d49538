/*
 * Declares the twelve view handles and the view model slot for the native text ad layout. It also
 * provides static factories that inflate that layout or attach to an existing tree. Overloads
 * without a component forward to DataBindingUtil.getDefaultComponent(). The component overloads
 * pass R.layout.native_ad_text_layout to ViewDataBinding, which builds the concrete subclass for
 * that layout. Each view field is final and set once in the constructor; only mViewModel changes
 * later, through the abstract setViewModel.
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
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeTextAdViewModel;

public abstract class NativeAdTextLayoutBinding extends ViewDataBinding {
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

  /**
   * Marked Bindable so that a subclass can call notifyPropertyChanged for it when setViewModel
   * replaces it.
   */
  @Bindable
  protected WBMDNativeTextAdViewModel mViewModel;

  /**
   * Twelve views arrive in a fixed order, which a subclass fills from its mapped array. For
   * example, slot 4 goes into additionalLink1Text and slot 7 into viewDividerTop. Several
   * parameters are TextViews, so a reordering would bind the wrong views without any cast error.
   */
  protected NativeAdTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalLink1Text, TextView additionalLink2Text,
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

  public abstract void setViewModel(@Nullable WBMDNativeTextAdViewModel viewModel);

  @Nullable
  public WBMDNativeTextAdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NativeAdTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged. With false, root only supplies layout parameters
    // and the result is not added to it.
    return ViewDataBinding.<NativeAdTextLayoutBinding>inflateInternal(inflater, R.layout.native_ad_text_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout parameters are not applied until the view
    // joins a container.
    return ViewDataBinding.<NativeAdTextLayoutBinding>inflateInternal(inflater, R.layout.native_ad_text_layout, null, false, component);
  }

  public static NativeAdTextLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdTextLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from native_ad_text_layout. The cast depends on that
    // layout id.
    return (NativeAdTextLayoutBinding)bind(component, view, R.layout.native_ad_text_layout);
  }
}
