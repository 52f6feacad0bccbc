/*
 * Builds a sub-chart panel that draws Aroon Up and Aroon Down, each with a period of 25, over the
 * most recent days of the hosting ChartsActivity's price data. newInstance stores the day count in
 * the fragment arguments, and onCreateView reads it back and clips it to the number of ohlc rows.
 * onCreateView then copies the symbol and ohlc data from the activity into ticker and ohlc and
 * calls getDataList before it asks for either Aroon series. Both lines are cut to their last range
 * values and drawn on a fixed 0 to 100 scale.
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

class AROONFragment : Fragment() {
    companion object {
        /**
         * The count travels under the key periodRange, which onCreateView reads back, so both
         * sides must use the same key.
         */
        fun newInstance(days: Int): AROONFragment {
            return AROONFragment().apply {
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
        // The cast fails unless the fragment is hosted by a ChartsActivity.
        val chartsActivity = activity as ChartsActivity
        ticker = chartsActivity.symbol
        ohlc = chartsActivity.ohlcData
        val arguments = arguments
        // Without arguments the window defaults to 60 days; if 120 days are requested but only 80
        // ohlc rows exist, the check below lowers range to 80.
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
        // If the series holds fewer values than range, the SubChart is returned with no lines or
        // scale set.
        if (aroonUp(25).size >= range) {
            // subList(size - range, size) keeps the newest range values: with 200 values and a
            // range of 60, it keeps indices 140 to 199.
            val line1 =
                LineEntity(
                    aroonUp(25).subList(aroonUp(25).size - range, aroonUp(25).size),
                    ticker,
                    "Aroon Up(25)", ContextCompat.getColor(chartsActivity, R.color.blue), true
                )
            data.add(line1)

            val line2 =
                LineEntity(
                    aroonDown(25).subList(aroonDown(25).size - range, aroonDown(25).size),
                    ticker,
                    "Aroon Down(25)",
                    ContextCompat.getColor(chartsActivity, R.color.red),
                    true
                )
            data.add(line2)

            subChart.maxPointNum =
                aroonUp(25).subList(aroonUp(25).size - range, aroonUp(25).size).size
            subChart.isDisplayAxisYTitle = true
            subChart.isDisplayLatitude = true
            subChart.maxPrice = 100f
            subChart.minPrice = 0f
            subChart.lineData = data
        }
        return view
    }
}
