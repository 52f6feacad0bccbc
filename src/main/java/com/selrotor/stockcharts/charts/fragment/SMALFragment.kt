/*
 * Builds the main candlestick chart with 20- and 100-period simple moving averages over the newest
 * bars. The steps match the 10/50 chart: read the symbol, OHLC rows and volume from
 * ChartsActivity, clamp the window, and scan the highest high and lowest low. When the 100-period
 * series covers the window, it configures candles, volume, both lines, the padded price range,
 * volume-by-price arrays and range high and low.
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

class SMALFragment : Fragment() {
    companion object {
        fun newInstance(days: Int): SMALFragment {
            val fragment = SMALFragment()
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

        // Falls back to 60 when no arguments exist; the window is then clamped to the number of
        // OHLC rows, e.g. 100 requested with 70 rows gives 70.
        var range = if (arguments != null) arguments!!.getInt("periodRange") else 60
        if (ohlc.size < range) range = ohlc.size

        // Called first so that lowList and highList are ready for the window scan.
        getDataList(ohlc)

        // Starts from the window's first bar, e.g. 300 rows with range 100 scans indices 200 to
        // 299.
        var minPrice = lowList[lowList.size - range]
        var maxPrice: Float = highList[highList.size - range]

        // Highest high and lowest low within the displayed range
        for (i in lowList.size - range until lowList.size) {
            maxPrice = Math.max(highList[i], maxPrice)
            minPrice = Math.min(lowList[i], minPrice)
        }

        val lineData = ArrayList<LineEntity>()

        // Both averages are cut to their newest range values so they align bar for bar with the
        // candles.
        val ma100 = initMA(100).subList(initMA(100).size - range, initMA(100).size)
        val ma20 = initMA(20).subList(initMA(20).size - range, initMA(20).size)

        // The 100-period series governs whether anything is drawn; without enough points the
        // returned view is left unconfigured.
        if (initMA(100).size >= range) {
            lineData.add(LineEntity(
                    ma20, ticker, "SMA(20)",
                    ContextCompat
                            .getColor(activity, R.color.purple), true))

            lineData.add(LineEntity(
                    ma100, ticker, "SMA(100)",
                    ContextCompat
                            .getColor(activity, R.color.blue), true))

            // Extremes of both averages join the candle extremes when the vertical scale is set.
            val max20 =
                    Collections.max(initMA(20).subList(initMA(20).size - range, initMA(20).size))
            val min20 =
                    Collections.min(initMA(20).subList(initMA(20).size - range, initMA(20).size))

            val max100 =
                    Collections.max(initMA(100).subList(initMA(100).size - range, initMA(100).size))
            val min100 =
                    Collections.min(initMA(100).subList(initMA(100).size - range, initMA(100).size))

            val volRange = vol.subList(vol.size - range, vol.size)

            mainChart.stickData = volRange
            mainChart.maxVolume

            val ohlcRange = ohlc.subList(ohlc.size - range, ohlc.size)

            mainChart.ohlcData = ohlcRange
            mainChart.maxCandleSticksNum = ohlc.subList(ohlc.size - range,
                    ohlc.size).size

            // The top is 2% above the largest of the candle high and both averages, e.g. 50
            // becomes 51.
            mainChart.maxPrice = Math.max(Math.max(max20, max100), maxPrice) * 1.02
            // When the lowest low is zero, only the averages set the floor; either way it is
            // scaled by 0.95, e.g. 40 becomes 38.
            mainChart.minPrice = if (minPrice != 0f)
                Math.min(Math.min(min20, min100), minPrice) * 0.95
            else
                Math.min(min20, min100) * 0.95

            mainChart.lineData = lineData

            val vapRange = ohlc.subList(ohlc.size - range, ohlc.size)
            // Volume-by-price uses 200 and the same window as the candles; index 0 feeds
            // vapUpArray and index 1 feeds vapArray.
            val vapValues = getVolumeByUpPrice(200, vapRange)

            mainChart.vapUpArray = vapValues[0]
            mainChart.vapArray = vapValues[1]

            val rangeChartHigh = ohlc.subList(ohlc.size - range, ohlc.size)
            // Range high and low are taken from the same windowed OHLC rows as the candles.
            mainChart.rangeHigh = getRangeHigh(rangeChartHigh)

            val rangeChartLow = ohlc.subList(ohlc.size - range, ohlc.size)
            mainChart.rangeLow = getRangeLow(rangeChartLow)
        }

        return v
    }
}
