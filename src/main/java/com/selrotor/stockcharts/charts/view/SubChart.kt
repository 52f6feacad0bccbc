/*
 * Plots one or more line series over the frame LowChart draws, adding horizontal grid lines with
 * value labels on the right. Each onDraw first rebuilds axisYTitles from minPrice and maxPrice,
 * then lets LowChart paint the background and axes. Only when lineData is non-empty does it draw
 * the grid and every displayed series. Callers set maxPointNum, minPrice, maxPrice and lineData
 * before drawing; the series and grid share one vertical mapping of minPrice to maxPrice across
 * the plot height.
 */
package com.selrotor.stockcharts.charts.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.PointF
import android.util.AttributeSet
import com.selrotor.stockcharts.MyApplication
import com.selrotor.stockcharts.R
import com.selrotor.stockcharts.charts.entity.LineEntity
import java.text.DecimalFormat

open class SubChart : LowChart {

    var nightMode: Boolean = false

    /**
     * This is the number of horizontal slots the plot width is split into, and drawLines divides
     * by it.
     */
    var maxPointNum: Int = 0
    /**
     * minPrice and maxPrice must differ; drawLines divides by their difference to place every
     * point.
     */
    var maxPrice: Float = 0f
    var minPrice: Float = 0f
    var lineData: List<LineEntity> = arrayListOf()
    var axisYTitles: List<String> = arrayListOf()

    /**
     * Formats to at most two decimals with trailing zeros dropped, so 12.50 prints as "12.5" and
     * 3.0 as "3".
     */
    internal var df: DecimalFormat = DecimalFormat("#.##")

    /**
     * This value is overwritten by initAxisY on every draw, based on the screen orientation.
     */
    var latitudeNum = 4 //横向线数量
    var dashEffect: PathEffect = DEFAULT_DASH_EFFECT

