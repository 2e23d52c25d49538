/*
 * Declares the abstract binding for the in-stream video native ad layout. It holds final
 * references to eleven views of that layout and to the bound video ad view model. Static factories
 * either inflate the layout or attach to a view already inflated from it. Every factory resolves
 * to ViewDataBinding.inflateInternal or bind with the same layout resource, and uses the default
 * binding component when the caller gives none. A concrete subclass supplies setViewModel and the
 * logic that copies view model state into these views.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeVideoAdViewModel;

public abstract class NativeCustomTemplateAdInStreamVideoBinding extends ViewDataBinding {
  /**
   * Typed as a TextView although named as a button; the subclass attaches no click handler to it.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView videoAdBody;

  @NonNull
  public final LinearLayout videoAdContainer;

  @NonNull
  public final TextView videoAdJobCodeInline;

  @NonNull
  public final TextView videoAdLabelInline;

  @NonNull
  public final FrameLayout videoAdMedia;

  @NonNull
  public final RelativeLayout videoAdRoot;

  @NonNull
  public final TextView videoAdTitle;

  @NonNull
  public final LinearLayout videoControlLayout;

  @NonNull
  public final ImageButton videoControlMuteUnmute;

  @NonNull
  public final ImageButton videoControlPlayPause;

  /**
   * Current view model, written only through the subclass's setViewModel so that the dirty flags
   * and change notification stay in step; null means no ad content is bound.
   */
  @Bindable
  protected WBMDNativeVideoAdViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass subscribes to; the view
   * arguments arrive in the order the subclass maps them from the layout.
   */
  protected NativeCustomTemplateAdInStreamVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView closeButton, TextView videoAdBody, LinearLayout videoAdContainer,
      TextView videoAdJobCodeInline, TextView videoAdLabelInline, FrameLayout videoAdMedia,
      RelativeLayout videoAdRoot, TextView videoAdTitle, LinearLayout videoControlLayout,
      ImageButton videoControlMuteUnmute, ImageButton videoControlPlayPause) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.videoAdBody = videoAdBody;
    this.videoAdContainer = videoAdContainer;
    this.videoAdJobCodeInline = videoAdJobCodeInline;
    this.videoAdLabelInline = videoAdLabelInline;
    this.videoAdMedia = videoAdMedia;
    this.videoAdRoot = videoAdRoot;
    this.videoAdTitle = videoAdTitle;
    this.videoControlLayout = videoControlLayout;
    this.videoControlMuteUnmute = videoControlMuteUnmute;
    this.videoControlPlayPause = videoControlPlayPause;
  }

  public abstract void setViewModel(@Nullable WBMDNativeVideoAdViewModel viewModel);

  @Nullable
  public WBMDNativeVideoAdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NativeCustomTemplateAdInStreamVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeCustomTemplateAdInStreamVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null root with attachToRoot false means no container's layout params are applied at
    // inflation; callers that need them should use the root-taking overload.
    return ViewDataBinding.<NativeCustomTemplateAdInStreamVideoBinding>inflateInternal(inflater, R.layout.native_custom_template_ad_in_stream_video, null, false, bindingComponent);
  }

  @NonNull
  public static NativeCustomTemplateAdInStreamVideoBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeCustomTemplateAdInStreamVideoBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root, and the returned binding
    // still refers to the layout's own views.
    return ViewDataBinding.<NativeCustomTemplateAdInStreamVideoBinding>inflateInternal(inflater, R.layout.native_custom_template_ad_in_stream_video, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NativeCustomTemplateAdInStreamVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeCustomTemplateAdInStreamVideoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Expects a view inflated from this same layout, because the binding found for it is cast to
    // this type.
    return (NativeCustomTemplateAdInStreamVideoBinding)bind(bindingComponent, view, R.layout.native_custom_template_ad_in_stream_video);
  }
}
