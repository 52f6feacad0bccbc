/*
 * Builds a candlestick chart for the last few bars of the hosting ChartsActivity's price data,
 * overlaid with two lines labeled WMA(5) and WMA(20), plus volume sticks and volume-by-price
 * arrays. newInstance stores the bar count in the arguments bundle. onCreateView reads that count,
 * caps it at the number of bars available, and copies the symbol, OHLC and volume data from the
 * activity into shared properties. It then cuts every series to the same trailing window before
 * handing them to the chart, so the lines, candles and sticks line up bar for bar.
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
import com.selrotor.stockcharts.charts.entity.OHLCEntity
import com.selrotor.stockcharts.charts.entity.StickEntity
import com.selrotor.stockcharts.charts.view.CandleStickChart

import java.util.ArrayList

import kotlin.math.max
import kotlin.math.min

class WMAFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.main_fragment, container, false)
        val mainChart = root.findViewById<CandleStickChart>(R.id.mainChart)

        // The cast throws if the fragment is hosted by any other activity, and ticker, ohlc and
        // vol are all written here before any of the slicing below.
        val chartsActivity = activity as ChartsActivity
        ticker = chartsActivity.symbol
        ohlc = chartsActivity.ohlcData
        vol = chartsActivity.volData
        // A fragment created without newInstance has no arguments, so it falls back to a 60-bar
        // window.
        val periodRange = arguments?.getInt("periodRange") ?: 60

        // index is the window length, the smaller of the requested bars and the bars available:
        // periodRange 60 with 45 bars gives 45, so ohlc.subList(ohlc.size - index, ohlc.size)
        // never starts below zero.
        val index = if (ohlc.size >= periodRange)
            periodRange
        else
            ohlc.size

        // This runs before the scan below, which reads lowList and highList.
        getDataList(ohlc)

        // Lowest low and highest high over the displayed period
        var lowestData = lowList[lowList.size - index]
        // Both extremes start from the first bar of the window, so the loop only has to widen them
        // over the trailing index entries.
        var highestData = highList[highList.size - index]
        for (i in (lowList.size - index)..(lowList.size - 1)) {
            highestData = max(highList[i], highestData)
            lowestData = min(lowList[i], lowestData)
        }

        val lineList: ArrayList<LineEntity> = ArrayList()

        // The chart gets data only when both line series have at least index points; otherwise
        // root is returned with an empty chart, and every use calls initWMA again.
        if (initWMA(20).size>=index && initWMA(5).size>=index){
            val initWma5  = initWMA(5).subList(initWMA(5).size-index,initWMA(5).size)
            val initWma20 = initWMA(20).subList(initWMA(20).size-index,initWMA(20).size)

            lineList.add(LineEntity(initWma5, ticker,  "WMA(5)", ContextCompat.getColor(chartsActivity,R.color.purple),true))
            lineList.add(LineEntity(initWma20, ticker, "WMA(20)", ContextCompat.getColor(chartsActivity,R.color.blue),true))

            val maxWma5 = java.util.Collections.max(initWMA(5).subList(initWMA(5).size-index,initWMA(5).size))
            val minWma5 = java.util.Collections.min(initWMA(5).subList(initWMA(5).size-index,initWMA(5).size))

            val maxWma20 = java.util.Collections.max(initWMA(20).subList(initWMA(20).size-index,initWMA(20).size))
            val minWma20 = java.util.Collections.min(initWMA(20).subList(initWMA(20).size-index,initWMA(20).size))

            // The top bound is raised 2% and the bottom lowered 5%: a highest value of 100 gives
            // maxPrice 102, and a lowest of 50 gives minPrice 47.5.
            mainChart.maxPrice = kotlin.math.max(kotlin.math.max(maxWma5,maxWma20),highestData) * 1.02
            // A lowest low of exactly 0 is left out, so the floor then comes only from the two
            // line series.
            if (lowestData != 0f){
                mainChart.minPrice = min(min(minWma5,minWma20),lowestData) * 0.95
            } else{
                mainChart.minPrice = min(minWma5,minWma20) * 0.95
            }
            var volData : List<StickEntity> = vol.subList(vol.size-index,vol.size)
            mainChart.stickData = volData
            mainChart.maxVolume
            var ohlcData: List<OHLCEntity> = ohlc.subList(ohlc.size-index,ohlc.size)
            mainChart.ohlcData = ohlcData
            // This equals index, one candle slot per bar in the window.
            mainChart.maxCandleSticksNum = ohlc.subList(ohlc.size-index,ohlc.size).size
            mainChart.lineData = lineList

            // Element 0 of the result goes to vapUpArray and element 1 to vapArray, both computed
            // with 200 over the windowed bars only.
            val tmp  = getVolumeByUpPrice(200,ohlcData)
            mainChart.vapUpArray = tmp[0]
            mainChart.vapArray = tmp[1]

            mainChart.rangeHigh = getRangeHigh(ohlcData)
            mainChart.rangeLow = getRangeLow(ohlcData)

        }

        return root
    }

    companion object {
        /**
         * The day count is stored under "periodRange", the key onCreateView reads back.
         */
        fun newInstance(days : Int): WMAFragment {
            val f = WMAFragment()
            val wmaArg = Bundle()
            wmaArg.putInt("periodRange",days)
            f.arguments = wmaArg
            return f
        }
    }
}
