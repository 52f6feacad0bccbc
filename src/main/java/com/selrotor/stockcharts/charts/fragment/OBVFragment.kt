/*
 * Builds an On Balance Volume sub-chart for the most recent days of the activity's price data. It
 * copies the symbol and OHLC list from ChartsActivity into the package-level ticker and ohlc, runs
 * getCloseList and getVolumeList, then takes the last displayPointNum values of obvLine() as one
 * red line. The y range is set from that window's minimum and maximum; when obvLine() is shorter
 * than the window, the chart is left unset.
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

class OBVFragment : Fragment() {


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
        // The window defaults to 60 only when no arguments bundle exists, and is capped at the
        // number of OHLC rows, e.g. 60 requested with 45 rows gives 45.
        var displayPointNum = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < displayPointNum) displayPointNum = ohlc.size
        getCloseList(ohlc)
        getVolumeList(ohlc)
        val lines = mutableListOf<LineEntity>()
        if (obvLine().size >= displayPointNum) {
            val data = obvLine().subList(obvLine().size - displayPointNum, obvLine().size)
            val lineObj = LineEntity(
                data, ticker,
                "On Balance Volume",
                ContextCompat.getColor(activity, R.color.red), true
            )
            lines.add(lineObj)

            val tempMaxRSI = obvLine().subList(obvLine().size - displayPointNum, obvLine().size)
            val tempMinRSI = obvLine().subList(obvLine().size - displayPointNum, obvLine().size)
            val maxObvValue = Collections.max(tempMaxRSI)
            val minObvValue = Collections.min(tempMinRSI)


            // Equals displayPointNum, since the sublist spans exactly that many entries.
            chart.maxPointNum =
                obvLine().subList(obvLine().size - displayPointNum, obvLine().size).size
            chart.isDisplayAxisYTitle = false
            chart.isDisplayLatitude = true
            // Padding by ten percent of the absolute value always widens the range outward, even
            // for negatives: a max of 1000 becomes 1100 and a min of -500 becomes -550.
            chart.maxPrice = maxObvValue + Math.abs(maxObvValue) * 0.1f
            chart.minPrice = minObvValue - Math.abs(minObvValue) * 0.1f
            chart.lineData = lines
        }

        return rootView
    }

    companion object {
        /**
         * Stores the day count under "periodRange", which onCreateView reads back as the window
         * size.
         */
        fun newInstance(days: Int): OBVFragment {
            val args = Bundle()
            args.putInt("periodRange", days)
            val fragment = OBVFragment()
            fragment.arguments = args
            return fragment
        }


    }
}
