/*
 * Declares the abstract binding for the sponsored episode ad layout. It holds the layout's
 * play-button image and its job code, label and title text views, plus the bound sponsored episode
 * ad view model. Static factories either inflate the layout or bind to a view already inflated
 * from it. All of them go through ViewDataBinding.inflateInternal or bind, using the default
 * component when none is given. A subclass provides setViewModel and the updates of these views.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDSponsoredEpisodeAdViewModel;

public abstract class NativeSponsoredEpisodeAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView podcastAdPlayButton;

  @NonNull
  public final TextView sponsoredEpisodeAdJobCode;

  @NonNull
  public final TextView sponsoredEpisodeAdLabel;

  @NonNull
  public final TextView sponsoredEpisodeAdTitle;

  /**
   * Changed only through the subclass's setViewModel; getViewModel returns it as is, possibly
   * null.
   */
  @Bindable
  protected WBMDSponsoredEpisodeAdViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass subscribes to; the four views
   * arrive already cast by the subclass.
   */
  protected NativeSponsoredEpisodeAdLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView podcastAdPlayButton, TextView sponsoredEpisodeAdJobCode,
      TextView sponsoredEpisodeAdLabel, TextView sponsoredEpisodeAdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.podcastAdPlayButton = podcastAdPlayButton;
    this.sponsoredEpisodeAdJobCode = sponsoredEpisodeAdJobCode;
    this.sponsoredEpisodeAdLabel = sponsoredEpisodeAdLabel;
    this.sponsoredEpisodeAdTitle = sponsoredEpisodeAdTitle;
  }

  public abstract void setViewModel(@Nullable WBMDSponsoredEpisodeAdViewModel viewModel);

  @Nullable
  public WBMDSponsoredEpisodeAdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NativeSponsoredEpisodeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeSponsoredEpisodeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Without a parent, no container's layout params are applied at inflation.
    return ViewDataBinding.<NativeSponsoredEpisodeAdLayoutBinding>inflateInternal(inflater, R.layout.native_sponsored_episode_ad_layout, null, false, bindingComponent);
  }

  @NonNull
  public static NativeSponsoredEpisodeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeSponsoredEpisodeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<NativeSponsoredEpisodeAdLayoutBinding>inflateInternal(inflater, R.layout.native_sponsored_episode_ad_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NativeSponsoredEpisodeAdLayoutBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeSponsoredEpisodeAdLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The result is cast to this binding type, so the view must come from this layout.
    return (NativeSponsoredEpisodeAdLayoutBinding)bind(bindingComponent, view, R.layout.native_sponsored_episode_ad_layout);
  }
}
