/*
 * Shows a %B line for the latest days of the activity's close prices on a sub-chart. The symbol
 * and OHLC list are copied into package-level ticker and ohlc, getCloseList is run on the OHLC
 * list, and the last displayPointNum entries of percentBValues() form a single red line. The axis
 * is scaled from that window's extremes and the y-axis title is shown; if percentBValues() is
 * shorter than the window, nothing is set on the chart.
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

class PercentBFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.sub_fragment, container, false)
        val chart = rootView.findViewById<SubChart>(R.id.subChart)
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        // Falls back to 60 only when the fragment has no arguments, then is clipped to the row
        // count so the subList start never goes below zero.
        var displayPointNum = arguments?.getInt("periodRange") ?: 60
        if(ohlc.size < displayPointNum) displayPointNum = ohlc.size
        getCloseList(ohlc)
        val lines = mutableListOf<LineEntity>()
        if (percentBValues().size >= displayPointNum) {
            val data =
                percentBValues().subList(percentBValues().size - displayPointNum, percentBValues().size)
            val lineObj = LineEntity(
                data, ticker,
                "%B(20.2.0)",
                ContextCompat.getColor(activity, R.color.red), true
            )
            lines.add(lineObj)

            val tempMaxOsc =
                percentBValues().subList(percentBValues().size - displayPointNum, percentBValues().size)
            val tempMinOsc =
                percentBValues().subList(percentBValues().size - displayPointNum, percentBValues().size)
            val maxOscValue = Collections.max(tempMaxOsc)
            val minOscValue = Collections.min(tempMinOsc)

            chart.maxPointNum =
                percentBValues().subList(percentBValues().size - displayPointNum, percentBValues().size).size
            chart.isDisplayAxisYTitle = true
            chart.isDisplayLatitude = true
            // Extremes are pushed outward by ten percent of their magnitude, e.g. a max of 1.2
            // gives 1.32 and a min of -0.1 gives -0.11; a value of exactly 0 gets no margin.
            chart.maxPrice = maxOscValue + Math.abs(maxOscValue) * 0.1f
            chart.minPrice = minOscValue - Math.abs(minOscValue) * 0.1f
            chart.lineData = lines
        }
        return rootView
    }


    companion object {
        /**
         * The day count travels in the arguments bundle under "periodRange" so it can be read in
         * onCreateView.
         */
        fun newInstance(days: Int): PercentBFragment {
            val args = Bundle()
            args.putInt("periodRange", days)
            val fragment = PercentBFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
