/*
 * Exposes the views of the activity_charts layout as public final fields and offers static ways to
 * inflate that layout or attach to an already inflated view. Each inflate overload leads to
 * ViewDataBinding.inflateInternal with the layout id, and each bind overload leads to
 * ViewDataBinding.bind. Both use the default binding component unless one is passed.
 */
package com.selrotor.stockcharts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityChartsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar chartToolbar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FloatingActionButton mainFab;

  @NonNull
  public final Spinner spinnerNav;

  @NonNull
  public final FrameLayout subContainer1;

  @NonNull
  public final FrameLayout subContainer2;

  @NonNull
  public final FloatingActionButton subOneFab;

  @NonNull
  public final FloatingActionButton subTwoFab;

  /**
   * The views arrive already found and cast by the implementing class. This constructor only
   * stores them, so their order in the argument list must match the casts made there.
   */
  protected ActivityChartsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar chartToolbar, Guideline guideline, FrameLayout mainContainer,
      FloatingActionButton mainFab, Spinner spinnerNav, FrameLayout subContainer1,
      FrameLayout subContainer2, FloatingActionButton subOneFab, FloatingActionButton subTwoFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartToolbar = chartToolbar;
    this.guideline = guideline;
    this.mainContainer = mainContainer;
    this.mainFab = mainFab;
    this.spinnerNav = spinnerNav;
    this.subContainer1 = subContainer1;
    this.subContainer2 = subContainer2;
    this.subOneFab = subOneFab;
    this.subTwoFab = subTwoFab;
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and otherwise passes the arguments through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChartsBinding>inflateInternal(inflater, com.selrotor.stockcharts.R.layout.activity_charts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the returned layout has no parent yet.
    return ViewDataBinding.<ActivityChartsBinding>inflateInternal(inflater, com.selrotor.stockcharts.R.layout.activity_charts, null, false, component);
  }

  public static ActivityChartsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChartsBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the mapper for the binding of activity_charts. The cast relies on DataBinderMapperImpl
    // building an ActivityChartsBindingImpl when the view's tag matches; a mismatched tag throws
    // there.
    return (ActivityChartsBinding)bind(component, view, com.selrotor.stockcharts.R.layout.activity_charts);
  }
}
