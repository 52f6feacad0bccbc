/*
 * Fills a CandleStickChart with the last rate bars of the OHLC and volume lists read from
 * ChartsActivity, plus EMA(20) and EMA(100) lines. rate is the periodRange argument clamped to the
 * bar count. The price scale spans the window's highs and lows together with both lines, so
 * candles and lines share one axis. The chart receives no data when either line series is shorter
 * than rate.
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

class EMALFragment : Fragment() {

    companion object {

        /**
         * The day count travels in the arguments bundle under periodRange, the key onCreateView
         * reads back.
         */
        fun newInstance(days: Int): EMALFragment {
            val fragment = EMALFragment()
            val args = Bundle()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.main_fragment, container, false)
        val candleStickChart = view.findViewById<CandleStickChart>(R.id.mainChart)

        // The cast throws if another activity hosts this fragment.
        val mActivity = activity as ChartsActivity
        ticker = mActivity.symbol
        ohlc = mActivity.ohlcData
        vol = mActivity.volData
        var rate = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < rate)
            rate = ohlc.size
        getDataList(ohlc)

        // Highs and lows are scanned only over the displayed window: 300 bars with rate 100 covers
        // indices 200 to 299.
        var minMin = lowList[lowList.size - rate]
        var maxMax = highList[highList.size - rate]
        for (i in lowList.size - rate until lowList.size) {
            maxMax = Math.max(maxMax, highList[i])
            minMin = Math.min(minMin, lowList[i])
        }

        val lineData = ArrayList<LineEntity>()

        // Both series must hold at least rate points, since each is cut to its last rate values
        // below.
        if (initEMA(20).size >= rate && initEMA(100).size >= rate) {

            lineData.add(LineEntity(initEMA(20).subList(initEMA(20).size - rate, initEMA(20).size), ticker, "EMA(20)", ContextCompat.getColor(mActivity, R.color.purple), true))
            lineData.add(LineEntity(initEMA(100).subList(initEMA(100).size - rate, initEMA(100).size), ticker, "EMA(100)", ContextCompat.getColor(mActivity, R.color.blue), true))

            var max100 = Collections.max(initEMA(100).subList(initEMA(100).size - rate, initEMA(100).size))
            var min100 = Collections.min(initEMA(100).subList(initEMA(100).size - rate, initEMA(100).size))

            var max20 = Collections.max(initEMA(20).subList(initEMA(20).size - rate, initEMA(20).size))
            var min20 = Collections.min(initEMA(20).subList(initEMA(20).size - rate, initEMA(20).size))

            // The scale runs from 5% under the lowest line or bar low to 2% over the highest
            // value; e.g. 50 and 120 give 47.5 to 122.4.
            candleStickChart.setMaxPrice(Math.max(Math.max(max100, max20), maxMax).toDouble() * 1.02)
            // When the window's lowest low is exactly 0 it is ignored, and only the line minimums
            // set the floor.
            if (minMin != 0f)
                candleStickChart.setMinPrice(Math.min(Math.min(min100, min20), minMin).toDouble() * 0.95)
            else
                candleStickChart.setMinPrice(Math.min(min100, min20).toDouble() * 0.95)

            candleStickChart.setLineData(lineData)
            candleStickChart.setStickData(vol.subList(vol.size - rate, vol.size))
            candleStickChart.getMaxVolume()
            candleStickChart.setOhlcData(ohlc.subList(ohlc.size - rate, ohlc.size))
            candleStickChart.setMaxCandleSticksNum(ohlc.subList(ohlc.size - rate, ohlc.size).size)
            // Index 0 of the result goes to setVapUpArray and index 1 to setVapArray.
            val upVolume = getVolumeByUpPrice(200, ohlc.subList(ohlc.size - rate, ohlc.size))
            candleStickChart.setVapUpArray(upVolume[0])
            candleStickChart.setVapArray(upVolume[1])
            candleStickChart.setRangeHigh(getRangeHigh(ohlc.subList(ohlc.size - rate, ohlc.size)))
            candleStickChart.setRangeLow(getRangeLow(ohlc.subList(ohlc.size - rate, ohlc.size)))

        }
        return view
    }

}
