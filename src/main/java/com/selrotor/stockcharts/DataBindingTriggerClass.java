package com.selrotor.stockcharts;

/**
 * Empty class that triggers the data binding compiler to generate the binding classes
 * for the layout resources.
 */
public class DataBindingTriggerClass {}
