/*
 * Draws a chart frame on an Android View. Each onDraw applies the background color, then draws a
 * horizontal axis line near the bottom and a vertical axis line at the right edge of the plot.
 * When isDisplayBorder is true it also draws a rectangular border. Colors, margins and flags are
 * public mutable fields read on every draw, so callers and subclasses set them before the view
 * redraws. The margin fields also drive the plotting math in SubChart.
 */
package com.selrotor.stockcharts.charts.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.selrotor.stockcharts.R

open class LowChart : View {

    /** 背景颜色  */
    var backgroudColor = Color.BLACK
    /** x轴颜色  */
    var axisXColor = Color.WHITE
    /** y轴颜色  */
    var axisYColor = Color.WHITE
    /** y轴线条颜色  */
    var longitudeColor = Color.GRAY
    /** x轴线条颜色  */
    var latitudeColor = Color.GRAY
    /** 左边空余出来显示x轴点的线头  */
    var axisMarginLeft = resources.getDimension(R.dimen.axisMarginLeft)
    /**
     * Starts from the same dimension resource as axisMarginLeft, so the top and left margins begin
     * equal.
     */
    var axisMarginTop = resources.getDimension(R.dimen.axisMarginLeft)
    /** 右边空余出来显示y轴点的值  */
    var axisMarginRight = resources.getDimension(R.dimen.axisMarginRight)
    /** 底部空余出来显示x轴点的线头  */
    var axisMarginBottom: Float = 0f

    /** 是否显示x轴上坐标  */
    var isDisplayAxisXTitle = true
    /** 是否显示y轴上坐标  */
    var isDisplayAxisYTitle = true
    /** 是否显示纵向的线  */
    var isDisplayLongitude = true

    /** 虚实线  */
    var isDashLongitude = true

    /** 是否显示横向的线  */
    var isDisplayLatitude = true

    var isDashLatitude = true
    /** 是否显示边框的线  */
    var isDisplayBorder = true

    var borderColor = Color.WHITE
    /** x轴字体颜色  */
    var longtitudeFontColor = Color.WHITE

    var longtitudeFontSize = resources.getDimension(R.dimen.textsize)
    var latitudeFontColor = Color.WHITE

    var latitudeFontSize = resources.getDimension(R.dimen.low_textsize)
    /** x轴上显示的坐标点  */
    var axisXTitles: List<String> = arrayListOf()
    /** y轴上的坐标显示的长度  */
    var axisYMaxTitleLength: Int = 9

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stored color is applied on every frame, so a color assigned to backgroudColor after
        // construction (as SubChart's init does) is used from then on.
        super.setBackgroundColor(backgroudColor)
        // 画线：x,y轴
        drawXAxis(canvas)
        drawYAxis(canvas)
        // The border is drawn after both axes, so it lies on top of them where they meet.
        if (isDisplayBorder) {
            drawBorder(canvas)
        }
    }

    private fun drawBorder(canvas: Canvas) {
        val padding = resources.getDimension(R.dimen.padding)
        // The rectangle's corners sit at pad from the left and top, and at pad beyond the padding
        // inset on the right and bottom. For example, with width 400, padding 10 and pad 4, the
        // right edge is at 394.
        val right = width - padding
        val bottom = height - padding
        val leftMax = resources.getDimension(R.dimen.pad)
        val rightMax = right + resources.getDimension(R.dimen.pad)
        val topMax = leftMax
        val bottomMax = bottom + resources.getDimension(R.dimen.pad)

        val paint = Paint()

        paint.color = borderColor

        canvas.drawLine(leftMax, topMax, rightMax, topMax, paint)
        canvas.drawLine(rightMax, topMax, rightMax, bottomMax, paint)
        canvas.drawLine(rightMax, bottomMax, leftMax, bottomMax, paint)
        canvas.drawLine(leftMax, bottomMax, leftMax, topMax, paint)
    }

    /**
     * 画x轴
     * @param canvas
     */
    private fun drawXAxis(canvas: Canvas) {
        val startX = resources.getDimension(R.dimen.pad)
        val stopX = width - startX
        // The axis runs from x = pad to width - pad at height - axisMarginBottom - pad. For
        // example, with height 300, pad 5 and a bottom margin of 0, it is drawn at y = 295.
        val startY = height - axisMarginBottom - startX
        val paint = Paint()
        paint.color = axisXColor
        // 画出x轴
        canvas.drawLine(startX, startY, stopX, startY, paint)
    }

    /**
     * 画y轴
     * @param canvas
     */
    protected fun drawYAxis(canvas: Canvas) {
        val startX = resources.getDimension(R.dimen.pad)
        val startY = height - axisMarginBottom - startX
        // The vertical line is placed right of the plot area. For example, with width 400,
        // axisMarginRight 60, axisMarginLeft 10 and pad 5, it is drawn at x = 355, from y = pad
        // down to the x axis height.
        val stopX = width - axisMarginRight + axisMarginLeft + startX
        val stopY = startX

        val paint = Paint()
        paint.color = axisYColor //坐标线颜色
        // 画出y轴
        canvas.drawLine(stopX, stopY, stopX, startY, paint)
    }

}
