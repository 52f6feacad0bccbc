package com.selrotor.stockcharts.charts.fragment

import java.util.Collections
import kotlin.math.abs
import kotlin.math.max

/**
 * These must be set before any function here runs, or Kotlin throws
 * UninitializedPropertyAccessException. The loops index all four arrays with the same i, so they
 * are expected to be the same length.
 */
lateinit var closeList: FloatArray
lateinit var highList: FloatArray
lateinit var lowList: FloatArray
lateinit var volumeList: FloatArray

fun SUP(days: Int): List<Float> {
    val sup = ArrayList<Float>()
    val totalSup = ArrayList<Float>()
    // Output length matches closeList. For example, 10 bars and days 3 give 3 zeros, 9 smoothed
    // values and 7 window minimums.
    for (nCount in 0 until days) sup.add(0f)

    var smma = (lowList[0] + highList[0] + 2 * closeList[0]) / 4
    for (i in 1 until closeList.size) {
        val low: Float
        val high: Float
        val close: Float
        // A zero low or high marks a missing bar, so the previous bar's range is used
        if (lowList[i] == 0f || highList[i] == 0f) {
            low = lowList[i - 1]
            high = highList[i - 1]
            close = closeList[i]
        } else {
            low = lowList[i]
            high = highList[i]
            close = closeList[i]
        }
        // Each step weights the new typical price (close counted twice) by 1/3 and the running
        // value by 2/3.
        smma = (low + high + 2 * close) / 4 * 1 / 3 + smma * 2 / 3
        totalSup.add(smma)
    }

    // The range is inclusive because subList's end index is exclusive.
    for (i in days..totalSup.size) {
            val temp = totalSup.subList(i - days, i)
            val minTemp = Collections.min(temp)
            sup.add(minTemp)
    }
    return sup
}

fun initWMA(days: Int): List<Float> {
    val resultList = ArrayList<Float>()

    for (i in closeList.indices) {
        var tempWMA = 0f
        val sumWeightValue = (days * (days + 1) / 2).toFloat()
        val weightCoe = FloatArray(days)
        val weightClose = FloatArray(days)
        for (j in 0 until days)
            // For days 3 the weights are 1/6, 2/6 and 3/6, so the newest close counts most.
            weightCoe[j] = (j + 1).toFloat() / sumWeightValue

        if (i >= days - 1) {
            for (j in (i - days + 1)..i) {
                weightClose[j - i + days - 1] = closeList[j]
                tempWMA += weightClose[j - i + days - 1] * weightCoe[j - i + days - 1]
            }
            resultList.add(tempWMA)
        } else {
            resultList.add(0f)
        }
    }
    return resultList
}



fun EMA(days: Int): FloatArray {
    val ema = FloatArray(closeList.size)
    // For days 9, a is 0.2. The first close seeds the average, so an empty closeList throws.
    val a = 2.0f / (1 + days)
    ema[0] = closeList[0]
    for (i in 1 until closeList.size) {
        ema[i] = a * closeList[i] + (1 - a) * ema[i - 1]
    }
    return ema
}

fun initSignal(days: Int, macd: ArrayList<Float>): ArrayList<Float> {

    val signal:ArrayList<Float> = ArrayList()
    val a = 2.0f / (1 + days)
    var tempSIGNAL = macd[0]
    signal.add(tempSIGNAL)
    for (i in 1 until macd.size) {
        tempSIGNAL=(1-a)*tempSIGNAL+a*macd[i]
        signal.add(tempSIGNAL)
    }
    return signal
}

