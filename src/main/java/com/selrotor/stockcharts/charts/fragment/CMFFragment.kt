/*
 * Shows the last displayRange values of cmfValues(20) as a red line on a SubChart, using the
 * symbol and OHLC data read from the hosting ChartsActivity. getDataList and getVolumeList run on
 * that data first. The window comes from the "periodRange" argument and is capped at the bar
 * count. When the series is shorter than the window, nothing is configured and the empty layout is
 * returned.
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
import kotlin.math.abs
import kotlin.math.max

class CMFFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = rootView.findViewById<SubChart>(R.id.subChart)
        val chartsActivity = activity as ChartsActivity
        ticker = chartsActivity.symbol
        ohlc = chartsActivity.ohlcData
        val args = arguments
        // Missing arguments fall back to 60 bars, and a range longer than the data is cut to
        // ohlc.size.
        var displayRange = args?.getInt("periodRange") ?: 60
        if (ohlc.size < displayRange) {
            displayRange = ohlc.size
        }

        getDataList(ohlc)
        getVolumeList(ohlc)
        var lineEntityList: MutableList<LineEntity> = ArrayList<LineEntity>()

        if (cmfValues(20).size >= displayRange){
            val d = cmfValues(20).subList(cmfValues(20).size - displayRange, cmfValues(20).size)
            lineEntityList.add(LineEntity(d, ticker, "CMF(20)", ContextCompat.getColor(chartsActivity,R.color.red),true))

            val maxCh = Collections.max(cmfValues(20).subList(cmfValues(20).size - displayRange, cmfValues(20).size))
            val minCh = Collections.min(cmfValues(20).subList(cmfValues(20).size - displayRange, cmfValues(20).size))

            subChart.maxPointNum = cmfValues(20).subList(cmfValues(20).size - displayRange, cmfValues(20).size).size
            subChart.isDisplayAxisYTitle = true
            // Symmetric range around zero with some headroom
            val maxChPrice = max(maxCh, abs(minCh)).toDouble()
            // The larger magnitude of the window's two extremes sets both bounds. For a maximum of
            // 0.2 and a minimum of -0.3, the magnitude is 0.3, which gives a top of 0.345 and a
            // bottom of -0.345, so zero stays centred.
            subChart.maxPrice = (maxChPrice * 1.15).toFloat()
            val minChPrice = -max(maxCh, abs(minCh)).toDouble()
            subChart.minPrice = (minChPrice * 1.15).toFloat()

            subChart.lineData = lineEntityList
        }

        return rootView
    }

    companion object {
        fun newInstance(days: Int): CMFFragment {
            val fragment = CMFFragment()
            var args = Bundle()
            args.putInt("periodRange", days)

            fragment.setArguments(args)
            return fragment
        }
    }

}
