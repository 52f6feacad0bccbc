/*
 * Builds an oscillator panel from the symbol and OHLC list read from ChartsActivity. It clamps the
 * periodRange argument to the bar count and plots the last rate values of EMVValues(14) as one red
 * line in a SubChart. The y-range is the exact min and max of the shown values with no padding.
 * The chart stays empty if the series has fewer than rate points.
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

class EMVFragment : Fragment() {
    companion object {
        fun newInstance(days: Int): EMVFragment {
            val fragment = EMVFragment()
            val args = Bundle()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = view.findViewById<SubChart>(R.id.subChart)
        val mActivity = activity as ChartsActivity
        ticker = mActivity.symbol
        ohlc = mActivity.ohlcData

        var rate = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < rate)
            rate = ohlc.size


        // getDataList and getVolumeList both run on ohlc before EMVValues is read.
        getDataList(ohlc)
        getVolumeList(ohlc)
        val lineData = ArrayList<LineEntity>()
        if (EMVValues(14).size >= rate) {

            lineData.add(LineEntity(EMVValues(14).subList(EMVValues(14).size - rate, EMVValues(14).size), ticker, "EMV(14)", ContextCompat.getColor(mActivity, R.color.red), true))

            val max = Collections.max(EMVValues(14).subList(EMVValues(14).size - rate, EMVValues(14).size))
            val min = Collections.min(EMVValues(14).subList(EMVValues(14).size - rate, EMVValues(14).size))

            // There is one point per displayed value, so maxPointNum equals rate.
            subChart.maxPointNum = EMVValues(14).subList(EMVValues(14).size - rate, EMVValues(14).size).size
            subChart.isDisplayAxisYTitle = true
            subChart.isDisplayLatitude = true
            // The bounds are the raw extremes: values from -3 to 5 give minPrice -3 and maxPrice
            // 5.
            subChart.maxPrice = max
            subChart.minPrice = min
            subChart.lineData = lineData

        }

        return view
    }
}
