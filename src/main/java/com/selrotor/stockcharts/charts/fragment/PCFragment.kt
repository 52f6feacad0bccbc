/*
 * Draws candlesticks with a 20-period price channel overlay and volume sticks for the last
 * displayPointNum days. After copying symbol, OHLC and volume lists from ChartsActivity into
 * package-level state and calling getDataList, it scans highList and lowList over the window for
 * the price extremes. If pcUpper(20), centerLine(20) and pcLower(20) each cover the window, it
 * adds the three lines, widens the y range to include the channel, and passes volume, candles,
 * volume-by-price arrays and high/low ranges to the chart; otherwise the chart gets none of these.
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

class PCFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.main_fragment, container, false)
        val chart = rootView.findViewById<CandleStickChart>(R.id.mainChart)
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData
        var displayPointNum = arguments?.getInt("periodRange") ?: 60
        if(ohlc.size < displayPointNum) displayPointNum = ohlc.size
        getDataList(ohlc)

        // Seeds the extremes with the window's first entry and the loop folds in the rest; with
        // 100 rows and a 60-day window it covers indices 40 to 99.
        var min = lowList[lowList.size - displayPointNum]
        var max = highList[highList.size - displayPointNum]

        for (j in lowList.size - displayPointNum + 1 until lowList.size) {
            max = Math.max(highList[j], max)
            min = Math.min(lowList[j], min)
        }
        val lines = mutableListOf<LineEntity>()

        if (pcUpper(20).size >= displayPointNum && centerLine(20).size >= displayPointNum && pcLower(20).size >= displayPointNum
        ) {
            var data = pcUpper(20).subList(pcUpper(20).size - displayPointNum, pcUpper(20).size)
            var lineObj = LineEntity(
                data, ticker,
                "Upper Channel",
                ContextCompat.getColor(activity, R.color.blue), true
            )
            lines.add(lineObj)

            data = centerLine(20).subList(centerLine(20).size - displayPointNum, centerLine(20).size)
            lineObj = LineEntity(
                data, ticker,
                "Centerline",
                ContextCompat.getColor(activity, R.color.purple), true
            )
            lines.add(lineObj)

            data = pcLower(20).subList(pcLower(20).size - displayPointNum, pcLower(20).size)
            lineObj = LineEntity(
                data, ticker,
                "Lower Channel",
                ContextCompat.getColor(activity, R.color.blue), true
            )
            lines.add(lineObj)

            var tempMaxPC = pcUpper(20).subList(pcUpper(20).size - displayPointNum, pcUpper(20).size)
            // When the lower channel has more than 20 entries, the window start is never below
            // index 20, so the first 20 values are left out of the minimum: size 30 with a 25-day
            // window scans indices 20 to 29, and size 100 with a 60-day window scans 40 to 99.
            var tempMinPC = if (pcLower(20).size > 20
                ) pcLower(20).subList(
                Math.max(pcLower(20).size - displayPointNum, 20),
                pcLower(20).size
            ) else pcLower(20)

            val maxPCValue = Collections.max(tempMaxPC)
            val minPCValue = Collections.min(tempMinPC)

            max = Math.max(maxPCValue, max)
            chart.maxPrice = 1.02 * max
            // A price low of exactly 0 is replaced by the channel minimum rather than kept.
            if (min == 0f) min = minPCValue
            else min = Math.min(minPCValue, min)

            // Headroom is asymmetric: with a max of 50 and a min of 40 the axis runs from 38 to
            // 51.
            chart.minPrice = 0.95 * min
            chart.lineData = lines

            val stickData: List<StickEntity> = vol.subList(vol.size - displayPointNum, vol.size)
            chart.stickData = stickData
            chart.maxVolume
            val ohlcData: List<OHLCEntity> = ohlc.subList(ohlc.size - displayPointNum, ohlc.size)
            chart.ohlcData = ohlcData
            chart.maxCandleSticksNum = ohlc.subList(ohlc.size - displayPointNum, ohlc.size).size
            val ohlcVolume = ohlc.subList(ohlc.size - displayPointNum, ohlc.size)
            // The first array returned goes to vapUpArray and the second to vapArray; 200 is
            // passed along with the visible candles.
            val volumeVol = getVolumeByUpPrice(200, ohlcVolume)
            chart.vapUpArray = volumeVol[0]
            chart.vapArray = volumeVol[1]
            val ohlcHigh = ohlc.subList(ohlc.size - displayPointNum, ohlc.size)
            val higherRange = getRangeHigh(ohlcHigh)
            chart.rangeHigh = higherRange
            val ohlcLow = ohlc.subList(ohlc.size - displayPointNum, ohlc.size)
            val lowerRange = getRangeLow(ohlcLow)
            chart.rangeLow = lowerRange
        }

        return rootView
    }

    companion object {
        fun newInstance(days: Int): PCFragment {
            val args = Bundle()
            args.putInt("periodRange", days)
            val fragment = PCFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
