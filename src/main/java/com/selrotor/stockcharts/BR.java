/*
 * Integer ids for bindable properties: all, night mode, and stock.
 */
package com.selrotor.stockcharts;

public class BR {
  public static final int _all = 0;

  public static final int isNightMode = 1;

  public static final int stock = 2;
}
