/*
 * Builds a sub-chart panel that plots CCI with a 20-period setting for the hosting
 * ChartsActivity's symbol over the most recent days. onCreateView reads periodRange from
 * newInstance, defaults it to 60, and clips it to the ohlc size. It then copies ticker and ohlc
 * from the activity and calls getDataList before it calls cciValues(20). The newest range values
 * are drawn on an axis centred on zero that fits the largest swing in either direction.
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

class CCIFragment : Fragment() {
    companion object {
        fun newInstance(days: Int): CCIFragment {
            return CCIFragment().apply {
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
        val view = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = view.findViewById<SubChart>(R.id.subChart)
        val chartsActivity = activity as ChartsActivity
        ticker = chartsActivity.symbol
        ohlc = chartsActivity.ohlcData
        val arguments = arguments
        var range = if (arguments != null) {
            arguments.getInt("periodRange")
        } else {
            60
        }
        if (ohlc.size < range) {
            range = ohlc.size
        }
        getDataList(ohlc)
        val data: MutableList<LineEntity> = java.util.ArrayList()
        // A CCI series shorter than range leaves the SubChart without a line or scale.
        if (cciValues(20).size >= range) {
            val line1 =
                LineEntity(
                    cciValues(20).subList(cciValues(20).size - range, cciValues(20).size),
                    ticker,
                    "CCI(20)", ContextCompat.getColor(chartsActivity, R.color.red), true
                )
            data.add(line1)

            // An empty slice, which occurs when range is 0, makes Collections.max throw
            // NoSuchElementException.
            val max =
                Collections.max(cciValues(20).subList(cciValues(20).size - range, cciValues(20).size))
            val min =
                Collections.min(cciValues(20).subList(cciValues(20).size - range, cciValues(20).size))
            subChart.maxPointNum =
                cciValues(20).subList(cciValues(20).size - range, cciValues(20).size).size
            subChart.isDisplayAxisYTitle = true
            // The bound is the larger of max and |min|, truncated to an integer, plus 1: a max of
            // 150.7 and a min of -210.3 give 211.
            subChart.maxPrice = Math.max(max, Math.abs(min)).toInt().plus(1).toFloat()
            // Negating that bound keeps the axis symmetric, -211 in that example, so zero stays in
            // the middle.
            subChart.minPrice = (-Math.max(max, Math.abs(min)).toInt()).minus(1).toFloat()
            subChart.lineData = data
        }
        return view
    }
}
