/*
 * Gives typed access to the three views with ids in activity_calculator, plus the usual ways to
 * inflate that layout or bind an existing view. Each of them goes through the data-binding library
 * with this layout's id, and the library then builds the concrete binding for it.
 */
package com.welrafen.qxcalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerView;

/**
 * Data-binding class for activity_calculator: the questions container, the result list and the
 * sticky ad container. The layout declares no variables.
 */
public abstract class ActivityCalculatorBinding extends ViewDataBinding {
  /**
   * Fields are final and set only in the constructor, from views the library found by id.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final QxRecyclerView recyclerView;

  @NonNull
  public final FrameLayout stickyAdContainer;

  /**
   * _localFieldCount is the number of observed fields; the implementation passes 0.
   */
  protected ActivityCalculatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerView, QxRecyclerView recyclerView, FrameLayout stickyAdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerView = containerView;
    this.recyclerView = recyclerView;
    this.stickyAdContainer = stickyAdContainer;
  }

  @NonNull
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as for LayoutInflater: when true, the root view is added to root.
    return ViewDataBinding.<ActivityCalculatorBinding>inflateInternal(inflater, R.layout.activity_calculator, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so layout parameters on the root element are not
    // resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCalculatorBinding>inflateInternal(inflater, R.layout.activity_calculator, null, false, component);
  }

  /**
   * The view has to be the root of an inflated activity_calculator layout.
   */
  public static ActivityCalculatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityCalculatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the library's bind returns the base ViewDataBinding type.
    return (ActivityCalculatorBinding)bind(component, view, R.layout.activity_calculator);
  }
}
