/*
 * Builds the main candlestick chart with the Bollinger upper and lower bands overlaid, plus volume
 * sticks and volume-by-price data, for the last range days of the hosting ChartsActivity's data.
 * onCreateView reads periodRange, which defaults to 60, and clips it to the ohlc size. It copies
 * ticker, ohlc and vol from the activity and calls getDataList before it reads lowList, highList
 * and the BUB and BLB bands. The price axis is fitted to both the bands and the window's highs and
 * lows. Every series is sliced from its end with the same range, so the points line up by index.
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
import kotlin.math.max
import kotlin.math.min

class BOLLFragment: Fragment() {

    companion object {
        fun newInstance(days: Int): BOLLFragment {
            return BOLLFragment().apply {
                arguments = Bundle().apply {
                    putInt("periodRange", days)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.main_fragment, container, false)
        val mainChart = view.findViewById<CandleStickChart>(R.id.mainChart)
        val chartsActivity = activity as ChartsActivity
        ticker = chartsActivity.symbol
        ohlc = chartsActivity.ohlcData
        vol = chartsActivity.volData
        val arguments = arguments
        var range = if (arguments != null) {
            arguments.getInt("periodRange")
        } else {
            60
        }
        if (ohlc.size < range){
            range = ohlc.size
        }
        getDataList(ohlc)
        // The search is seeded with the window's first value, so the loop below starts one index
        // later.
        var lowest = lowList[lowList.size - range]
        var highest = highList[highList.size - range]
        // Highest high and lowest low over the displayed range
        for (i in (lowList.size - range + 1) until lowList.size) {
            highest = (Math.max(highList[i], highest))
            lowest = (Math.min(lowList[i], lowest))
        }
        val data: MutableList<LineEntity> = java.util.ArrayList()

        // Both bands must cover the window; otherwise the chart is returned without candles, lines
        // or a scale.
        if (BUB().size >= range && BLB().size >= range) {
            val line1 =
                LineEntity(
                    BUB().subList(BUB().size - range, BUB().size),
                    ticker,
                    "Upper", ContextCompat.getColor(chartsActivity, R.color.blue), true
                )
            data.add(line1)

            val line2 =
                LineEntity(
                    BLB().subList(BLB().size - range, BLB().size),
                    ticker,
                    "Lower", ContextCompat.getColor(chartsActivity, R.color.blue), true
                )
            data.add(line2)

            val maxUpperLine = Collections.max(BUB().subList(BUB().size - range, BUB().size))
            val minLowerLine = Collections.min(BLB().subList(BLB().size - range, BLB().size))

            // This adds 2% headroom above the higher of the top band and the highest high: a band
            // top of 105 and a high of 110 give 112.2.
            mainChart.maxPrice = max(maxUpperLine, highest) * 1.02
            // A lowest low of 0 is skipped so that it does not pull the axis down to zero; a band
            // bottom of 90 and a low of 92 give 85.5.
            mainChart.minPrice =
                if (lowest != 0f)
                    min(minLowerLine, lowest) * 0.95
                else
                    minLowerLine * 0.95

            mainChart.lineData = data
            // The same range is applied to vol, so each volume stick matches the candle at the
            // same index; vol must hold at least range entries.
            val volData = vol.subList(vol.size - range, vol.size)
            mainChart.stickData = volData
            mainChart.maxVolume
            val ohlcData = ohlc.subList(ohlc.size - range, ohlc.size)
            mainChart.ohlcData = ohlcData

            mainChart.maxCandleSticksNum =
                ohlc.subList(ohlc.size - range, ohlc.size).size
            // The first element of the result feeds vapUpArray and the second feeds vapArray, both
            // taken from the visible candles only.
            val upPriceByDay = getVolumeByUpPrice(200, ohlc.subList(ohlc.size - range, ohlc.size))
            mainChart.vapUpArray = upPriceByDay[0]
            mainChart.vapArray = upPriceByDay[1]

            mainChart.rangeHigh = getRangeHigh(ohlc.subList(ohlc.size - range, ohlc.size))
            mainChart.rangeLow = getRangeLow(ohlc.subList(ohlc.size - range, ohlc.size))
        }
        return view
    }
}
