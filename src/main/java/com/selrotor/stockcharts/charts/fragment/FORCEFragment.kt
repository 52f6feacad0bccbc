/*
 * Shows FORCE(13) as a red line in a SubVolumeChart. It reads the symbol and OHLC list from
 * ChartsActivity, clamps periodRange to the bar count and draws the last rate values of
 * forceValues(). The vertical range is symmetric around zero, so positive and negative readings
 * share one scale.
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

class FORCEFragment : Fragment() {
    companion object {

        fun newInstance(days: Int): FORCEFragment {
            val fragment = FORCEFragment()
            val args = Bundle()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.subvolume_fragment, container, false)
        val subVolumeChart = view.findViewById<SubVolumeChart>(R.id.subVolumeChart)

        val mActivity = activity as ChartsActivity
        ticker = mActivity.symbol
        ohlc = mActivity.ohlcData
        var rate = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < rate)
            rate = ohlc.size

        // getCloseList and getVolumeList run on ohlc before forceValues is called.
        getCloseList(ohlc)
        getVolumeList(ohlc)
        val lineData = ArrayList<LineEntity>()
        // This check needs strictly more than rate values, so a series exactly rate long shows
        // nothing.
        if (forceValues().size > rate) {

            lineData.add(LineEntity(forceValues().subList(forceValues().size - rate, forceValues().size), ticker, "FORCE(13)", ContextCompat.getColor(mActivity, R.color.red), true))

            val max = Collections.max(forceValues().subList(forceValues().size - rate, forceValues().size))
            val min = Collections.min(forceValues().subList(forceValues().size - rate, forceValues().size))

            subVolumeChart.maxPointNum = forceValues().subList(forceValues().size - rate, forceValues().size).size
            subVolumeChart.isDisplayAxisYTitle = true
            // The bound is the larger magnitude truncated to a whole number: max 1234.7 and min
            // -2000.3 give a range of -2000 to 2000.
            subVolumeChart.maxPrice = Math.max(max, Math.abs(min)).toInt().toFloat()
            subVolumeChart.minPrice = -Math.max(max, Math.abs(min)).toInt().toFloat()
            subVolumeChart.lineData = lineData

        }

        return view
    }
}