    // 按夜间模式设置配色
    init {
        // The preference is read once per view when it is constructed, after LowChart's field
        // defaults, which the branches below replace. A change to the setting affects only views
        // created afterwards.
        nightMode = MyApplication.preferences.getBoolean("Night Mode", false)
        if (nightMode) {
            backgroudColor = Color.BLACK
            axisXColor = Color.WHITE
            axisYColor = Color.WHITE
            borderColor = Color.WHITE
            longtitudeFontColor = Color.WHITE
            latitudeFontColor = Color.WHITE
        } else {
            backgroudColor = Color.WHITE
            axisXColor = Color.BLACK
            axisYColor = Color.BLACK
            borderColor = Color.BLACK
            longtitudeFontColor = Color.BLACK
            latitudeFontColor = Color.BLACK
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onDraw(canvas: Canvas) {
        // The titles must be rebuilt before drawAxisGridY reads them, because the grid spacing
        // depends on how many there are.
        initAxisY()
        super.onDraw(canvas)
        // draw lines
        if (lineData.size != 0) {
            drawAxisGridY(canvas)
            // Draw a line chart
            drawLines(canvas)
        }
    }

    /**
     * Produces latitudeNum + 1 evenly spaced labels from minPrice up to maxPrice. For example, in
     * portrait with min 10 and max 18, the spacing is 2, giving "10", "12", "14", "16", "18".
     */
    open fun initAxisY() {

        latitudeNum = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            2
        } else {
            4
        }

        // 计算出y轴应该显示的点
        val temp = arrayListOf<String>()
        val space = (maxPrice - minPrice) / latitudeNum
        for (i in 0..latitudeNum - 1) {
            val value = minPrice + space * i
            val r = df.format(value)
            temp.add(r)
        }
        // 把最后一个点加上
        val r = df.format(maxPrice)
        // The top label is formatted from maxPrice itself rather than min + space × latitudeNum,
        // so it shows the exact maximum.
        temp.add(r)
        // 保存
        axisYTitles = temp
    }

    /**
     * 画多条折线
     * @param canvas
     */
    protected fun drawLines(canvas: Canvas) {

        // 计算x轴可以画多宽,每一点在x轴方向之间的距离
        val widthEveryPoint = (width - axisMarginRight) / maxPointNum
        val interval = resources.getDimension(R.dimen.interval)
        val margin = resources.getDimension(R.dimen.margin)
        val count = lineData.size
        for (i in 0..count - 1) {
            val e = lineData[i]
            val datas = e.lineList
            // This read comes before the display check, so every series, shown or hidden, needs at
            // least one value.
            val lastData = datas[datas.size - 1]
            // 是否显示这条线
            if (!e.display) {
                continue
            }
            // 画线
            val paint = Paint()
            paint.color = e.lineColor
            paint.isAntiAlias = true
            paint.textSize = resources.getDimension(R.dimen.textsize)
            var p0 = PointF(0f, 0f)
            // The first point is centred in its slot. For example, with width 400, axisMarginRight
            // 60 and maxPointNum 34, each slot is 10 wide and the first x is axisMarginLeft + 5.
            var x = axisMarginLeft + widthEveryPoint / 2.toFloat()
            for (j in datas.indices) {
                val value = datas[j]
                // minPrice maps to height - bottom - top, and maxPrice maps to y = top. For
                // example, with height 300, bottom 0 and top 10, min is drawn at 290 and max at
                // 10.
                val y = (height - axisMarginBottom - axisMarginTop) - (value - minPrice) / (maxPrice - minPrice) * (height - axisMarginBottom - axisMarginTop * 2)
                // Each segment joins the previous point to this one, so the first point only
                // records a position.
                if (j > 0) {
                    // 画线
                    paint.strokeWidth = 2f
                    canvas.drawLine(p0.x, p0.y, x, y, paint)
                }
                p0 = PointF(x, y)
                x += widthEveryPoint
            }
            // 每加一条，向下移动一行
            if (isDisplayAxisYTitle) {
                // The legend row is i × interval down, counting hidden series too, so a hidden
                // series leaves an empty row. The value shown is the series' last data point.
                canvas.drawText(e.title + "= " + df.format(lastData), margin, interval * (i + 1), paint)
            } else {
                canvas.drawText(e.title, margin, interval * (i + 1), paint)
            }
        }
    }

    /**
     * 画Y轴上的每个点
     * @param canvas
     */
    protected fun drawAxisGridY(canvas: Canvas) {

        // y轴上显示的点个数
        val border = resources.getDimension(R.dimen.padding)
        val margin = resources.getDimension(R.dimen.margin)
        val countY = axisYTitles.size
        // Grid lines span from axisMarginLeft to axisMarginLeft + endLine.
        val endLine = width - axisMarginRight - border
        // 画横向的线，该点到点颜色线
        val p = Paint()
        p.color = latitudeColor // 横向线的颜色
        if (isDashLatitude) {
            p.pathEffect = dashEffect
        }
        // 画文字的画笔
        val mPaintY = Paint()
        mPaintY.color = latitudeFontColor
        mPaintY.textSize = latitudeFontSize
        mPaintY.isAntiAlias = true

        // With fewer than two titles there is no spacing to divide by, so nothing is drawn.
        if (countY <= 1) {
            return
        }

        // y轴上每个点之间的y轴距离
        val heightEveryPoint = (height - axisMarginBottom - axisMarginTop * 2) / (countY - 1)
        // 把每个y轴上显示的点与点之间画上横向线
        for (i in 0 until countY) {
            // 画点与点之间的横线-
            if (isDisplayLatitude) {
                // Line i sits at height - bottom - top - step × i. The first and last lines match
                // the y positions drawLines gives minPrice and maxPrice: with height 300, top 10
                // and five titles, the step is 70, giving 290, 220, 150, 80 and 10.
                canvas.drawLine(axisMarginLeft, height - axisMarginBottom - axisMarginTop - heightEveryPoint * i,
                        axisMarginLeft + endLine, height - axisMarginBottom - axisMarginTop - heightEveryPoint * i, p)
            }
            // 画y轴上的值
            if (isDisplayAxisYTitle) {
                if (i < countY - 1 && i > 0) {
                    mPaintY.textAlign = Paint.Align.LEFT
                    // Middle labels are nudged down by a third of the font size to sit roughly
                    // centred on their grid line.
                    canvas.drawText(axisYTitles[i], width - axisMarginRight + margin * 2, height - axisMarginBottom - axisMarginTop - heightEveryPoint * i + latitudeFontSize / 3, mPaintY)
                } else if (i == 0) {
                    mPaintY.textAlign = Paint.Align.LEFT
                    // The lowest label is placed a margin above the plot bottom instead of on its
                    // line.
                    canvas.drawText(axisYTitles[i], width - axisMarginRight + margin * 2, height - axisMarginBottom - margin, mPaintY)
                } else if (i == countY - 1) {
                    mPaintY.textAlign = Paint.Align.LEFT
                    // The top label is pushed down by half the font size plus the border, which
                    // keeps it inside the view.
                    canvas.drawText(axisYTitles[i], width - axisMarginRight + margin * 2, height - axisMarginBottom - axisMarginTop - heightEveryPoint * i + latitudeFontSize / 2 + border, mPaintY)
                }
            }
        }
    }

    companion object {
        /**
         * A single dash pattern, 3 on and 3 off starting at phase 1, is shared by every SubChart.
         */
        val DEFAULT_DASH_EFFECT: PathEffect = DashPathEffect(floatArrayOf(3f, 3f, 3f, 3f), 1f)
    }

}
