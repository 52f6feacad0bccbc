/*
 * Shows a dialog listing the main-chart overlay names from mainChart and reports the tapped row to
 * the hosting ChartsActivity. The view is inflated and tinted dark when the "Night Mode"
 * preference is set, then filled through listAdapter; a tap hands the row position to
 * activity.onItemSelected and then closes the dialog.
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

class MainChartList : DialogFragment() {

    /**
     * Row positions map to this order, so the index ChartsActivity receives for a label changes if
     * entries are inserted or reordered.
     */
    val mainChart =
        arrayOf(
            "Bollinger Bands (BOLL)",
            "Chandelier Exit (Long)",
            "Exponential Moving Average (10,50)",
            "Exponential Moving Average (20,100)",
            "Keltner Channels",
            "Price Channels",
            "Simple Moving Average (10,50)",
            "Simple Moving Average (20,100)",
            "Selrotor Support and Resistance",
            "Weighted Moving Average (WMA)"
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.chart_list, container, false)

        val mode = MyApplication.preferences.getBoolean("Night Mode", false)

        // The cast throws if the dialog is hosted by any other activity.
        val activity = activity as ChartsActivity

        if (mode) {
            rootView.background = ColorDrawable(ContextCompat.getColor(activity, R.color.dark_grey))
        }
        val list = rootView.findViewById<ListView>(R.id.list)

        list.divider = ColorDrawable(ContextCompat.getColor(activity, R.color.gray))
        list.dividerHeight = 1
        val adapter = listAdapter(activity, R.layout.mylist, mainChart)
        list.adapter = adapter

        list.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                activity.onItemSelected(position)
                // Dismissing after the callback closes the dialog only once the selection has been
                // passed on.
                dismiss()
            }


        return rootView
    }

    companion object {
        fun newInstance() =
            MainChartList()
    }
}
