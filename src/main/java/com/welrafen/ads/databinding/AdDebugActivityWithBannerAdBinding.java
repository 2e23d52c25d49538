/*
 * Declares the data-binding holder for ad_debug_activity_with_banner_ad, with its banner frame, a
 * reload button and one bindable AdContainer variable called admodel. Callers set the model
 * through setAdmodel. The concrete class stores it and, on the next binding pass, attaches it to
 * the frame; getAdmodel returns the stored value. The static inflate and bind methods resolve this
 * layout's ID through ViewDataBinding, using the default component when none is passed.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;
import com.welrafen.ads.model.AdContainer;

public abstract class AdDebugActivityWithBannerAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainerLayout;

  @NonNull
  public final Button reloadAd;

  /**
   * Observers are notified of changes under BR.admodel; the value is null until setAdmodel runs.
   */
  @Bindable
  protected AdContainer mAdmodel;

  /**
   * The subclass passes in the views it found; _localFieldCount is the number of observable fields
   * the base class tracks.
   */
  protected AdDebugActivityWithBannerAdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adContainerLayout, Button reloadAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainerLayout = adContainerLayout;
    this.reloadAd = reloadAd;
  }

  /**
   * Implementations store the value and schedule a rebind so the frame picks it up.
   */
  public abstract void setAdmodel(@Nullable AdContainer admodel);

  @Nullable
  public AdContainer getAdmodel() {
    return mAdmodel;
  }

  @NonNull
  public static AdDebugActivityWithBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdDebugActivityWithBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot true the view
    // is also added to root.
    return ViewDataBinding.<AdDebugActivityWithBannerAdBinding>inflateInternal(inflater, R.layout.ad_debug_activity_with_banner_ad, root, attachToRoot, component);
  }

  @NonNull
  public static AdDebugActivityWithBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdDebugActivityWithBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the view detached, without layout params from a
    // container.
    return ViewDataBinding.<AdDebugActivityWithBannerAdBinding>inflateInternal(inflater, R.layout.ad_debug_activity_with_banner_ad, null, false, component);
  }

  public static AdDebugActivityWithBannerAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdDebugActivityWithBannerAdBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for this view and layout ID; the cast relies on it being
    // this type.
    return (AdDebugActivityWithBannerAdBinding)bind(component, view, R.layout.ad_debug_activity_with_banner_ad);
  }
}
