/*
 * Builds the main price chart for a window of recent bars: candlesticks, volume sticks,
 * volume-by-price, range highs and lows, and three lines labelled as the upper and lower KELT
 * bands and EMA(20). onCreateView loads the symbol, OHLC bars and volume sticks from the hosting
 * ChartsActivity into shared variables and calls getDataList(ohlc). It then reads highList,
 * lowList, keltUp(), keltDown() and EMA(20), so that call must come first. Every series is cut to
 * its last totalData entries so they align at the right edge, and the price bounds cover both the
 * bars and the bands.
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
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

class KELTFragment: Fragment() {

    companion object {
        fun newInstance(days: Int): KELTFragment {
            val fg = KELTFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange", days)
            fg.arguments = bundle
            return fg
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.main_fragment, container, false)
        val mainChart = view.findViewById<CandleStickChart>(R.id.mainChart)

        // Hooking up to activity and retrieving data
        val activity: ChartsActivity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData

        var totalData = 60

        if (arguments != null) {
            totalData = requireArguments().getInt("periodRange")
        }

        // Clamp so every subList below starts at or after index 0: keltUp and keltDown are one
        // value shorter than the bars, so 90 requested with 40 bars shows 39. A single bar shows 1.
        if (ohlc.size <= totalData) {
            totalData = max(ohlc.size - 1, 1)
        }

        getDataList(ohlc)

        // Calculating max and min prices
        var minPrice = lowList[lowList.size - totalData]
        var maxPrice = highList[highList.size - totalData]
        for (i in lowList.size - totalData until lowList.size) {
            maxPrice = max(highList[i],maxPrice)
            minPrice = min(lowList[i],minPrice)
        }

        // Drawing Chart
        val lineDataList = ArrayList<LineEntity>()

        // Candles, volume and every other chart setting sit inside this guard. If any of the three
        // series is shorter than the window, the chart gets no data at all.
        if (keltUp().size >= totalData && EMA(20).size >= totalData && keltDown().size >= totalData) {

            val keltU: List<Float> = keltUp().subList(keltUp().size - totalData, keltUp().size)
            lineDataList.add(LineEntity(keltU, ticker, "KELT(20,2.0,10) Upper", ContextCompat.getColor(activity, R.color.blue), true))

            val ema20: List<Float> = EMA(20).toList().subList(EMA(20).size - totalData, EMA(20).size)
            lineDataList.add(LineEntity(ema20, ticker, "EMA(20)", ContextCompat.getColor(activity, R.color.purple), true))

            val keltD: List<Float> = keltDown().subList(keltDown().size - totalData, keltDown().size)
            lineDataList.add(LineEntity(keltD, ticker, "KELT(20,2.0,10) Lower", ContextCompat.getColor(activity, R.color.blue), true))

            // adjusting max and min prices according to indicator data
            maxPrice = max(Collections.max(keltUp().subList(keltUp().size - totalData, keltUp().size)),maxPrice)
            // The top bound is 2% above the larger of the highest bar and the highest upper band,
            // so 100 becomes 102.
            mainChart.setMaxPrice(maxPrice.toDouble() * 1.02)

            var minKELT = Collections.min(keltDown().subList(keltDown().size - totalData, keltDown().size))
            // A lowest price of exactly 0 is treated as unset and replaced by the band minimum.
            // The bottom is then lowered by 5%, so 50 becomes 47.5.
            if (minPrice == 0f)
                minPrice = minKELT
            else
                minPrice = min(minKELT, minPrice)
            mainChart.setMinPrice(minPrice.toDouble() * 0.95)

            mainChart.setLineData(lineDataList)

            // Volume stick chart
            val maxVolumeList: List<StickEntity> = vol.subList(vol.size - totalData, vol.size)
            mainChart.setStickData(maxVolumeList)
            mainChart.getMaxVolume()

            // Candlestick OHLC Chart
            val ohlcList: List<OHLCEntity> = ohlc.subList(ohlc.size - totalData, ohlc.size)
            mainChart.setOhlcData(ohlcList)
            mainChart.setMaxCandleSticksNum(ohlc.subList(ohlc.size - totalData, ohlc.size).size)

            // Volume by price
            val ohlcVolumeList: List<OHLCEntity> = ohlc.subList(ohlc.size - totalData, ohlc.size)
            // getVolumeByUpPrice is called with 200 and the window's bars. Its first array goes to
            // setVapUpArray and its second to setVapArray.
            val vap = getVolumeByUpPrice(200, ohlcVolumeList)
            mainChart.setVapUpArray(vap[0])
            mainChart.setVapArray(vap[1])

            // Range highs
            val ohlcHighList: List<OHLCEntity> = ohlc.subList(ohlc.size - totalData, ohlc.size)
            // The range highs and range lows are computed over the same window of bars as the
            // candles.
            mainChart.setRangeHigh(getRangeHigh(ohlcHighList))

            // Range lows
            val ohlcLowList: List<OHLCEntity> = ohlc.subList(ohlc.size - totalData, ohlc.size)
            mainChart.setRangeLow(getRangeLow(ohlcLowList))
        }

        return view
    }
}
