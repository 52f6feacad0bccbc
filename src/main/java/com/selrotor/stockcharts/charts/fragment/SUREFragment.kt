/*
 * Builds the main candlestick chart for the last period bars. It reads the ticker, OHLC and volume
 * series from the hosting ChartsActivity into the shared ticker, ohlc and vol values, then calls
 * getDataList. It overlays four lines from RES(15), RES(50), SUP(15) and SUP(50), and widens the
 * price axis to cover both the candles and those lines. Volume-by-price and range high/low are
 * computed on the same window. The `as` cast throws unless the host is a ChartsActivity, and
 * newInstance supplies the window length.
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

import java.util.ArrayList
import java.util.Collections

class SUREFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = inflater.inflate(R.layout.main_fragment, container, false)
        val chartView: com.selrotor.stockcharts.charts.view.CandleStickChart =
            mainView.findViewById(R.id.mainChart)
        val myActivity = activity as ChartsActivity
        ticker = myActivity.symbol
        ohlc = myActivity.ohlcData
        vol = myActivity.volData
        // With no arguments the window defaults to 60. A Bundle without the key makes getInt
        // return 0.
        var period = arguments?.getInt("periodRange") ?: 60


        // Clamp the window so the index arithmetic below stays inside the series. For example, 60
        // requested with 40 bars gives period 40.
        if (ohlc.size < period) {
            period = ohlc.size
        }
        // Called before lowList and highList are read below.
        getDataList(ohlc)
        // Seed the extremes with the first bar of the window. The loop then scans from that same
        // index to the end.
        var minPrice = lowList[lowList.size - period]
        var maxPrice = highList[highList.size - period]


        for (i in (lowList.size - period) until lowList.size) {

            maxPrice = Math.max(highList[i], maxPrice)
            minPrice = Math.min(lowList[i], minPrice)

        }

        val fLineData = ArrayList<LineEntity>()

        // The chart gets data only when all four series hold at least period values. Otherwise the
        // inflated view is returned with no series set.
        if (RES(50).size >= period && RES(15).size >= period && SUP(
                15
            ).size >= period && SUP(50).size >= period
        ) {

            // Each line takes its trailing period values so it lines up bar for bar with the
            // candles set below.
            var l = RES(15).subList(RES(15).size - period, RES(15).size)
            var r = LineEntity(l, ticker, "Res1", ContextCompat.getColor(myActivity, R.color.purple), true)

            fLineData.add(
                r
            )
            l = RES(50).subList(RES(50).size - period, RES(50).size)
            r = LineEntity(l, ticker, "Res2", ContextCompat.getColor(myActivity, R.color.orange), true)
            fLineData.add(
                r
            )
            l = SUP(15).subList(SUP(15).size - period, SUP(15).size)
            r = LineEntity(l, ticker, "Sup1", ContextCompat.getColor(myActivity, R.color.dark_purple), true)
            fLineData.add(
                r
            )
            l = SUP(50).subList(SUP(50).size - period, SUP(50).size)
            r = LineEntity(l, ticker, "Sup2", ContextCompat.getColor(myActivity, R.color.blue), true)
            fLineData.add(
                r
            )

            // The overall top comes from both RES lines and the highest high. The bottom comes
            // from both SUP lines and the lowest low.
            val maxPrice1: Float = Collections.max(RES(50).subList(RES(50).size - period, RES(50).size))
            val minPrice1: Float = Collections.min(SUP(15).subList(SUP(15).size - period, SUP(15).size))
            val maxPrice2: Float =
                Collections.max(RES(15).subList(RES(15).size - period, RES(15).size))
            val minPrice2: Float =
                Collections.min(SUP(50).subList(SUP(50).size - period, SUP(50).size))
            // Pad 2% above and 5% below. For example, a top of 112 gives 114.24 and a bottom of 88
            // gives 83.6.
            chartView.maxPrice = Math.max(Math.max(maxPrice1, maxPrice2), maxPrice).toDouble() * 1.02
            // A lowest low of exactly zero is left out, so the floor then comes from the two SUP
            // lines alone.
            if (minPrice != 0f)
                chartView.minPrice =
                    Math.min(Math.min(minPrice1, minPrice2), minPrice).toDouble() * 0.95
            else {
                chartView.minPrice = Math.min(minPrice1, minPrice2).toDouble() * 0.95
            }
            chartView.stickData = vol.subList(vol.size - period, vol.size)
            chartView.maxVolume
            chartView.ohlcData = ohlc.subList(ohlc.size - period, ohlc.size)
            // This equals period, one slot per candle.
            chartView.maxCandleSticksNum = ohlc.subList(ohlc.size - period, ohlc.size).size
            chartView.lineData = fLineData
            // Element 0 of the result goes to vapUpArray and element 1 to vapArray.
            val volByPrice = getVolumeByUpPrice(200, ohlc.subList(ohlc.size - period, ohlc.size))
            chartView.vapUpArray = volByPrice[0]
            chartView.vapArray = volByPrice[1]
            chartView.rangeHigh = getRangeHigh(ohlc.subList(ohlc.size - period, ohlc.size))
            chartView.rangeLow = getRangeLow(ohlc.subList(ohlc.size - period, ohlc.size))
        }

        return mainView
    }

    companion object {
        /**
         * Stores days under periodRange, the key onCreateView reads.
         */
        fun newInstance(days: Int): SUREFragment {
            val fragment = SUREFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange", days)
            fragment.arguments = bundle
            return fragment
        }
    }

}
