package com.selrotor.stockcharts.charts.fragment

import java.util.Collections
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * All three must be assigned before any function here runs. highList and lowList are read at the
 * same indices as closeList.
 */
lateinit var closeList: FloatArray
lateinit var highList: FloatArray
lateinit var lowList: FloatArray

fun keltUp(): List<Float> {
    val result: MutableList<Float> = ArrayList()
    val period = 10
    if (closeList.size < period) {
        return closeList.asList()
    }
    val multiplier = 0.0952380952380952f
    val mult = 2f

    var ema0Result = closeList[0]
    var ema1Result = highList[0] - lowList[0]
    // Warm-up starts at index 1, so it adds period - 1 plain EMA values.
    for (i in 1..< period) {
        ema0Result = (1 - multiplier) * ema0Result + multiplier * closeList[i]

        val highMinusLow = highList[i] - lowList[i]
        val highMinusPrevClose = abs(highList[i] - closeList[i - 1])
        val lowMinusPrevClose = abs(lowList[i] - closeList[i - 1])
        val trueRange = max(highMinusLow, max(highMinusPrevClose, lowMinusPrevClose))
        ema1Result += trueRange
        // No band width is added during the warm-up period
        result.add(ema0Result)
    }
    // The seed ATR averages the first period ranges. Bar 0 contributes only high minus low because
    // it has no previous close.
    var atr0Result = ema1Result / period
    for (i in period..<closeList.size) {
        ema0Result = (1 - multiplier) * ema0Result + multiplier * closeList[i]
        // A bar with zero high or low still advances the EMA but adds no band value, so the result
        // then has fewer entries than closeList.
        if (highList[i] == 0f || lowList[i] == 0f) continue
        val highMinusLow = highList[i] - lowList[i]
        val highMinusPrevClose = abs(highList[i] - closeList[i - 1])
        val lowMinusPrevClose = abs(lowList[i] - closeList[i - 1])
        val trueRange = max(highMinusLow, max(highMinusPrevClose, lowMinusPrevClose))
        // Wilder smoothing. With an ATR of 2 and a true range of 3, the new ATR is (9 * 2 + 3) /
        // 10 = 2.1.
        atr0Result = ((period - 1) * atr0Result + trueRange) / period
        result.add(ema0Result + mult * atr0Result)
    }
    return result
}

fun keltDown(): List<Float> {
    val result: MutableList<Float> = ArrayList()
    val period: Int = 10
    if (closeList.size < period) {
        return closeList.asList()
    }
    val multiplier = 0.0952380952380952f
    val mult = 2f

    var ema0Result = closeList[0]
    var ema1Result = highList[0] - lowList[0]
    for (i in 1..<period) {
        ema0Result = (1 - multiplier) * ema0Result + multiplier * closeList[i]

        val highMinusLow = highList[i] - lowList[i]
        val highMinusPrevClose = abs(highList[i] - closeList[i - 1])
        val lowMinusPrevClose = abs(lowList[i] - closeList[i - 1])
        val trueRange = max(highMinusLow, max(highMinusPrevClose, lowMinusPrevClose))
        ema1Result += trueRange
        // No band width is subtracted during the warm-up period
        result.add(ema0Result)
    }
    var atr0Result = ema1Result / period
    for (i in period..<closeList.size) {
        ema0Result = (1 - multiplier) * ema0Result + multiplier * closeList[i]
        if (highList[i] == 0f || lowList[i] == 0f) continue
        val highMinusLow = (highList[i] - lowList[i]).toFloat()
        val highMinusPrevClose = abs(highList[i] - closeList[i - 1])
        val lowMinusPrevClose = abs(lowList[i] - closeList[i - 1])
        val trueRange = max(highMinusLow, max(highMinusPrevClose, lowMinusPrevClose))
        atr0Result = ((period - 1) * atr0Result + trueRange) / period
        result.add(ema0Result - mult * atr0Result)
    }
    return result
}

fun pcUpper(days: Int): List<Float> {
    val result = mutableListOf<Float>()
    if (highList.size < days) {
        return highList.asList()
    }
    for (i in 0..<days) {
        result.add(0f)
    }
    for (i in days..<highList.size) {
        var max = highList[i - days]
        // The window holds the days bars before i and never includes bar i.
        for (j in i - days..<i) {
            max = max(highList[j], max)
        }
        result.add(max)
    }

    return result
}

// 中線
fun centerLine(days: Int): List<Float> {
    val result: MutableList<Float> = ArrayList()
    for (i in 0 ..< days) {
        result.add(0f)
    }
    for (i in days..< highList.size) {
        var max = highList[i - days]
        var min = lowList[i - days]
        for (j in (i - days) ..< i) {
            max = max(highList[j], max)
            min = min(lowList[j], min)
        }
        result.add((max + min) / 2)
    }
    return result
}

// 下線
fun pcLower(days: Int): List<Float> {
    if (lowList.size < days) {
        return lowList.asList()
    }
    val result: MutableList<Float> = ArrayList()
    for (i in 0..<days) {
        result.add(0f)
    }
    for (i in days..<lowList.size) {
        var min = lowList[i - days]
        var j = i - days
        while (j < i) {
            min = min(lowList[j], min)
            j++
        }
        result.add(min)
    }

    return result
}
// 中軸
fun initMA(days: Int): List<Float> {
    val result: MutableList<Float> = ArrayList()
    val size = closeList.size
    var sum: Float = 0f
    for (i in 0..<size) {
        // Until days closes exist, this is the average of the closes seen so far. Closes 1, 2, 3,
        // 4 with days 3 give 1, 1.5, 2, 3.
        if (i < days) {
            sum += closeList[i]
            result.add(sum / (i + 1))
        } else {
            sum = closeList[i] + sum - closeList[i - days]
            result.add(sum / days)
        }
    }
    return result
}

fun RES(days: Int): List<Float> {
    if (closeList.size < days) return closeList.toList()
    val sumList = mutableListOf<Float>()
    val result = mutableListOf<Float>()
    // Smoothed weighted price; the seed value itself is not stored
    var ema = (lowList[0] + highList[0] + closeList[0] * 2) / 4
    for (i in 1..< closeList.size) {
        val sum = (lowList[i] + highList[i] + closeList[i] * 2)/4
        ema = ema * 2 / 3 + sum / 3
        sumList.add(ema)
    }

    for (i in 0..<days) {
        result.add(0f)
    }

    // sumList holds one entry fewer than closeList, so the inclusive bound and the subList
    // end-exclusive index keep the output aligned. For example, 12 closes give 11 smoothed values,
    // and with days 5 that is 5 zeros plus 7 maxima, 12 in all.
    for (i in days..sumList.size) {
        val max = Collections.max(sumList.subList(i - days, i))
        result.add(max)
    }
    return result
}
