/*
 * Builds a sub-chart fragment that plots a line labelled MACD(12,26) and its Signal(12,26,9) over
 * a window of recent bars. onCreateView reads the symbol and OHLC bars from the hosting
 * ChartsActivity into shared variables and calls getCloseList(ohlc). Only then does it derive MACD
 * from EMA(12) and EMA(26). initSignal(9, MACD) is computed from the MACD list, so MACD must be
 * complete before it is used. Both lines are cut to their last totalData values, and the vertical
 * bounds are taken from those windows.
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
import com.selrotor.stockcharts.charts.view.SubChart
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

class MACDFragment: Fragment() {
    /**
     * Holds the differences EMA(12) minus EMA(26), one per index of EMA(12). It is passed to
     * initSignal, so its contents also decide the signal line.
     */
    private val MACD = ArrayList<Float>()

    companion object {
        fun newInstance(days: Int): MACDFragment {
            val fg = MACDFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange", days)
            fg.arguments = bundle
            return fg
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = view.findViewById<SubChart>(R.id.subChart)

        // Hooking up to activity and retrieving data
        val activity: ChartsActivity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData

        var totalData = 60

        if (arguments != null) {
            totalData = requireArguments().getInt("periodRange")
        }

        // A request longer than the bar history shrinks to the bar count, so 90 requested with 40
        // bars gives 40.
        if (ohlc.size < totalData) {
            totalData = ohlc.size
        }

        getCloseList(ohlc)

        // Calculate MACD, afresh each time the view is created
        MACD.clear()
        // Values are paired by index from the start of both lists, so EMA(26) must have at least
        // as many entries as EMA(12). For example, 1.50 and 1.20 at one index give 0.30.
        for (i in EMA(12).indices) {
            MACD.add(EMA(12)[i] - EMA(26)[i])
        }

        // Drawing Chart
        val lineDataList = ArrayList<LineEntity>()

        // If either list is shorter than the window, no lines or bounds are set and an empty chart
        // is returned.
        if (MACD.size >= totalData && initSignal(9, MACD).size >= totalData) {
            val macd: List<Float> =
                MACD.subList(MACD.size - totalData, MACD.size)
            lineDataList.add(
                LineEntity(
                    macd,
                    ticker,
                    "MACD(12,26)",
                    ContextCompat.getColor(activity, R.color.red),
                    true
                )
            )

            val signal: List<Float> =
                initSignal(9,
                    MACD
                ).subList(initSignal(9,
                    MACD
                ).size - totalData, initSignal(9,
                    MACD
                ).size)
            lineDataList.add(
                LineEntity(
                    signal,
                    ticker,
                    "Signal(12,26,9)",
                    ContextCompat.getColor(activity, R.color.blue),
                    true
                )
            )

            val maxMACD: Float = Collections.max(MACD.subList(MACD.size - totalData, MACD.size))
            val minMACD: Float = Collections.min(MACD.subList(MACD.size - totalData, MACD.size))
            val maxSignal: Float = Collections.max<Float>(
                initSignal(
                    9,
                    MACD
                ).subList(
                    initSignal(
                        9,
                        MACD
                    ).size - totalData,
                    initSignal(
                        9,
                        MACD
                    ).size
                )
            )
            val minSignal: Float =
                Collections.min(
                    initSignal(
                        9,
                        MACD
                    )
                        .subList(
                            initSignal(
                                9,
                                MACD
                            ).size - totalData,
                            initSignal(
                                9,
                                MACD
                            ).size
                        )
                )

            // The point count equals totalData, because the slice always spans exactly that many
            // values.
            subChart.maxPointNum = MACD.subList(MACD.size - totalData, MACD.size).size
            // The top is the larger maximum raised by 5% of its size, e.g. 2.0 becomes 2.1 and -2.0
            // becomes -1.9; the bottom gets no padding.
            subChart.maxPrice = max(maxMACD, maxSignal) + Math.abs(max(maxMACD, maxSignal)) * 0.05f
            // The bottom is the lowest value of both windows with no margin, so a MACD minimum of
            // -0.8 and a signal minimum of -0.6 give -0.8.
            subChart.minPrice = min(minMACD, minSignal)
            subChart.lineData = lineDataList
        }

        return view
    }
}
