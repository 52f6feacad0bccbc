/*
 * Draws the TREND sub-chart for the last period bars. It takes the ticker and OHLC data from the
 * hosting ChartsActivity and calls getCloseList. It then plots four lines from initTREND,
 * initSIGNAL, trendCeiling and trendFloor on a fixed 0 to 100 scale. Nothing is plotted unless all
 * four series hold at least period values, and newInstance sets the window length.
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

import java.util.ArrayList

class TRENDFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = inflater.inflate(R.layout.sub_fragment, container, false)
        val chartView: SubChart = mainView.findViewById(R.id.subChart)
        val myActivity = activity as ChartsActivity
        ticker = myActivity.symbol
        ohlc = myActivity.ohlcData
        // Defaults to 60 bars without arguments and is cut to the number of bars available. For
        // example, 60 with 30 bars gives 30.
        var period = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < period) {
            period = ohlc.size
        }
        // Called before any of the four series functions below are invoked.
        getCloseList(ohlc)
        val subLineData = ArrayList<LineEntity>()

        // This check keeps each subList start index, size minus period, from going negative.
        if (initTREND().size >= period && initSIGNAL().size >= period && trendCeiling().size >= period && trendFloor().size >= period) {
            // Each series is trimmed to its last period values so all four lines share the same x
            // positions.
            var l: List<Float> = initTREND().subList(initTREND().size - period, initTREND().size)
            var r = LineEntity(l, ticker, "Trend", ContextCompat.getColor(myActivity, R.color.red), true)
            subLineData.add(r)
            l = initSIGNAL().subList(initSIGNAL().size - period, initSIGNAL().size)
            r = LineEntity(l, ticker, "Signal", ContextCompat.getColor(myActivity, R.color.green), true)
            subLineData.add(r)
        l = trendCeiling().subList(trendCeiling().size - period, trendCeiling().size)
        r = LineEntity(l, ticker, "Ceiling", ContextCompat.getColor(myActivity, R.color.purple), true)
        subLineData.add(r)
        l = trendFloor().subList(trendFloor().size - period, trendFloor().size)
        r = LineEntity(l, ticker, "Floor", ContextCompat.getColor(myActivity, R.color.blue), true)
        subLineData.add(r)

        // The sublist size is always period here, giving one point slot per bar.
        chartView.maxPointNum = initTREND().subList( initTREND().size -period,  initTREND().size).size
        // The scale is fixed rather than derived from the series values.
        chartView.maxPrice =  100f
        chartView.minPrice =  0f
        chartView.lineData = subLineData
    }
        return mainView
    }
    companion object {
        /**
         * Stores days under periodRange, the key onCreateView reads.
         */
        fun newInstance(days: Int): TRENDFragment {
            val fragment = TRENDFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange", days)
            fragment.arguments = bundle
            return fragment
        }
    }
}
