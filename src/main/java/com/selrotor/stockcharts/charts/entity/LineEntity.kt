/*
 * Immutable data for one plotted line: its values, ticker, title, colour and a display flag.
 */
package com.selrotor.stockcharts.charts.entity

data class LineEntity(
        val lineList: List<Float> = mutableListOf(),
        val ticker: String = " ",
        val title: String = " ",
        val lineColor: Int = 0,
        val display: Boolean = false
)
