/*
 * Data-binding adapters that colour a stock row from its quote and the night-mode flag. Change
 * sign picks the text colour. Rating "1"–"5" picks the label and the day background. Night mode
 * only ever applies its colours, so the other branches leave a reused view as it was.
 */
package com.selrotor.stockcharts.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.selrotor.stockcharts.R

/**
 * With the default requireAll, data binding calls this only where the layout sets both textColor
 * and isNightModel.
 */
@BindingAdapter("textColor", "isNightModel")
fun TextView.setTextColor(stock: StockQuote, isNightMode: Boolean){
    when {
        // toFloat ignores surrounding spaces, so the default "0 " parses as 0 and takes the else
        // branch; a change that is not a number throws here.
        stock.change.toFloat() > 0 -> this.setTextColor(Color.parseColor("#009933"))
        stock.change.toFloat() < 0 -> this.setTextColor(Color.parseColor("#CC0000"))
        else -> {
            // The dark grey is set first and then overwritten at night, so the night colour wins.
            this.setTextColor(Color.parseColor("#1D1C1C"))
            if(isNightMode){
                this.setTextColor(ContextCompat.getColor(context, R.color.lightgray))
            }
        }
    }
}

@BindingAdapter("ratingColorText")
fun TextView.setRatingColorText(stock: StockQuote) {
    // Ratings "1" to "5" run from strong sell to strong buy; any other value clears the text.
    when (stock.rating) {
        "1" -> {
            setTextColor(Color.parseColor("#CC0000"))
            text = context.getString(R.string.strong_sell)
        }
        "2" -> {
            setTextColor(Color.parseColor("#CC0000"))
            text = context.getString(R.string.sell)
        }
        "3" -> {
            setTextColor(Color.parseColor("#0080FF"))
            text = context.getString(R.string.neutral)
        }
        "4" -> {
            setTextColor(Color.parseColor("#009933"))
            text = context.getString(R.string.buy)
        }
        "5" -> {
            setTextColor(Color.parseColor("#009933"))
            text = context.getString(R.string.strong_buy)
        }
        else -> text = ""
    }
}

/**
 * In night mode nothing is set here, so the row keeps whatever background its view already had.
 */
@BindingAdapter("rating", "backgroundColor")
fun LinearLayout.setBackgroundColor(stock: StockQuote, isNightMode: Boolean){
    // In night mode the background is never set here; by day rating "3" or any other value clears
    // the one a reused row had.
    if(!isNightMode){
        when (stock.rating) {
            "1" -> setBackgroundColor(Color.parseColor("#FFEBEE"))
            "2" -> setBackgroundColor(Color.parseColor("#FFEBEE"))
            "4" -> setBackgroundColor(Color.parseColor("#E8F5E9"))
            "5" -> setBackgroundColor(Color.parseColor("#E8F5E9"))
            else -> background = null
        }
    }
}

@BindingAdapter("nightModeTextColor")
fun TextView.setNightModeTextColor(isNightMode: Boolean) {
    // By day nothing is set, so the layout's own text colour stays.
    if(isNightMode){
        setTextColor(Color.WHITE)
    }
}

@BindingAdapter("dividerColor")
fun View.setDividerColor(isNightMode: Boolean) {
    // By day the divider keeps the background the layout gave it.
    if(isNightMode){
        background = ColorDrawable(ContextCompat.getColor(context, R.color.lightgray))
    }
}
