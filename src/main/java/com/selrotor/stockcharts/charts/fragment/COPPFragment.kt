/*
 * Draws the last displayRange values of coppValues() on a SubChart, after getCloseList has run on
 * the OHLC data taken from the hosting ChartsActivity. The window length comes from the
 * "periodRange" argument (60 when there are no arguments) and never exceeds the bar count. Only
 * this chart turns on latitude lines, and its Y bounds are the window's own minimum and maximum
 * with no padding.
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

class COPPFragment : Fragment() {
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
        var displayRange = args?.getInt("periodRange") ?: 60
        if (ohlc.size < displayRange) {
            displayRange = ohlc.size
        }

        getCloseList(ohlc)
        var lineEntityList: MutableList<LineEntity> = ArrayList<LineEntity>()

        // A series shorter than the window leaves the chart unconfigured: with 30 values and a
        // window of 40, nothing is drawn. With 50 values and a window of 40, indices 10 to 49 are
        // plotted.
        if (coppValues().size >= displayRange){
            val d = coppValues().subList(coppValues().size - displayRange, coppValues().size)
            lineEntityList.add(LineEntity(d,ticker, "COPP(14,11,10)", ContextCompat.getColor(chartsActivity,R.color.red),true))
            val maxCh = Collections.max(coppValues().subList(coppValues().size - displayRange, coppValues().size))
            val minCh = Collections.min(coppValues().subList(coppValues().size - displayRange, coppValues().size))
            subChart.maxPointNum = coppValues().subList(coppValues().size - displayRange, coppValues().size).size

            subChart.isDisplayAxisYTitle = true
            subChart.isDisplayLatitude = true
            subChart.maxPrice = maxCh
            subChart.minPrice = minCh
            subChart.lineData = lineEntityList
        }

        return rootView
    }

    companion object {
        fun newInstance(days: Int): COPPFragment {
            val fragment = COPPFragment()
            var args = Bundle()
            args.putInt("periodRange", days)

            fragment.setArguments(args)
            return fragment
        }
    }

}
