package com.selrotor.stockcharts.main

/**
 * One row's quote as display strings, filled in place once fetched.
 */
data class StockQuote(
    var tickerSymbol: String = " ",
    var last : String = "0 ", //last price
    var change: String = "0 ",
    var per_change: String = "0 ", //percent change
    var rating: String = " "
)
