package com.selrotor.stockcharts.main

    /**
     * The ticker symbol is appended right after symbol= in CHART_URL and QUOTE_URL.
     */
    const val CHART_URL = "http://www.quotes-site.example/app_stockcharts/appstockcharts.php?symbol="
    const val STOCK_SYMBOLS_URL = "http://www.quotes-site.example/stocks/stocksymbols_us.txt"
    const val TAG_QUOTE = "stockquote"
    const val TAG_LAST_PRICE = "last"
    const val TAG_CHANGE = "change"
    const val TAG_PERCENT_CHANGE = "percent"
    const val TAG_RATING = "rating"
    const val SORT_SYMBOL = "Sort by symbol"
    const val FIRST_ADD = "First added"
    const val SORT_RATING = "Sort by rating"
    const val QUOTE_URL = "http://quotes-site.example/app_stockquote/app_stockchart.php?symbol="
