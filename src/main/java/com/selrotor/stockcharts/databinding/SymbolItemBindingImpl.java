/*
 * Fills the symbol_item row from a StockQuote and a night mode flag. Each setter stores a
 * variable, sets its dirty bit and asks for a rebind. executeBindings later takes and clears the
 * bits under the lock and updates only the views whose inputs changed. Bit 0x1 marks night mode,
 * 0x2 marks the stock, and 0x4 marks a full invalidation that redraws everything.
 */
package com.selrotor.stockcharts.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrotor.stockcharts.BR;
import com.selrotor.stockcharts.main.StockQuote;

public class SymbolItemBindingImpl extends SymbolItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public SymbolItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root LinearLayout at 0 and six child views at 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SymbolItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    // Each bound view's tag is cleared once the view has been placed in its field.
    this.change.setTag(null);
    this.divider.setTag(null);
    this.last.setTag(null);
    this.layout.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rating.setTag(null);
    this.symbol.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone still passes every mask test below (0x7, 0x6 and 0x5), so a full invalidation
        // redraws all views.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // An unknown id returns false; a value of the wrong type throws ClassCastException from the
    // cast.
    if (BR.isNightMode == variableId) {
      setIsNightMode((Boolean) variable);
    }
    else if (BR.stock == variableId) {
      setStock((StockQuote) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsNightMode(@Nullable Boolean IsNightMode) {
    this.mIsNightMode = IsNightMode;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isNightMode);
    super.requestRebind();
  }
  @Override
  public void setStock(@Nullable StockQuote Stock) {
    this.mStock = Stock;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.stock);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and reset in one locked step, so a setter that runs during this pass
    // sets a fresh bit for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        boolean javaLangBooleanUnboxIsNightMode = false;
        java.lang.String stockTickerSymbol = null;
        java.lang.String stockChange = null;
        java.lang.String stockPerChange = null;
        com.selrotor.stockcharts.main.StockQuote stock = mStock;
        java.lang.Boolean isNightMode = mIsNightMode;

        java.lang.String stockLast = null;
        java.lang.String javaLangStringStockGetChangeStockGetPer_change = null;

    if ((dirtyFlags & 0x7L) != 0) {



                    // A null night mode leaves the flag false.
                    if (isNightMode != null) {
                        // read isNightMode.booleanValue()
                        javaLangBooleanUnboxIsNightMode = androidx.databinding.ViewDataBinding.safeUnbox(isNightMode);
                    }
        // Stock strings are read only when the stock changed or on a full invalidation; 0x1 alone
        // skips this.
        if ((dirtyFlags & 0x6L) != 0) {



                    // With a null stock all four strings stay null. The joined change text below
                    // then reads nullnull, since Java writes a null operand as null.
                    if (stock != null) {
                        // read stock.getLast()
                        stockLast = stock.getLast();
                        // read stock.getChange()
                        stockChange = stock.getChange();
                        // read stock.getTickerSymbol()
                        stockTickerSymbol = stock.getTickerSymbol();
                        // read stock.getPer_change()
                        stockPerChange = stock.getPer_change();
                    }


                    // read stock.getChange() + stock.getPer_change()
                    javaLangStringStockGetChangeStockGetPer_change = stockChange + stockPerChange;
        }
    }
    // Text is rewritten only for stock changes or a full pass. For example, flags 0x1 from
    // setIsNightMode give 0x1 & 0x6 = 0, so the texts stay as they were.
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.change, javaLangStringStockGetChangeStockGetPer_change);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.last, stockLast);
        com.selrotor.stockcharts.main.BindingUtilsKt.setRatingColorText(this.rating, stock);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.symbol, stockTickerSymbol);
    }
    // Colors depend on both inputs, so any bit triggers them. The stock passed is always the
    // current mStock, even when only night mode changed.
    if ((dirtyFlags & 0x7L) != 0) {

        com.selrotor.stockcharts.main.BindingUtilsKt.setTextColor(this.change, stock, javaLangBooleanUnboxIsNightMode);
        com.selrotor.stockcharts.main.BindingUtilsKt.setTextColor(this.last, stock, javaLangBooleanUnboxIsNightMode);
        com.selrotor.stockcharts.main.BindingUtilsKt.setBackgroundColor(this.layout, stock, javaLangBooleanUnboxIsNightMode);
    }
    // Runs for night mode changes or full passes. For example, flags 0x2 from setStock give 0x2 &
    // 0x5 = 0, so the divider and symbol colors are skipped.
    if ((dirtyFlags & 0x5L) != 0) {

        com.selrotor.stockcharts.main.BindingUtilsKt.setDividerColor(this.divider, javaLangBooleanUnboxIsNightMode);
        com.selrotor.stockcharts.main.BindingUtilsKt.setNightModeTextColor(this.symbol, javaLangBooleanUnboxIsNightMode);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
