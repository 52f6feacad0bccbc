package com.selrotor.stockcharts.charts.fragment

import kotlin.math.pow

// Chart indicator helpers: money flow index, on-balance volume, percent B, rate of change and trend values
// computed from the price and volume arrays below.
lateinit var closeList: FloatArray
/**
 * All four arrays must be assigned before any function here runs, and each index must refer to the
 * same bar in every array.
 */
lateinit var highList: FloatArray
lateinit var lowList: FloatArray
lateinit var volumeList: FloatArray

/**
 * Returns one value per close, where the first days values are 0. Days equal to 0 would read index
 * -1.
 */
fun initMFI(days: Int): MutableList<Float> {
    var cashFlows: Float
    var upCashFlow: Float
    var downCashFlow: Float
    var mfi = mutableListOf<Float>()
    for (i in 0..days - 1) {
        mfi.add(0f)
    }
    for (j in days..closeList.size - 1) {
        downCashFlow = 0f
        upCashFlow = 0f
        // Because j starts at days, k never drops below 1, so bar k-1 always exists.
        for (k in j - days + 1..j) {
            cashFlows = (highList[k] + lowList[k] + closeList[k]) / 3 * volumeList[k]
            // A bar whose typical price equals the previous bar's adds to neither flow.
            if ((highList[k] + lowList[k] + closeList[k] - (highList[k - 1] + lowList[k - 1] + closeList[k - 1])) > 0) {
                upCashFlow += cashFlows
            } else if ((highList[k] + lowList[k] + closeList[k] - (highList[k - 1] + lowList[k - 1] + closeList[k - 1])) < 0) {
                downCashFlow += cashFlows
            }
        }
        // If downCashFlow is 0 and upCashFlow is positive, float division gives infinity, so the
        // value becomes 100.
        mfi.add((100 - (100 / (1 + upCashFlow / downCashFlow))))
    }

    return mfi
}

fun obvLine(): MutableList<Float> {
    var obv = mutableListOf<Float>()
    var obvValues = FloatArray(closeList.size)
    // The series starts from the first close, so closeList needs at least one entry.
    obvValues[0] = closeList[0]
    obv.add(obvValues[0])
    for (i in 1..closeList.size - 1) {
        if (closeList[i] > closeList[i - 1]) {
            obvValues[i] = obvValues[i - 1] + volumeList[i]
        } else if (closeList[i] < closeList[i - 1]) {
            obvValues[i] = obvValues[i - 1] - volumeList[i]
        } else {
            obvValues[i] = obvValues[i - 1]
        }
        obv.add(obvValues[i])
    }
    return obv
}


fun percentBValues(): List<Float> {

    // With fewer than 20 closes, no window fits, so the result is all zeros of the same length.
    if (closeList.size < 20) {
        var zeros = FloatArray(closeList.size)
        for (i in 0..closeList.size - 1) {
            zeros[i] = 0.toFloat()
        }
        return zeros.toList()
    }
    var percentB = mutableListOf<Float>()

    var bollingerUpper = FloatArray(closeList.size - 20 + 1)
    var bollingerLower = FloatArray(closeList.size - 20 + 1)

    var n = 20
    var simpleMovingAverage = FloatArray(closeList.size - n + 1)
    var standardDeviation = FloatArray(closeList.size - n + 1)
    var sum = 0f
    for (i in 0..(n - 1)) {
        sum += closeList[i]
    }
    simpleMovingAverage[0] = (sum / n)

    standardDeviation[0] = 0f

    for (i in (n - 1) downTo 0)
        standardDeviation[0] = standardDeviation[0] + (closeList[i] - simpleMovingAverage[0]).pow(2.0f).toFloat()

    // The bands sit 2 sample standard deviations (dividing by n-1) from the 20-bar average.
    bollingerUpper[0] = (simpleMovingAverage[0] + (Math.sqrt((standardDeviation[0] / (n - 1)).toDouble()).toFloat()) * 2)
    bollingerLower[0] = (simpleMovingAverage[0] - (Math.sqrt((standardDeviation[0] / (n - 1)).toDouble()).toFloat()) * 2)

    // A close on the lower band gives 0, and a close on the upper band gives 1.
    percentB.add((closeList[n - 1] - bollingerLower[0]) / (bollingerUpper[0] - bollingerLower[0]))

    for (i in 0..n - 2)
        percentB.add(0f)
    for (i in n..closeList.size - 1) {
        // This keeps a rolling sum by adding the new close and dropping the one 20 bars back.
        sum = (sum + closeList[i]) - closeList[i - n]
        simpleMovingAverage[i - n + 1] = (sum / n)
        standardDeviation[i - n + 1] = 0f

        for (j in i - n + 1..i)
            standardDeviation[i - n + 1] = standardDeviation[i - n + 1] + (closeList[j] - simpleMovingAverage[i - n + 1]).pow(2.0f).toFloat()
        bollingerUpper[i - n + 1] = (simpleMovingAverage[i - n + 1] + Math.sqrt((standardDeviation[i - n + 1] / (n - 1)).toDouble()).toFloat() * 2)
        bollingerLower[i - n + 1] = (simpleMovingAverage[i - n + 1] - Math.sqrt((standardDeviation[i - n + 1] / (n - 1)).toDouble()).toFloat() * 2)
        percentB.add((closeList[i] - bollingerLower[i - n + 1]) / (bollingerUpper[i - n + 1] - bollingerLower[i - n + 1]))
    }

    return percentB
}


