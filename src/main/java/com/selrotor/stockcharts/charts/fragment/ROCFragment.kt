/*
 * Plots a 12-period ROC line for the most recent days on a sub-chart. It fills package-level
 * ticker and ohlc from ChartsActivity and runs getCloseList. When initROC(12) has at least
 * displayPointNum values, the tail of that length becomes one red line. The axis bounds come from
 * the window's extremes with a fixed margin, and the y-axis title and latitude lines are enabled.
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

class ROCFragment : Fragment() {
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
        // Defaults to 60 when no arguments exist and is capped at ohlc.size, so short histories
        // show every row.
        var displayPointNum = arguments?.getInt("periodRange") ?: 60
        if(ohlc.size < displayPointNum) displayPointNum = ohlc.size
        getCloseList(ohlc)
        val lines = mutableListOf<LineEntity>()
        // initROC(12) is called again for each sublist, bound and count below; a shorter result
        // leaves the chart without data.
        if (initROC(12).size >= displayPointNum) {
            val data = initROC(12).subList(initROC(12).size - displayPointNum, initROC(12).size)
            val lineObj = LineEntity(
                data, ticker,
                "ROC",
                ContextCompat.getColor(activity, R.color.red), true
            )
            lines.add(lineObj)

            val tempMaxOsc =
                initROC(12).subList(initROC(12).size - displayPointNum, initROC(12).size)
            val tempMinOsc =
                initROC(12).subList(initROC(12).size - displayPointNum, initROC(12).size)
            val maxOscValue = Collections.max(tempMaxOsc)
            val minOscValue = Collections.min(tempMinOsc)

            chart.maxPointNum =
                initROC(12).subList(initROC(12).size - displayPointNum, initROC(12).size).size
            chart.isDisplayAxisYTitle = true
            chart.isDisplayLatitude = true
            // Unlike the percent margin used by the OBV and %B charts, a flat five units is added
            // on each side: values between -8 and 14 give an axis from -13 to 19.
            chart.maxPrice = maxOscValue + (5f)
            chart.minPrice = minOscValue - (5f)
            chart.lineData = lines
        }

        return rootView
    }

    companion object {
        /**
         * Creates the fragment with the window length stored as "periodRange".
         */
        fun newInstance(days: Int): ROCFragment {
            val args = Bundle()
            args.putInt("periodRange", days)
            val fragment = ROCFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
