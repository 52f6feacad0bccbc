/*
 * Builds a sub-chart fragment that plots one line labelled MASS(25) over a window of recent bars.
 * onCreateView reads the symbol and OHLC bars from the hosting ChartsActivity into shared
 * variables. It calls getDataList(ohlc) before MASSValues(25) is read, then keeps the last
 * totalData values.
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

class MASSFragment: Fragment() {

    companion object {
        fun newInstance(days: Int): MASSFragment {
            val fg = MASSFragment()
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

        var totalData = 60

        if (arguments != null) {
            totalData = requireArguments().getInt("periodRange")
        }

        // When there are fewer bars than the requested period, the window shrinks to the bar
        // count, so 90 requested with 30 bars shows 30.
        if (ohlc.size < totalData) {
            totalData = ohlc.size
        }

        getDataList(ohlc)

        // Drawing Chart
        val lineDataList = ArrayList<LineEntity>()

        // If MASSValues(25) returns fewer values than the window, the chart is left without lines
        // or bounds.
        if (MASSValues(25).size >= totalData) {
            val mass25: List<Float> = MASSValues(25).subList(MASSValues(25).size - totalData, MASSValues(25).size)
            lineDataList.add(LineEntity(mass25,ticker,"MASS(25)", ContextCompat.getColor(activity,R.color.red),true))

            var maxMASS = Collections.max(MASSValues(25).subList(MASSValues(25).size - totalData, MASSValues(25).size))
            var minMASS = Collections.min(MASSValues(25).subList(MASSValues(25).size - totalData, MASSValues(25).size))

            subChart.maxPointNum = MASSValues(25).subList(MASSValues(25).size - totalData, MASSValues(25).size).size
            // The Y-axis title and latitude lines are turned on here, as in MFIFragment, but not
            // in the KD and MACD charts.
            subChart.isDisplayAxisYTitle = true
            subChart.isDisplayLatitude = true
            // The bounds are the exact minimum and maximum of the visible window with no padding,
            // so the line touches the top and bottom. For example, values from 24.1 to 27.3 give
            // exactly that range.
            subChart.maxPrice = maxMASS
            subChart.minPrice = minMASS
            subChart.lineData = lineDataList
        }

        return view
    }
}
