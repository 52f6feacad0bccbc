/*
 * Builds a volume-style subchart of the last displayRange points of the ChaikinOsc() series, using
 * the symbol and OHLC data held by the hosting ChartsActivity. The window length comes from the
 * "periodRange" argument set by newInstance and is capped at the number of OHLC bars. getDataList
 * and getVolumeList run on that data before ChaikinOsc() is read. The chart is configured only
 * when the series is at least as long as the window; otherwise the inflated layout is returned
 * with nothing set.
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
import com.selrotor.stockcharts.charts.view.SubVolumeChart
import java.util.Collections

class CHOFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.subvolume_fragment, container, false)
        val subVolumeChart = rootView.findViewById<SubVolumeChart>(R.id.subVolumeChart)
        val chartsActivity = activity as ChartsActivity
        ticker = chartsActivity.symbol
        ohlc = chartsActivity.ohlcData
        val args = arguments
        // The value 60 applies only when the fragment has no arguments bundle, because newInstance
        // always stores the key. With 40 bars and a periodRange of 60, the window shrinks to 40.
        var displayRange = args?.getInt("periodRange") ?: 60
        if (ohlc.size < displayRange) {
            displayRange = ohlc.size
        }

        getDataList(ohlc)
        getVolumeList(ohlc)
        var lineEntityList: MutableList<LineEntity> = ArrayList<LineEntity>()

        // The Y range is the series' own minimum and maximum within the window, with no padding,
        // unlike the symmetric range in CMFFragment.
        if (ChaikinOsc().size >= displayRange) {
            val d = ChaikinOsc().subList(ChaikinOsc().size - displayRange, ChaikinOsc().size)
            lineEntityList.add(LineEntity(d, ticker, "Chaikin Osc:", ContextCompat.getColor(chartsActivity, R.color.red), true))

            val maxCh = Collections.max(ChaikinOsc().subList(ChaikinOsc().size - displayRange, ChaikinOsc().size))
            val minCh = Collections.min(ChaikinOsc().subList(ChaikinOsc().size - displayRange, ChaikinOsc().size))

            subVolumeChart.maxPointNum = ChaikinOsc().subList(ChaikinOsc().size - displayRange, ChaikinOsc().size).size
            subVolumeChart.isDisplayAxisYTitle = true
            subVolumeChart.maxPrice = maxCh
            subVolumeChart.minPrice = minCh
            subVolumeChart.lineData = lineEntityList
        }

        return rootView
    }

    companion object {
        fun newInstance(days: Int): CHOFragment {
            val fragment = CHOFragment()
            var args = Bundle()
            args.putInt("periodRange", days)

            fragment.setArguments(args)
            return fragment
        }
    }


}
