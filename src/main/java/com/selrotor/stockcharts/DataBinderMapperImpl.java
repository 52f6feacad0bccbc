/*
 * Maps layout resource ids and view tags to binding objects for the two bound layouts, and maps
 * property ids back to their names. A layout id is first reduced to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag then picks and checks the binding class. The
 * string lookups sit in nested holder classes, and collectDependencies also returns the library's
 * base adapter mapper.
 */
package com.selrotor.stockcharts;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrotor.stockcharts.databinding.ActivityChartsBindingImpl;
import com.selrotor.stockcharts.databinding.SymbolItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCHARTS = 1;

  private static final int LAYOUT_SYMBOLITEM = 2;

  /**
   * Keys are layout resource ids and values are the local constants 1 and 2. A missing key reads
   * back as 0, which the callers below treat as a layout this mapper does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selrotor.stockcharts.R.layout.activity_charts, LAYOUT_ACTIVITYCHARTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selrotor.stockcharts.R.layout.symbol_item, LAYOUT_SYMBOLITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHARTS: {
          // The tag must be exactly this string; a tagged view with any other tag throws instead
          // of returning null.
          if ("layout/activity_charts_0".equals(tag)) {
            return new ActivityChartsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charts is invalid. Received: " + tag);
        }
        case  LAYOUT_SYMBOLITEM: {
          if ("layout/symbol_item_0".equals(tag)) {
            return new SymbolItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for symbol_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are absent from the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Even for a known layout whose first view is tagged, no binding is built and null is
    // returned; only a missing tag throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Maps a tag such as layout/symbol_item_0 to its layout resource id; unknown tags give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isNightMode");
      sKeys.put(2, "stock");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_charts_0", com.selrotor.stockcharts.R.layout.activity_charts);
      sKeys.put("layout/symbol_item_0", com.selrotor.stockcharts.R.layout.symbol_item);
    }
  }
}
