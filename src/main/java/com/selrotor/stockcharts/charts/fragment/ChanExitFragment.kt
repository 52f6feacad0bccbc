/*
 * Renders a candlestick main chart for the last displayRange bars of the hosting ChartsActivity's
 * OHLC and volume data, overlaid with the initCEL(22) line in blue. getDataList fills the high and
 * low lists that give the price range of the window. The chart is then fed volume, candles,
 * bounds, the line, per-price volume arrays from getVolumeByUpPrice, and the range high and low.
 * All chart setup happens only when initCEL(22) has at least displayRange values; otherwise the
 * layout is returned unconfigured.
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

class ChanExitFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.main_fragment, container, false)
        val mCandleStickChart = rootView.findViewById<CandleStickChart>(R.id.mainChart)

        val chartsActivity = activity as ChartsActivity
        ticker = chartsActivity.symbol
        ohlc = chartsActivity.ohlcData
        vol = chartsActivity.volData
        val args = arguments
        var displayRange = args?.getInt("periodRange") ?: 60

        if (ohlc.size < displayRange) {
            displayRange = ohlc.size
        }
        getDataList(ohlc)

        // 获取最大值和最小值
        var maxPrice = highList[highList.size - displayRange]
        // Scans the window's highs and lows starting from its first bar: with 100 entries and a
        // window of 60, the seed is index 40 and the loop covers indices 41 to 99.
        var minPrice = lowList[lowList.size - displayRange]

        for (index in lowList.size - displayRange + 1 until lowList.size) {
            maxPrice = max(highList[index], maxPrice)
            minPrice = min(lowList[index], minPrice)
        }

        var lineEntityList: MutableList<LineEntity> = ArrayList<LineEntity>()

        if (initCEL(22).size >= displayRange) {
            val d = initCEL(22).subList(initCEL(22).size - displayRange, initCEL(22).size)
            lineEntityList.add(LineEntity(d, ticker, "Chandelier Exit (Long)", ContextCompat.getColor(chartsActivity, R.color.blue), true))

            // The maximum covers the whole window; only the minimum below leaves out the warm-up
            // values.
            val max1 = Collections.max(initCEL(22).subList(initCEL(22).size - displayRange, initCEL(22).size))
            // Skip the 22 warm-up values where they fall in the window and a value follows them
            val min1 = if (initCEL(22).size > 22) {
                // With 50 values and a window of 40, the minimum starts at index max(10, 22) = 22;
                // with 100 values, it starts at 40, the normal window start.
                Collections.min(initCEL(22).subList(max(initCEL(22).size - displayRange, 22), initCEL(22).size))
            } else {
                Collections.min(initCEL(22).subList(initCEL(22).size - displayRange, initCEL(22).size))
            }

            mCandleStickChart.setStickData(vol.subList(vol.size - displayRange, vol.size))
            mCandleStickChart.getMaxVolume()
            mCandleStickChart.setOhlcData(ohlc.subList(ohlc.size - displayRange, ohlc.size))
            mCandleStickChart.setMaxCandleSticksNum(ohlc.subList(ohlc.size - displayRange, ohlc.size).size)
            // The top bound sits 2% above the larger of the line's high and the candles' high.
            mCandleStickChart.setMaxPrice(max(max1, maxPrice).toDouble() * 1.02)
            // A window low of exactly 0 is ignored, so only the line's minimum is used; the result
            // is then lowered by 5% to leave a bottom margin.
            val minValue = if (minPrice != 0f) min(min1, minPrice) else min1
            mCandleStickChart.setMinPrice(minValue.toDouble() * 0.95)
            mCandleStickChart.setLineData(lineEntityList)

            // Index 0 of the result feeds setVapUpArray and index 1 feeds setVapArray; both come
            // from the same candle window, with 200 passed as the first argument.
            val volumeByUpPrice = getVolumeByUpPrice(200, ohlc.subList(ohlc.size - displayRange, ohlc.size))
            mCandleStickChart.setVapUpArray(volumeByUpPrice[0])
            mCandleStickChart.setVapArray(volumeByUpPrice[1])
            mCandleStickChart.setRangeHigh(getRangeHigh(ohlc.subList(ohlc.size - displayRange, ohlc.size)))
            mCandleStickChart.setRangeLow(getRangeLow(ohlc.subList(ohlc.size - displayRange, ohlc.size)))
        }

        return rootView
    }

    companion object {
        fun newInstance(days: Int): ChanExitFragment {
            val fragment = ChanExitFragment()
            var args = Bundle()
            args.putInt("periodRange", days)

            fragment.setArguments(args)
            return fragment
        }
    }

}
