/*
 * Exposes the six views of the symbol_item layout and holds its two variables, a night mode
 * Boolean and a StockQuote. The getters return the stored fields directly. The setters are
 * abstract so the implementing class can record which variable changed. Static inflate overloads
 * lead to ViewDataBinding.inflateInternal with symbol_item, and bind overloads lead to
 * ViewDataBinding.bind, using the default component unless one is passed.
 */
package com.selrotor.stockcharts.databinding;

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

import com.selrotor.stockcharts.R;
import com.selrotor.stockcharts.main.StockQuote;

public abstract class SymbolItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView change;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView last;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView symbol;

  /**
   * Null is allowed and is read as false when the views are drawn.
   */
  @Bindable
  protected Boolean mIsNightMode;

  /**
   * Null is allowed; the quote fields are then read as null when the views are drawn.
   */
  @Bindable
  protected StockQuote mStock;

  /**
   * Stores the views handed in by the implementing class in argument order, which must match its
   * casts.
   */
  protected SymbolItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView change, View divider, TextView last, LinearLayout layout, TextView rating,
      TextView symbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.change = change;
    this.divider = divider;
    this.last = last;
    this.layout = layout;
    this.rating = rating;
    this.symbol = symbol;
  }

  /**
   * Implementations store the value and flag it as changed, so the next binding pass redraws the
   * views that depend on it.
   */
  public abstract void setIsNightMode(@Nullable Boolean IsNightMode);

  @Nullable
  public Boolean getIsNightMode() {
    return mIsNightMode;
  }

  public abstract void setStock(@Nullable StockQuote Stock);

  @Nullable
  public StockQuote getStock() {
    return mStock;
  }

  @NonNull
  public static SymbolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SymbolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SymbolItemBinding>inflateInternal(inflater, R.layout.symbol_item, root, attachToRoot, component);
  }

  @NonNull
  public static SymbolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SymbolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SymbolItemBinding>inflateInternal(inflater, R.layout.symbol_item, null, false, component);
  }

  public static SymbolItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SymbolItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the mapper returns a SymbolItemBindingImpl for a view tagged
    // layout/symbol_item_0; other tags throw there.
    return (SymbolItemBinding)bind(component, view, R.layout.symbol_item);
  }
}
