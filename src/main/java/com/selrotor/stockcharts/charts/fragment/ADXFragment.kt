/*
 * Plots +DI, -DI and a line labelled ADX(14) for the latest sessions in one SubChart. onCreateView
 * pulls the symbol and OHLC bars from the host ChartsActivity into the shared ticker and ohlc
 * properties and calls getDataList on them. It then reads plusDI(), minusDI() and adxValues(),
 * keeping the newest days values of each.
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
import java.util.ArrayList
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

class ADXFragment : Fragment() {

    companion object {
        /**
         * Passes the window length through the "periodRange" argument that onCreateView reads.
         */
        fun newInstance(days: Int) : ADXFragment {
            val f = ADXFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange", days)
            f.arguments = bundle
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = root.findViewById<SubChart>(R.id.subChart)
        // The cast and the following !! throw if the fragment is not attached to a ChartsActivity.
        val activity = activity as ChartsActivity?
        ticker = activity!!.symbol

        ohlc = activity.ohlcData

        // Uses 60 only when there are no arguments, then clamps to the number of bars. For
        // example, a request for 90 with 50 bars plots 50.
        var days = 60
        val arguments = arguments
        if (arguments != null)
            days = arguments.getInt("periodRange")

        if (ohlc.size < days) {
            days = ohlc.size
        }
        getDataList(ohlc)

        val lineData = ArrayList<LineEntity>()

        // All three series must hold at least days values, because each is cut with subList(size -
        // days, size); if any is shorter, nothing is drawn. Each series is trimmed from its own
        // end, so they line up on the newest bar even if their lengths differ.
        if (plusDI().size >= days && minusDI().size >= days && adxValues().size >= days) {
            val plusDILine = plusDI().subList(plusDI().size - days, plusDI().size)
            lineData.add(LineEntity(plusDILine, ticker, "+DI: ",
                    ContextCompat.getColor(activity, R.color.blue), true))
            val minusDILine = minusDI().subList(minusDI().size - days, minusDI().size)
            lineData.add(LineEntity(minusDILine, ticker, "-DI: ",
                    ContextCompat.getColor(activity, R.color.red), true))
            val adxLine = adxValues().subList(adxValues().size - days, adxValues().size)
            lineData.add(LineEntity(adxLine, ticker, "ADX(14): ",
                    ContextCompat.getColor(activity, R.color.purple), true))
            val maxAdxValue = Collections.max(adxValues().subList(adxValues().size - days, adxValues().size))
            val minAdxValue = Collections.min(adxValues().subList(adxValues().size - days, adxValues().size))
            val maxPlusDI = Collections.max(plusDI().subList(plusDI().size - days, plusDI().size))
            val minPlusDI = Collections.min(plusDI().subList(plusDI().size - days, plusDI().size))
            val maxMinusDI = Collections.max(minusDI().subList(minusDI().size - days, minusDI().size))
            val minMinusDI = Collections.min(minusDI().subList(minusDI().size - days, minusDI().size))


            // One chart point per session in the window, so this equals days.
            subChart.maxPointNum = plusDI().subList(plusDI().size - days, plusDI().size).size
            subChart.isDisplayAxisYTitle = true
            subChart.isDisplayLatitude = true
            // The y-range covers all three lines and is then widened. A top of 40 becomes 40.8 and
            // a bottom of 10 becomes 9.5. Because the padding is multiplied, it scales with the
            // values, and a bottom of 0 stays 0.
            subChart.maxPrice = max(max(maxPlusDI, maxMinusDI), maxAdxValue) * 1.02F
            subChart.minPrice = min(min(minPlusDI, minMinusDI), minAdxValue) * 0.95F
            subChart.lineData = lineData
        }

        return root
    }
}