fun initRSI(days: Int, closeList: FloatArray): List<Float> {
    var tmpUP = 0f
    var tmpDOWN = 0f
    if (closeList.size < days) {
        val floatArrayOf = FloatArray(closeList.size)
        for (m in 0 until closeList.size){
            floatArrayOf[m] = 0.toFloat()
        }

        return floatArrayOf.asList()
    }
    val rsi = ArrayList<Float>()

    for (i in 1 until days) {
        val tempMax = max(closeList[i].toDouble() - closeList[i - 1].toDouble(), 0.0)
        tmpUP += tempMax.toFloat()
        tmpDOWN += max(closeList[i - 1].toDouble() - closeList[i].toDouble(), 0.0).toFloat()
    }
    // Only days-1 price changes were summed here, but the total is divided by days.
    var AVGMax = tmpUP / days
    var AVGMin = tmpDOWN / days
    for (m in 0 until days) {
        rsi.add(0f)
    }
    var tempRsi = 0.toFloat()
    for (i in days until closeList.size) {
        var tempMax = (closeList[i] - closeList[i - 1])
        var tempMin = 0f
        if (tempMax < 0) {
            tempMin = abs(tempMax)
            tempMax = 0f
        }
        AVGMax = (tempMax + (days - 1) * AVGMax) / days
        AVGMin = (tempMin + (days - 1) * AVGMin) / days
        // When AVGMin is 0, tempRsi keeps its last value, which is 0 before any loss occurs.
        if (AVGMin > 0) {
            tempRsi = (100 - 100 / (1 + AVGMax / AVGMin))
        }
        rsi.add(tempRsi)
    }

    return rsi
}

fun adlLine(): List<Float> {
    val adL = ArrayList<Float>()
    var tmpAD = 0.toFloat()
    for (i in closeList.indices) {
        // A bar whose high equals its low adds nothing and repeats the running total.
        if (highList[i] - lowList[i]!= 0f) {
            tmpAD += ((closeList[i] - lowList[i]) - (highList[i] - closeList[i])) * volumeList[i] / (highList[i] - lowList[i])
            adL.add(tmpAD)
        } else {
            adL.add(tmpAD)
        }
    }
    return adL
}

fun aroonUp(days: Int): List<Float> {
    if (highList.size < days) {
        val floatArrayOf = FloatArray(highList.size)
        for (m in 0 until highList.size){
            floatArrayOf[m] = 0.toFloat()
        }
        return floatArrayOf.asList()
    }
    val au= ArrayList<Float>()
    for (i in 0 until days-1) {
        au.add(0f)
    }
    for (i in days-1 until highList.size) {
        var tmpMax = highList[i-days+1]
        var tmpi=i-days+1
        for (j in i-days+2 ..i) {
            // Using >= picks the most recent bar when highs tie. A high on the current bar gives
            // 100, and one on the oldest bar gives 100/days.
            if (highList[j] >= tmpMax) {
                tmpMax = highList[j]
                tmpi=j
            }
        }
        au.add((days - (i-tmpi)).toFloat() / days * 100)
    }
    return au
}

fun aroondown(days: Int): List<Float> {
    if (lowList.size < days) {
        val floatArrayOf = FloatArray(lowList.size)
        for (m in 0 until lowList.size){
            floatArrayOf[m] = 0.toFloat()
        }
        return floatArrayOf.asList()
    }
    val ad= ArrayList<Float>()
    for (i in 0 until days-1) {
        ad.add(0f)
    }
    for (i in days-1 until lowList.size) {
        var tmpMin = lowList[i-days+1]
        var tmpi=i-days+1
        for (j in i-days+2 ..i) {
            // Using <= picks the most recent bar when lows tie.
            if (lowList[j] <= tmpMin) {
                tmpMin = lowList[j]
                tmpi=j
            }
        }
        ad.add((days - (i - tmpi)).toFloat() /days*100)
    }
    return ad
}

fun aroonOs(days:Int): List<Float> {
    if (highList.size < days) {
        val floatArrayOf = FloatArray(highList.size)
        for (m in highList.indices){
            floatArrayOf[m] = 0.toFloat()
        }
        return floatArrayOf.asList()
    }
    val ao= ArrayList<Float>()
    for (i in 0 until days-1) {
        ao.add(0f)
    }
    for (i in days-1 until highList.size) {
        var tmpi=i-days+1
        var tmpxi=i-days+1
        var tmpMax = highList[i-days+1]
        var tmpMin = lowList[i-days+1]
        for (j in i-days+2 ..i) {
            if (highList[j] >= tmpMax) {
                tmpMax = highList[j]
                tmpi=j
            }
            if (lowList[j] <= tmpMin) {
                tmpMin = lowList[j]
                tmpxi=j
            }
        }
        // This is Aroon up minus Aroon down, so it ranges from -100 to 100.
        ao.add((days - (i - tmpi)).toFloat() /days*100-(days - (i - tmpxi)).toFloat() /days*100)
    }
    return ao
}
