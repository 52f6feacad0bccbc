/*
 * Shows a dialog listing indicator names and reports the tapped row back to the hosting
 * ChartsActivity. The Container argument (default "One") is kept in type. On a tap, type and the
 * row position are passed to onSubItemSelected, and then the dialog dismisses itself. The Night
 * Mode preference switches the background to dark grey.
 */
package com.selrotor.stockcharts.charts.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.selrotor.stockcharts.MyApplication
import com.selrotor.stockcharts.R
import com.selrotor.stockcharts.charts.ChartsActivity

class SubChartList : DialogFragment() {
    /**
     * Row order is what onSubItemSelected relies on, since only the index is sent. Tapping MACD
     * sends 12, so reordering or inserting entries changes what every later position means.
     */
    var subChart = arrayOf(
        "Accumulation Distribution Line",
        "Aroon Up and Down ",
        "Aroon Oscillator ",
        "Average Directional Index (ADX)",
        "Average True Range (ATR) ",
        "Commodity Channel Index (CCI)",
        "Chaikin Money Flow (CMF)",
        "Chaikin Oscillator",
        "Coppock Curve",
        "Ease of Movement (EMV)",
        "Force Index",
        "Full Stochastics",
        "MACD",
        "Mass Index",
        "Money Flow (MFI)",
        "On Balance Volume (OBV)",
        "%B Indicator",
        "Rate of Change (ROC)",
        "Relative Strength Index (RSI)",
        "TREND",
        "Williams %R (%R)"
    )

    /**
     * Assigned in onCreateView before the click listener is attached, so it is set by the time a
     * row can be tapped.
     */
    lateinit var type: String


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = inflater.inflate(R.layout.chart_list, container, false)
        // Defaults to false, which leaves the layout's own background in place.
        val night = MyApplication.preferences.getBoolean("Night Mode", false)
        val myActivity = activity as ChartsActivity
        if (night)
            mainView.background =
                ColorDrawable(ContextCompat.getColor(myActivity, R.color.dark_grey))
        type = arguments?.getString("Container") ?: "One"
        val chartList = mainView.findViewById<ListView>(R.id.list)
        // Gray divider one pixel high between rows.
        chartList.divider = ColorDrawable(ContextCompat.getColor(myActivity, R.color.gray))
        chartList.dividerHeight = 1

        val adapter =
            listAdapter(myActivity, R.layout.mylist, subChart)
        chartList.adapter = adapter

        chartList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                // The activity receives the container label and the zero-based row, and the dialog
                // closes straight after.
                myActivity.onSubItemSelected(type, position)
                dismiss()
            }

        }

        return mainView
    }

    companion object {
        /**
         * The container string is echoed back to the activity as type with every selection.
         */
        fun newInstance(container: String): SubChartList {
            val fragment = SubChartList()
            val bundle = Bundle()
            bundle.putString("Container", container)
            fragment.arguments = bundle
            return fragment
        }
    }
}
