/*
 * Volume variant of SubChart that changes only how the y-axis labels are built. The interval count
 * by orientation stays the same, but values are shown as whole millions with an "M" suffix.
 */
package com.selrotor.stockcharts.charts.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import java.text.DecimalFormat

class SubVolumeChart : SubChart {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initAxisY() {
        latitudeNum = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            2
        } else {
            4
        }

        // 计算出y轴应该显示的点
        val temp = arrayListOf<String>()
        // 文字格式
        val df = DecimalFormat("#")
        val space = (maxPrice - minPrice) / latitudeNum
        for (i in 0..latitudeNum - 1) {
            val value = minPrice + space * i
            // This local whole-number format applies only to the axis labels; the legend in
            // drawLines still uses the inherited two-decimal df. For example, with min 0 and max
            // 8,000,000 in portrait, the labels are "0M", "2M", "4M", "6M", "8M".
            val r = df.format(value / 1000000)
            temp.add(r + "M")
        }
        // 把最后一个点加上
        val r = df.format(maxPrice / 1000000)
        temp.add(r + "M")
        // 保存
        axisYTitles = temp
    }
}
