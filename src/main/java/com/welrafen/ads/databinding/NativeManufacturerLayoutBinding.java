/*
 * Declares the abstract binding for the manufacturer native ad layout, holding its root
 * LinearLayout, three text views and the bound manufacturer ad view model. Static inflate and bind
 * factories all resolve to ViewDataBinding.inflateInternal or bind with that one layout resource,
 * falling back to the default binding component. The subclass implements setViewModel and the view
 * updates.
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
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDManufacturerAdViewModel;

public abstract class NativeManufacturerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout nativeStyleAdLayout;

  @NonNull
  public final TextView title;

  /**
   * Set only through the subclass's setViewModel so that the dirty flags stay consistent; null
   * leaves the texts empty.
   */
  @Bindable
  protected WBMDManufacturerAdViewModel mViewModel;

  /**
   * _localFieldCount is zero here because the subclass subscribes to no observables.
   */
  protected NativeManufacturerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView body, TextView label, LinearLayout nativeStyleAdLayout,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.label = label;
    this.nativeStyleAdLayout = nativeStyleAdLayout;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable WBMDManufacturerAdViewModel viewModel);

  @Nullable
  public WBMDManufacturerAdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NativeManufacturerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeManufacturerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<NativeManufacturerLayoutBinding>inflateInternal(inflater, R.layout.native_manufacturer_layout, null, false, bindingComponent);
  }

  @NonNull
  public static NativeManufacturerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeManufacturerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; the binding still refers to the
    // layout's own views.
    return ViewDataBinding.<NativeManufacturerLayoutBinding>inflateInternal(inflater, R.layout.native_manufacturer_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NativeManufacturerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeManufacturerLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from this layout, since the result is cast to this type.
    return (NativeManufacturerLayoutBinding)bind(bindingComponent, view, R.layout.native_manufacturer_layout);
  }
}