fun initROC(days: Int): MutableList<Float> {
    var roc = mutableListOf<Float>()
    // Fills days+1 zeros so the output length matches closeList.
    for (i in 0..days) {
        roc.add(0f)
    }
    for (i in days + 1..closeList.size - 1) {
        // For example, 110 against 100 days earlier gives 10.
        roc.add(((closeList[i] - closeList[i - days]) / closeList[i - days]) * 100)
    }
    return roc
}



fun initTREND(): MutableList<Float> {
    var array = mutableListOf<Float>()
    // With fewer than 14 closes, the result is an empty list.
    if (closeList.size >= 14) {
        //average all close prices in 14 days [SMA]
        var smLst = mutableListOf<Float>()
        var w = 0f
        for (i in 0..closeList.size - 1) {
            // The first 14 entries are expanding averages, and after that each is a rolling 14-bar
            // average.
            if (i < 14) {
                w += closeList[i]
                smLst.add(w / (i + 1))
            } else {
                w = (w + closeList[i]) - closeList[i - 14]
                smLst.add(w / 14)
            }
        }

        //wma
        var wmaLst = mutableListOf<Float>()
        for (i in 0..closeList.size - 1) {
            var v = FloatArray(14)
            var w = FloatArray(14)
            var n = 14

            for (o in 0..n - 1) {
                // Weights are (o+1)/105, so they sum to 1 and the newest close gets 14/105.
                v[o] = (o + 1) / ((n * (n + 1)) / 2).toFloat()
            }
            if (i < n - 1) {
                wmaLst.add(0f)
            } else {

                for (p in i - (n - 1)..i) {
                    w[p - i + (n - 1)] = closeList[p]
                }
                var t = 0f
                for (p in 0..n - 1) {
                    t += (w[p] * v[p])
                }
                wmaLst.add(t)
            }
        }

        var diff = 0f
        for (i in 0..14 - 1) {
            diff += (closeList[i] - smLst[14 - 1]).pow(2)
            array.add(0f)
        }
        var stdDevA = Math.sqrt((diff / (14 - 1)).toDouble()).toFloat()
        // When the first window is flat, only this one value follows the 14 zeros.
        if (stdDevA == 0f) {
            var eBBandA = ((closeList[14 - 1] - wmaLst[14 - 1]) / 4) * 100
            array.add(eBBandA)
        } else {
            var upperBandA = closeList[14 - 1] + (2 * stdDevA)
            var eBBandA = (upperBandA - wmaLst[14 - 1]) / (4 * stdDevA) * 100
            for (i in 14..closeList.size - 1) {
                diff = 0f
                for (j in i - 14 + 1..i) {
                    diff += (closeList[j] - smLst[i]).pow(2)
                }
                diff /= (14 - 1)
                stdDevA = Math.sqrt(diff.toDouble()).toFloat()
                if (stdDevA == 0f) {
                    // The new value weighs 2/11 and the previous one 9/11.
                    eBBandA = (closeList[i] - wmaLst[i]) / 4 * 100 * 2 / (14 - 3) + eBBandA * 9 / (14 - 3)
                    array.add(eBBandA)
                } else {
                    upperBandA = closeList[i] + 2 * stdDevA
                    eBBandA = (upperBandA - wmaLst[i]) / (4 * stdDevA) * 100 * 2 / (14 - 3) + eBBandA * 9 / (14 - 3)
                    array.add(eBBandA)
                }
            }
        }
    }
    return array
}
