/*
 * Builds a sub-chart fragment that plots two lines labelled %K(14,3) and %D(3) on a fixed 0 to 100
 * scale. newInstance stores the requested period in the fragment's arguments. onCreateView reads
 * the symbol and OHLC bars from the hosting ChartsActivity into the shared ticker and ohlc
 * variables and calls getDataList(ohlc). Only after that does it read initK(14) and initD(), so
 * that order must be kept. Both series are cut to their last totalData values so they line up at
 * the right edge.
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

class KDLineFragment: Fragment() {

    companion object {
        fun newInstance(days: Int): KDLineFragment{
            val fg = KDLineFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange", days)
            fg.arguments = bundle
            return fg
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = view.findViewById<SubChart>(R.id.subChart)

        // Hooking up to activity and retrieving data
        val activity: ChartsActivity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData

        // The default window of 60 points applies only when the fragment has no arguments, because
        // newInstance always sets periodRange.
        var totalData = 60

        if (arguments != null) {
            totalData = requireArguments().getInt("periodRange")
        }

        // A request longer than the bar history shrinks to the bar count, so 90 requested with 40
        // bars shows 40 points.
        if (ohlc.size < totalData) {
            totalData = ohlc.size
        }

        getDataList(ohlc)

        // Drawing Chart
        val lineDataList = ArrayList<LineEntity>()

        // If either series is shorter than the window, the chart gets no lines or bounds, but the
        // view is still returned.
        if (initK(14).size >= totalData && initD().size >= totalData) {
            val k14: List<Float> =
                initK(14).subList(initK(14).size - totalData, initK(14).size)
            lineDataList.add(
                LineEntity(
                    k14,
                    ticker,
                    "%K(14,3)",
                    ContextCompat.getColor(activity, R.color.blue),
                    true
                )
            )

            val d: List<Float> =
                initD().subList(initD().size - totalData, initD().size)
            lineDataList.add(
                LineEntity(
                    d,
                    ticker,
                    "%D(3)",
                    ContextCompat.getColor(activity, R.color.red),
                    true
                )
            )

            subChart.maxPointNum = initK(14).subList(initK(14).size - totalData, initK(14).size).size
            subChart.maxPrice = 100f
            subChart.minPrice = 0f
            subChart.lineData = lineDataList
        }

        return view
    }
}
