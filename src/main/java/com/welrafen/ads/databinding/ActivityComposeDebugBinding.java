/*
 * Declares the typed fields of the data-binding layout activity_compose_debug and the static entry
 * points that create or attach an instance. Each inflate or bind overload that takes no component
 * fills in DataBindingUtil's default component and calls its deprecated twin. That twin hands the
 * layout id to ViewDataBinding, which supplies the concrete object, since this class is abstract.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;

public abstract class ActivityComposeDebugBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final Button buttonLoadJsonUI;

  @NonNull
  public final Button buttonShowAsBanner;

  @NonNull
  public final Button buttonShowInList;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textError;

  /**
   * Subclasses pass the views in this order after the three values forwarded to ViewDataBinding;
   * the fields are final and set only here.
   */
  protected ActivityComposeDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonBar, Button buttonLoadJsonUI, Button buttonShowAsBanner,
      Button buttonShowInList, EditText editText, TextView textError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBar = buttonBar;
    this.buttonLoadJsonUI = buttonLoadJsonUI;
    this.buttonShowAsBanner = buttonShowAsBanner;
    this.buttonShowInList = buttonShowInList;
    this.editText = editText;
    this.textError = textError;
  }

  @NonNull
  public static ActivityComposeDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed straight through to inflateInternal, unlike the view-binding classes,
    // which attach by hand.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComposeDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityComposeDebugBinding>inflateInternal(inflater, R.layout.activity_compose_debug, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityComposeDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComposeDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attaching, so the root gets no layout parameters from a parent.
    return ViewDataBinding.<ActivityComposeDebugBinding>inflateInternal(inflater, R.layout.activity_compose_debug, null, false, component);
  }

  public static ActivityComposeDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityComposeDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the result of ViewDataBinding.bind, which was looked up for layout
    // activity_compose_debug.
    return (ActivityComposeDebugBinding)bind(component, view, R.layout.activity_compose_debug);
  }
}
