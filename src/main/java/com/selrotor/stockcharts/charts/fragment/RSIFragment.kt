/*
 * Builds the RSI sub-chart. newInstance stores a day count in the fragment arguments. onCreateView
 * reads the symbol and OHLC rows from the hosting ChartsActivity, clamps that count to the data
 * length and keeps the newest part of the 14-period RSI series. It hands that series to the
 * SubChart on a fixed 0 to 100 scale.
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

class RSIFragment : Fragment() {
    companion object {
        fun newInstance(days: Int): RSIFragment {
            val fragment = RSIFragment()
            val bundle = Bundle()
            // The key "periodRange" must match the one read in onCreateView, which falls back to
            // 60 when no arguments exist.
            bundle.putInt("periodRange", days)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.sub_fragment, container, false)
        val rsi = v.findViewById<SubChart>(R.id.subChart)

        // The cast requires the fragment to be hosted by ChartsActivity; any other host throws
        // ClassCastException here.
        val activity = activity as ChartsActivity

        ticker = activity.symbol
        ohlc = activity.ohlcData

        var range = if (arguments != null) arguments!!.getInt("periodRange") else 60
        // Clamps the window to the available rows, e.g. 60 requested with 45 rows gives 45.
        if (ohlc.size < range) range = ohlc.size

        // Runs before closeList is passed to initRSI below.
        getCloseList(ohlc)

        val lineData = ArrayList<LineEntity>()

        // The SubChart is configured only when the RSI series has at least range points; otherwise
        // the inflated view is returned with nothing set on it.
        if (initRSI(14, closeList).size >= range) {
            // Taking the tail keeps the newest values, e.g. 100 RSI points with range 60 gives
            // indices 40 to 99.
            val data = initRSI(14, closeList).subList(
                    initRSI(14, closeList).size - range, initRSI(14, closeList).size)

            lineData.add(LineEntity(
                    data, ticker, "RSI(14)",
                    ContextCompat
                            .getColor(activity, R.color.red), true))

            rsi.maxPointNum = initRSI(14, closeList).subList(
                    initRSI(14, closeList).size - range, initRSI(14, closeList).size).size
            rsi.isDisplayAxisYTitle = true
            rsi.isDisplayLatitude = true
            rsi.maxPrice = 100f
            rsi.minPrice = 0f
            rsi.lineData = lineData
        }

        return v
    }
}
