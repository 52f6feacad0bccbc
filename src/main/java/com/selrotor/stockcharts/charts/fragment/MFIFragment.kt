/*
 * Builds a sub-chart fragment that plots one line labelled MFI(14) on a fixed 0 to 100 scale.
 * onCreateView reads the symbol and OHLC bars from the hosting ChartsActivity into shared
 * variables. It fills the close and volume lists with getCloseList and getVolumeList before
 * initMFI(14) is read, then draws the last totalData values.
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

class MFIFragment: Fragment() {

    companion object {
        fun newInstance(days: Int): MFIFragment{
            val fg = MFIFragment()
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

        // newInstance always sets periodRange, so the default of 60 applies only when the fragment
        // has no arguments.
        if (arguments != null) {
            totalData = requireArguments().getInt("periodRange")
        }

        // With fewer bars than requested, the window covers every bar, so 90 requested with 30
        // bars shows 30.
        if (ohlc.size < totalData) {
            totalData = ohlc.size
        }

        getCloseList(ohlc)
        getVolumeList(ohlc)

        // Drawing Chart
        val lineDataList = ArrayList<LineEntity>()

        // If initMFI(14) returns fewer values than the window, nothing is drawn, but the view is
        // still returned.
        if (initMFI(14).size >= totalData) {
            val mfi: List<Float> =
                initMFI(14).subList(initMFI(14).size - totalData, initMFI(14).size)
            lineDataList.add(
                LineEntity(
                    mfi,
                    ticker,
                    "MFI(14)",
                    ContextCompat.getColor(activity, R.color.red),
                    true
                )
            )

            subChart.maxPointNum = initMFI(14).subList(initMFI(14).size - totalData, initMFI(14).size).size
            subChart.isDisplayAxisYTitle = true
            subChart.isDisplayLatitude = true
            subChart.maxPrice = 100f
            subChart.minPrice = 0f
            subChart.lineData = lineDataList
        }

        return view
    }
}
