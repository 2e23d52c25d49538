/*
 * Holds typed, final references to the six views of the text input layout, with static inflate and
 * bind methods that return the binding. The implementation builds a slot array from the inflated
 * tree and hands each view to the constructor, which stores it in its field. The overloads without
 * a component use the default data binding component, and the deprecated ones pass theirs to
 * inflateInternal or bind with this layout's id.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;

/**
 * Data-binding class for view_text_input, the views of view/TextInput. Every view is found by id;
 * the layout declares no variables.
 */
public abstract class ViewTextInputBinding extends ViewDataBinding {
  /**
   * Non-null because the implementation casts each field's view out of its mapped slot before
   * calling this constructor.
   */
  @NonNull
  public final ImageButton buttonDropdown;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textToggle;

  @NonNull
  public final ToggleButton toggleButton;

  /**
   * The views arrive in this parameter order, which is not their slot order. For example,
   * buttonDropdown comes first from slot 3.
   */
  protected ViewTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonDropdown, EditText editText, TextView textError, TextView textLabel,
      TextView textToggle, ToggleButton toggleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDropdown = buttonDropdown;
    this.editText = editText;
    this.textError = textError;
    this.textLabel = textLabel;
    this.textToggle = textToggle;
    this.toggleButton = toggleButton;
  }

  @NonNull
  public static ViewTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component through, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ViewTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTextInputBinding>inflateInternal(inflater, R.layout.view_text_input, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached. The caller adds the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ViewTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewTextInputBinding>inflateInternal(inflater, R.layout.view_text_input, null, false, component);
  }

  public static ViewTextInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ViewTextInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view inflated from view_text_input by that layout id.
    return (ViewTextInputBinding)bind(component, view, R.layout.view_text_input);
  }
}
