/*
 * Shows the "Accum/Dist" line for the latest sessions in a SubChart. onCreateView copies the host
 * ChartsActivity's symbol and OHLC data into the shared ticker and ohlc properties. It then calls
 * getDataList and getVolumeList on that data, reads adlLine() and cuts it to the requested window
 * before handing it to the chart.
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
import java.util.Collections

class ADLFragment: Fragment() {

    companion object {
        /**
         * Stores the window length under "periodRange" in the arguments Bundle, where onCreateView
         * reads it back. The framework keeps arguments when it recreates the fragment.
         */
        fun newInstance(days: Int): ADLFragment {
            val f = ADLFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange", days)
            f.arguments = bundle
            return f
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = root.findViewById<SubChart>(R.id.subChart)
        // The cast and the following !! throw if the fragment is not attached to a ChartsActivity.
        val activity = activity as ChartsActivity?
        ticker = activity!!.symbol

        ohlc = activity.ohlcData

        // Falls back to 60 sessions only when there is no arguments Bundle. The value is then
        // clamped to the available data: with 40 bars and a request for 60, days becomes 40.
        var days = 60
        val arguments = arguments
        if (arguments != null)
            days = arguments.getInt("periodRange")

        if (ohlc.size < days) {
            days = ohlc.size
        }
        getDataList(ohlc)
        getVolumeList(ohlc)
        val lineData = ArrayList<LineEntity>()
        // Draws only when the series has at least days points; otherwise the chart keeps its
        // defaults. With 100 points and days of 60, subList(40, 100) takes the newest 60, and
        // their min and max become the y-range with no padding.
        if (adlLine().size - days >= 0) {
            val adlLine: List<Float> = adlLine().subList(adlLine().size - days, adlLine().size)
            lineData.add(LineEntity(adlLine, ticker, "Accum/Dist", ContextCompat.getColor(activity, R.color.red), true))
            val maxPrice = Collections.max(adlLine().subList(adlLine().size - days, adlLine().size))
            val minPrice = Collections.min(adlLine().subList(adlLine().size - days, adlLine().size))
            subChart.maxPointNum = adlLine().subList(adlLine().size - days, adlLine().size).size

            subChart.isDisplayAxisYTitle = false
            subChart.isDisplayLatitude = true
            subChart.maxPrice = maxPrice
            subChart.minPrice = minPrice
            subChart.lineData = lineData
        }

        return root
    }
}
