/*
 * Gives typed access to the views of native_ad_composable_layout: a ConstraintLayout root that
 * holds a FrameLayout and a ComposeAdView. Callers get an instance from the static inflate
 * overloads or from bind on a view already inflated from that layout. The short overloads pass
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding. The
 * implementing subclass finds the three views, including the root itself, and passes them to the
 * protected constructor, where they are stored as final public fields.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;
import com.welrafen.ads.compose.ComposeAdView;

public abstract class NativeAdComposableLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ComposeAdView adItemLayoutRoot;

  @NonNull
  public final FrameLayout nativeFlutterView;

  @NonNull
  public final ConstraintLayout nativeRootLayout;

  /**
   * Unlike the other data-bound layouts here, the root is one of the arguments, so
   * nativeRootLayout points at the same view as _root.
   */
  protected NativeAdComposableLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeAdView adItemLayoutRoot, FrameLayout nativeFlutterView,
      ConstraintLayout nativeRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adItemLayoutRoot = adItemLayoutRoot;
    this.nativeFlutterView = nativeFlutterView;
    this.nativeRootLayout = nativeRootLayout;
  }

  @NonNull
  public static NativeAdComposableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static NativeAdComposableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses native_ad_composable_layout as the layout ID. When attachToRoot is true, the inflater
    // adds the new view to root.
    return ViewDataBinding.<NativeAdComposableLayoutBinding>inflateInternal(inflater, R.layout.native_ad_composable_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdComposableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static NativeAdComposableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout params.
    return ViewDataBinding.<NativeAdComposableLayoutBinding>inflateInternal(inflater, R.layout.native_ad_composable_layout, null, false, component);
  }

  public static NativeAdComposableLayoutBinding bind(@NonNull View view) {
    // Short form of bind, using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static NativeAdComposableLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from native_ad_composable_layout, since bind looks
    // up the binding by that layout ID.
    return (NativeAdComposableLayoutBinding)bind(component, view, R.layout.native_ad_composable_layout);
  }
}
