/*
 * Draws one line labeled "Wam%R(14)" in a sub chart for the trailing window of the hosting
 * ChartsActivity's bars, on a fixed scale from -100 to 0. As in the candlestick fragment,
 * newInstance passes the window length through the "periodRange" argument, and onCreateView caps
 * it at the number of bars available. The symbol and OHLC list are copied from the activity before
 * getCloseList runs.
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

import java.util.ArrayList

class WPRFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = root.findViewById<SubChart>(R.id.subChart)
        // The cast throws unless the host is a ChartsActivity.
        val chartsActivity = activity as ChartsActivity
        ticker = chartsActivity.symbol
        ohlc = chartsActivity.ohlcData

        val periodRange = arguments?.getInt("periodRange") ?: 60

        // The window is capped at the available bars: 60 requested with 30 bars gives 30.
        val index = if (ohlc.size >= periodRange)
            periodRange
        else
            ohlc.size

        getCloseList(ohlc)
        val lineList = ArrayList<LineEntity>()

        // With fewer points than the window, the inflated layout is returned with no data set.
        if (initWPR(14).size < index) {
            return root
        }
        val wpr14 = initWPR(14).subList(initWPR(14).size - index, initWPR(14).size)

        lineList.add(
            LineEntity(wpr14, ticker, "Wam%R(14)", ContextCompat.getColor(chartsActivity,R.color.red), true))
        // This is the same slice as wpr14, so its size equals index and sets the chart's point
        // count.
        val wpr =
            initWPR(14).subList(initWPR(14).size - index, initWPR(14).size)
        subChart.apply {
            maxPointNum = wpr.size
            isDisplayAxisYTitle = true
            isDisplayLatitude = true
            // The Y axis is fixed from -100 at the bottom to 0 at the top, not fitted to the
            // values.
            maxPrice = 0F
            minPrice = -100F
            lineData = lineList
        }
        return root
    }

    companion object {
        /**
         * The day count is stored under "periodRange", matching the key read in onCreateView.
         */
        fun newInstance(days: Int): WPRFragment {
            val f = WPRFragment()
            val wpr = Bundle()
            wpr.putInt("periodRange", days)
            f.arguments = wpr
            return f
        }
    }
}
