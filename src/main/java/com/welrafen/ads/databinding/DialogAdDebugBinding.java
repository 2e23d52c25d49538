/*
 * Gives typed access to the five views of the dialog_ad_debug layout: two text views and three
 * buttons, one of which is a ToggleButton. Callers get an instance from inflate, with or without a
 * parent, or from bind on a view already inflated from that layout. The non-deprecated overloads
 * pass DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding. The
 * implementing subclass finds the views and hands them to the protected constructor.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;

public abstract class DialogAdDebugBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCopy;

  @NonNull
  public final ToggleButton buttonToggle;

  @NonNull
  public final Button buttonViewJsonUI;

  @NonNull
  public final TextView textPrettified;

  @NonNull
  public final TextView textRaw;

  /**
   * The parameter order is not the slot order the implementation uses. For example, buttonCopy
   * comes from slot 4 but is the first view argument here, so each view must go in its named
   * position.
   */
  protected DialogAdDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCopy, ToggleButton buttonToggle, Button buttonViewJsonUI, TextView textPrettified,
      TextView textRaw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCopy = buttonCopy;
    this.buttonToggle = buttonToggle;
    this.buttonViewJsonUI = buttonViewJsonUI;
    this.textPrettified = textPrettified;
    this.textRaw = textRaw;
  }

  @NonNull
  public static DialogAdDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static DialogAdDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed to the inflater. When it is true, the inflated view is added to root.
    return ViewDataBinding.<DialogAdDebugBinding>inflateInternal(inflater, R.layout.dialog_ad_debug, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAdDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static DialogAdDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, for callers that place the view themselves, such
    // as a dialog.
    return ViewDataBinding.<DialogAdDebugBinding>inflateInternal(inflater, R.layout.dialog_ad_debug, null, false, component);
  }

  public static DialogAdDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static DialogAdDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_ad_debug, because bind chooses the binding class
    // by that layout ID.
    return (DialogAdDebugBinding)bind(component, view, R.layout.dialog_ad_debug);
  }
}
