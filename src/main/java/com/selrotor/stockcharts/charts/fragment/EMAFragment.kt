/*
 * Draws the price panel of one chart page. It takes the symbol, OHLC and volume lists from the
 * hosting ChartsActivity and keeps only the last rate bars. It then feeds them to a
 * CandleStickChart with EMA(10) and EMA(50) lines on a shared price scale. rate is the periodRange
 * argument clamped to the number of bars, and nothing is set on the chart unless both line series
 * hold at least rate points.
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

class EMAFragment : Fragment() {

    companion object {

        fun newInstance(days: Int): EMAFragment {
            val fragment = EMAFragment()
            val args = Bundle()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.main_fragment, container, false)
        val candleStickChart = view.findViewById<CandleStickChart>(R.id.mainChart)
        val mActivity = activity as ChartsActivity
        // 获取数据
        ticker = mActivity.symbol
        ohlc = mActivity.ohlcData
        vol = mActivity.volData
        
        // 获取当前页面显示天数
        var rate = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < rate)
            rate = ohlc.size

        getDataList(ohlc)
        // Seeds the window extremes from the window's first bar; with 250 bars and rate 60 the
        // loop scans indices 190 to 249.
        var minMin = lowList[lowList.size - rate]
        var maxMax = highList[highList.size - rate]
        for (i in lowList.size - rate until lowList.size) {
            maxMax = Math.max(maxMax, highList[i])
            minMin = Math.min(minMin, lowList[i])
        }
        val lineData = ArrayList<LineEntity>()
        // Each series needs rate points, or subList would get a negative start index.
        if (initEMA(10).size >= rate && initEMA(50).size >= rate) {
            lineData.add(LineEntity(initEMA(10).subList(initEMA(10).size - rate, initEMA(10).size), ticker, "EMA(10)", ContextCompat.getColor(mActivity, R.color.purple), true))
            lineData.add(LineEntity(initEMA(50).subList(initEMA(50).size - rate, initEMA(50).size), ticker, "EMA(50)", ContextCompat.getColor(mActivity, R.color.blue), true))
            val max50 = Collections.max(initEMA(50).subList(initEMA(50).size - rate, initEMA(50).size))
            val min50 = Collections.min(initEMA(50).subList(initEMA(50).size - rate, initEMA(50).size))
            val max10 = Collections.max(initEMA(10).subList(initEMA(10).size - rate, initEMA(10).size))
            val min10 = Collections.min(initEMA(10).subList(initEMA(10).size - rate, initEMA(10).size))
            // The top of the scale is 2% above the highest line value or bar high, e.g. 100 gives
            // 102.
            candleStickChart.setMaxPrice(Math.max(Math.max(max50, max10), maxMax).toDouble() * 1.02)
            // A zero low is kept out of the floor, which is then 5% below the lower line minimum,
            // e.g. 80 gives 76.
            if (minMin != 0f)
                candleStickChart.setMinPrice(Math.min(Math.min(min50, min10), minMin).toDouble() * 0.95)
            else
                candleStickChart.setMinPrice(Math.min(min50, min10).toDouble() * 0.95)
            candleStickChart.setLineData(lineData)
            
            // Volume, OHLC and the candle count all take the same last rate entries, so sticks and
            // candles line up index for index.
            candleStickChart.setStickData(vol.subList(vol.size - rate, vol.size))
            candleStickChart.getMaxVolume()
            candleStickChart.setOhlcData(ohlc.subList(ohlc.size - rate, ohlc.size))
            candleStickChart.setMaxCandleSticksNum(ohlc.subList(ohlc.size - rate, ohlc.size).size)
            val upVolume = getVolumeByUpPrice(200, ohlc.subList(ohlc.size - rate, ohlc.size))
            candleStickChart.setVapUpArray(upVolume[0])
            candleStickChart.setVapArray(upVolume[1])
            candleStickChart.setRangeHigh(getRangeHigh(ohlc.subList(ohlc.size - rate, ohlc.size)))
            candleStickChart.setRangeLow(getRangeLow(ohlc.subList(ohlc.size - rate, ohlc.size)))
        }

        return view
    }

}
