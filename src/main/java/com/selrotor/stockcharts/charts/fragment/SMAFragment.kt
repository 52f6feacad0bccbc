/*
 * Builds the main candlestick chart with 10- and 50-period simple moving averages over the newest
 * bars. onCreateView pulls the symbol, OHLC rows and volume from ChartsActivity and clamps the
 * window to the data length. It then finds the highest high and lowest low in that window. When
 * the 50-period series covers the window, it sets candles, volume sticks, both average lines, a
 * padded price scale, volume-by-price arrays and the range high and low on the CandleStickChart.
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
import com.selrotor.stockcharts.charts.view.CandleStickChart

import java.util.Collections

class SMAFragment : Fragment() {
    companion object {
        fun newInstance(days: Int): SMAFragment {
            val fragment = SMAFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange", days)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.main_fragment, container, false)
        val mainChart = v.findViewById<CandleStickChart>(R.id.mainChart)
        val activity = activity as ChartsActivity

        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData

        // The default of 60 applies only when the fragment has no arguments.
        var range = if (arguments != null) arguments!!.getInt("periodRange") else 60
        if (ohlc.size < range) range = ohlc.size

        // Must run before lowList and highList are indexed below.
        getDataList(ohlc)

        // Seeds both extremes with the first bar of the window so the loop only compares, e.g. 200
        // rows with range 60 starts at index 140.
        var minPrice = lowList[lowList.size - range]
        var maxPrice: Float = highList[highList.size - range]

        // Highest high and lowest low within the displayed range
        for (i in lowList.size - range until lowList.size) {
            maxPrice = Math.max(highList[i], maxPrice)
            minPrice = Math.min(lowList[i], minPrice)
        }

        val lineData = ArrayList<LineEntity>()

        // Each tail slice holds range points, so the last average value lines up with the last
        // candle.
        val ma50 = initMA(50).subList(initMA(50).size - range, initMA(50).size)
        val ma10 = initMA(10).subList(initMA(10).size - range, initMA(10).size)

        // Nothing is set on mainChart unless the longer 50-period series spans the whole window.
        if (initMA(50).size >= range) {
            lineData.add(LineEntity(
                    ma10, ticker, "SMA(10)",
                    ContextCompat
                            .getColor(activity, R.color.purple), true))

            lineData.add(LineEntity(
                    ma50, ticker, "SMA(50)",
                    ContextCompat
                            .getColor(activity, R.color.blue), true))

            // The averages' extremes feed the price scale as well, so both lines stay inside the
            // chart, not only the candles.
            val max10 =
                    Collections.max(initMA(10).subList(initMA(10).size - range, initMA(10).size))
            val min10 =
                    Collections.min(initMA(10).subList(initMA(10).size - range, initMA(10).size))

            val max50 =
                    Collections.max(initMA(50).subList(initMA(50).size - range, initMA(50).size))
            val min50 =
                    Collections.min(initMA(50).subList(initMA(50).size - range, initMA(50).size))

            val volRange = vol.subList(vol.size - range, vol.size)

            mainChart.stickData = volRange
            mainChart.maxVolume

            val ohlcRange = ohlc.subList(ohlc.size - range, ohlc.size)

            mainChart.ohlcData = ohlcRange
            mainChart.maxCandleSticksNum = ohlc.subList(ohlc.size - range,
                    ohlc.size).size
            // Adds 2% headroom above the highest candle or average, e.g. 100 becomes 102.
            mainChart.maxPrice = Math.max(Math.max(max10, max50), maxPrice) * 1.02
            // A lowest low of zero is left out, so the floor comes from the averages alone; the
            // floor is then lowered by 5%, e.g. 80 becomes 76.
            mainChart.minPrice = if (minPrice != 0f)
                Math.min(Math.min(min10, min50), minPrice) * 0.95
            else
                Math.min(min10, min50) * 0.95

            mainChart.lineData = lineData

            val vapRange = ohlc.subList(ohlc.size - range, ohlc.size)
            // Element 0 of the result goes to vapUpArray and element 1 to vapArray, computed from
            // the same windowed bars as the candles.
            val vapValues = getVolumeByUpPrice(200, vapRange)

            mainChart.vapUpArray = vapValues[0]
            mainChart.vapArray = vapValues[1]

            val rangeChartHigh = ohlc.subList(ohlc.size - range, ohlc.size)
            mainChart.rangeHigh = getRangeHigh(rangeChartHigh)

            val rangeChartLow = ohlc.subList(ohlc.size - range, ohlc.size)
            mainChart.rangeLow = getRangeLow(rangeChartLow)
        }

        return v
    }
}
