package com.selrotor.stockcharts.charts.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.selrotor.stockcharts.MyApplication

/**
 * Picker rows. The row layout's root must be a TextView. Text is white on the dark night-mode
 * background and black on the default light one.
 */
class listAdapter(context: Context, resource: Int, items: Array<String>) :
    ArrayAdapter<String>(context, resource, items) {

    private val textColor =
        if (MyApplication.preferences.getBoolean("Night Mode", false)) Color.WHITE else Color.BLACK

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.setTextColor(textColor)
        return view
    }
}
