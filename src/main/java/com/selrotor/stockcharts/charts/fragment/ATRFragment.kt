/*
 * Builds a sub-chart panel that plots ATR with a 14-period setting over the most recent days of
 * the hosting ChartsActivity's data. newInstance stores periodRange, and onCreateView clips it to
 * the ohlc size and copies ticker and ohlc from the activity. onCreateView then calls getDataList
 * and slices initATR(14) to its last range values. The vertical scale is derived from the values
 * that are visible.
 */
package com.selrotor.stockcharts.charts.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selrotor.stockcharts.R
import com.selrotor.stockcharts.charts.ChartsActivity
import com.selrotor.stockcharts.charts.entity.LineEntity
import com.selrotor.stockcharts.charts.view.SubChart
import java.util.Collections

class ATRFragment : Fragment() {
    companion object {
        fun newInstance(days: Int): ATRFragment {
            return ATRFragment().apply {
                arguments = Bundle().apply {
                    putInt("periodRange", days)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = view.findViewById<SubChart>(R.id.subChart)
        val chartsActivity = activity as ChartsActivity
        ticker = chartsActivity.symbol
        ohlc = chartsActivity.ohlcData
        val arguments = arguments
        var range = if (arguments != null) {
            arguments.getInt("periodRange")
        } else {
            60
        }
        if (ohlc.size < range) {
            range = ohlc.size
        }
        getDataList(ohlc)
        val data: MutableList<LineEntity> = java.util.ArrayList()
        // When range is 0, as with empty ohlc data, this check passes with an empty slice, and
        // Collections.max below then throws NoSuchElementException.
        if (initATR(14).size >= range) {
            val line1 =
                LineEntity(
                    initATR(14).subList(initATR(14).size - range, initATR(14).size),
                    ticker,
                    "ATR(14)", ContextCompat.getColor(chartsActivity, R.color.red), true
                )
            data.add(line1)
            // max and min are taken only over the visible slice, so values outside the window do
            // not stretch the axis.
            val max =
                Collections.max(initATR(14).subList(initATR(14).size - range, initATR(14).size))
            val min =
                Collections.min(initATR(14).subList(initATR(14).size - range, initATR(14).size))
            subChart.maxPointNum =
                initATR(14).subList(initATR(14).size - range, initATR(14).size).size
            subChart.isDisplayAxisYTitle = true
            subChart.isDisplayLatitude = true
            // These two lines add a 10% margin above and below: visible ATR values from 1.0 to 2.0
            // give an axis from 0.9 to 2.2.
            subChart.maxPrice = max * 1.1f
            subChart.minPrice = min * 0.9f
            subChart.lineData = data
        }
        return view
    }
}
