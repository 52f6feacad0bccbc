/*
 * Turns one stock's bar series into chart overlays and oscillators through a set of top-level
 * arrays that every indicator reads. A caller fills highList, lowList and closeList with
 * getDataList (or only closeList with getCloseList) and fills volumeList with getVolumeList. Each
 * indicator then scans those arrays and returns a new float list, usually one entry per bar, with
 * zeros where there is not yet enough history. Because the arrays are lateinit globals, calling an
 * indicator before the matching fill call throws, and every refill changes what later calls see.
 * The range helpers and getVolumeByUpPrice read an OHLCEntity list passed in, not the globals.
 */
package com.selrotor.stockcharts.charts.fragment

import com.selrotor.stockcharts.charts.entity.OHLCEntity
import com.selrotor.stockcharts.charts.entity.StickEntity
import java.util.Collections
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

// Shared price and volume series, the helpers that fill them, and the range, volume-by-price and
// indicator calculations built on them.

lateinit var ohlc: ArrayList<OHLCEntity>
lateinit var vol: ArrayList<StickEntity>
var ticker = ""

/**
 * Filled together by getDataList and read by almost every indicator below; they are replaced with
 * new arrays on each fill, never resized in place.
 */
lateinit var highList: FloatArray
lateinit var lowList: FloatArray
lateinit var closeList: FloatArray
/**
 * Only getVolumeList fills this array, not getDataList, so adlLine, cmfValues, ChaikinOsc,
 * EMVValues, forceValues, initMFI and obvLine also need that call first, and with at least as many
 * entries as closeList.
 */
lateinit var volumeList: FloatArray

/**
 * Allocates three new arrays sized to ohlc and copies each bar into them. A zero high or low is
 * replaced by that bar's close, so a bar with no range data shows as flat at its close rather than
 * at zero. volumeList is left as it was.
 */
fun getDataList(ohlc: ArrayList<OHLCEntity>) {
    highList = FloatArray(ohlc.size)
    lowList = FloatArray(ohlc.size)
    closeList = FloatArray(ohlc.size)
    for (i in ohlc.indices) {
        highList[i] = ohlc[i].high
        lowList[i] = ohlc[i].low
        closeList[i] = ohlc[i].close
        // Example: a bar with high 0 and close 12.5 gets highList 12.5; a bar with close 0 as well
        // stays at 0, which is the case the zero checks in initCEL, keltUp and SUP still see.
        if (highList[i] == 0f) {
            highList[i] = closeList[i]
        }
        if (lowList[i] == 0f) {
            lowList[i] = closeList[i]
        }
    }
}

/**
 * Replaces only closeList. highList and lowList keep whatever the last getDataList call left, so
 * their length can then differ from closeList.
 */
fun getCloseList(ohlc: ArrayList<OHLCEntity>) {
    closeList = FloatArray(ohlc.size)
    for (i in ohlc.indices) {
        closeList[i] = ohlc[i].close
    }
}

/**
 * Allocates a new volumeList the size of ohlc and copies each bar's volume into it.
 */
fun getVolumeList(ohlc: ArrayList<OHLCEntity>) {
    volumeList = FloatArray(ohlc.size)
    for (i in ohlc.indices) {
        volumeList[i] = ohlc[i].volume
    }
}

/**
 * Scans from index 1, so the first entry never takes part. Because the scan starts at 0, a list
 * with fewer than two entries, or one whose highs are all negative, returns 0.
 */
fun getRangeHigh(data: List<OHLCEntity>) : Float {
    var m = 0.0f
    for (i in 1 until data.size) {
        m = max(data[i].high, m)
    }
    return m
}


/**
 * Also starts at index 1. With fewer than two entries the result stays Float.MAX_VALUE.
 */
fun getRangeLow(data: List<OHLCEntity>): Float {
    var m = Float.MAX_VALUE
    for (i in 1 until data.size) {
        m = min(data[i].low, m)
    }
    return m
}


// Splits the price range into zoneNumber zones and sums each bar's volume over the zones it spans;
// index 0 holds the volume of up bars only, index 1 the volume of all bars.
fun getVolumeByUpPrice(zoneNumber: Int, data: List<OHLCEntity>): Array<List<Float>> {
    // Both accumulators start at zero for every zone; upResult only collects volume from bars that
    // closed at or above the previous close, while result collects it from every bar.
    val upResult = FloatArray(zoneNumber)
    for (i in 0 until zoneNumber) {
        upResult[i] = 0.0f
    }
    val result = FloatArray(zoneNumber)
    for (i in 0 until zoneNumber) {
        result[i] = 0.0f
    }
    // This local shadows the top-level vol. If data has fewer than two entries, the loop never
    // runs and both lists come back empty.
    val vol = arrayOf<List<Float>>(ArrayList(), ArrayList())
    for (j in 1 until data.size) {
        // Each bar is compared with the bar before it, which is why the loop starts at 1. Equal
        // closes count as up.
        val isUp = data[j].close >= data[j - 1].close
        // The range helpers rescan the whole list on each call, and this loop calls them several
        // times per bar, so the cost grows with the square of the bar count.
        val part = (getRangeHigh(data) - getRangeLow(data)) / zoneNumber
        // Truncation to Int means a bar covering 1.9 zone widths counts as spanning one extra
        // zone, not two.
        val spanZone =
            ((data[j].high - data[j].low) / part).toInt()

        // Example: range 10..20, 5 zones, part 2. A bar with low 13 and high 17 gets spanZone 2
        // and index floor(5*3/10) = 1, so zones 1 to 3 each receive volume/3.
        var index = floor((zoneNumber * (data[j].low - getRangeLow(data))).toDouble() / (getRangeHigh(data) - getRangeLow(data)).toDouble()).toInt()
        var volume = data[j].volume

        // The bar's volume is split evenly over the spanZone + 1 zones it touches. With spanZone 0
        // the whole volume lands in the single zone at index.
        if (spanZone != 0) volume = volume / (spanZone + 1)

        for (k in index until index + spanZone + 1) {
            // Zones past the top are dropped. A bar whose low equals the range high gets index
            // zoneNumber, so none of its volume is counted.
            if (k < zoneNumber) {
                if (isUp) {
                    upResult[k] += volume
                }
                result[k] += volume
            }
        }
        // Both output lists are rebuilt from copies of the accumulators after every bar; only the
        // copies made for the last bar are returned.
        vol[0] = upResult.toMutableList()
        vol[1] = result.toMutableList()
    }
    return vol
}

/*INDICATORS*/

// Upper Bollinger band: 20-period moving average plus two standard deviations.
fun BUB(): List<Float> {
    // bol holds a 20-bar moving average of the closes. For the first 20 bars it is the average of
    // all closes so far. After that, a running sum adds the newest close and drops the one 20 bars
    // back.
    val result = ArrayList<Float>()
    var sum = 0f
    val bol = ArrayList<Float>()
    for (i in closeList.indices) {

        if (i < 20) {
            sum += closeList[i]
            bol.add(sum / (i + 1))
        } else {
            sum += closeList[i] - closeList[i - 20]
            bol.add(sum / 20)
        }
    }

    // Nineteen zeros keep result index k aligned with bar k. With fewer than 19 closes the result
    // is still those 19 zeros, so it is longer than the input.
    for (i in 0..18) {
        result.add(0f)
    }

    for (k in 19 until bol.size) {
        var std = 0f
        for (j in k - 19..k) {

            // The spread is measured from the average at bar k over the 20 closes from k-19 to k.
            std += ((closeList[j] - bol[k]) * (closeList[j] - bol[k]))
        }
        // Dividing by 19, one less than the window, gives the sample variance. Example: ten closes
        // at 10 and ten at 12 have mean 11 and squared deviations summing to 20. Then 20/19 ≈
        // 1.053, the root is ≈ 1.026, and the upper band is ≈ 11 + 2.05 = 13.05.
        std /= 19
        std = sqrt(std)
        result.add(bol[k] + 2 * std)
    }

    return result
}

// Lower Bollinger band: 20-period moving average minus two standard deviations.
fun BLB(): List<Float> {
    // Same moving average, padding and sample deviation as BUB; only the sign of the band offset
    // differs, so the BUB example gives ≈ 11 - 2.05 = 8.95.
    val result = ArrayList<Float>()
    var sum = 0f
    val bol = ArrayList<Float>()
    for (i in closeList.indices) {

        if (i < 20) {
            sum += closeList[i]
            bol.add(sum / (i + 1))
        } else {
            sum += closeList[i] - closeList[i - 20]
            bol.add(sum / 20)
        }
    }

    for (i in 0..18) {
        result.add(0f)
    }

    for (k in 19 until bol.size) {
        var std = 0f
        for (j in k - 19..k) {

            std += ((closeList[j] - bol[k]) * (closeList[j] - bol[k]))
        }
        std /= 19
        std = sqrt(std)
        result.add(bol[k] - 2 * std)
    }

    return result
}

// Chandelier exit: highest high of the previous days minus three times the average true range.
fun initCEL(days: Int): List<Float> {
    // With fewer bars than days, the result is all zeros, one per bar.
    if (highList.size < days) {
        val a = FloatArray(highList.size)
        for (i in highList.indices) {
            a[i] = 0f
        }
        return a.toList()
    }

    val CEL = ArrayList<Float>()
    var cATR = 0f

    var TR = 0f
    // The first bar has no previous close, so its true range is just high minus low. Bars 1 to
    // days-1 then add the largest of the range and the two gaps to the previous close.
    TR = highList[0] - lowList[0]

    for (i in 1 until days) {
        TR += max(
            highList[i] - lowList[i], max(
                abs(highList[i] -
                        closeList[i - 1]), abs(lowList[i] - closeList[i - 1])
            )
        )
    }

    // The first average true range is the plain mean over the first days bars. Each later bar
    // updates it by Wilder smoothing.
    var ATRlast = TR / days

    for (i in 0 until days) {
        CEL.add(0f)
    }

    for (i in days until closeList.size) {

        // A bar with a zero high or low appends nothing and leaves the average untouched. The
        // output is then shorter than closeList, and every later value sits one index earlier than
        // its bar.
        if (highList[i] != 0f) {
            if (lowList[i] != 0f) {

                TR = highList[i] - lowList[i]
                TR = max(
                    TR, (
                            max(
                                abs(highList[i] -
                                        closeList[i - 1]), abs(lowList[i] - closeList[i - 1])
                            )
                            )
                )

                // Example with days 3: a previous average of 2 and a true range of 5 give (2 * 2 +
                // 5) / 3 = 3.
                cATR = ((ATRlast * (days - 1)) + TR) / days
                ATRlast = cATR

                // The highest high covers the days bars before bar i and leaves bar i out.
                // Starting from 0 assumes positive prices. Example: a highest high of 50 and an
                // average of 3 give 50 - 9 = 41.
                var HH = 0f
                for (j in i - days until i) {
                    HH = max(highList[j], HH)
                }

                CEL.add(HH - 3 * cATR)

            }
        }
    }
    return CEL
}

fun initEMA(days: Int): List<Float> {
    // Fewer closes than days gives all zeros.
    if (closeList.size < days) {
        val a = FloatArray(closeList.size)
        for (i in closeList.indices) {
            a[i] = 0f
        }
        return a.toList()
    }

    val EMA = ArrayList<Float>()
    var price_today: Float
    var EMA_yesterday: Float
    // The smoothing weight is 2/(days+1); days 9 gives 0.2, so each close moves the average a
    // fifth of the way toward it.
    val a = 2f / (days + 1)
    price_today = closeList[0]
    EMA_yesterday = price_today
    // Index 0 is written as 0 even though the running value is seeded from the first close.
    // Example with days 9 and closes 10 then 15: index 1 is 0.8 * 10 + 0.2 * 15 = 11.
    EMA.add(0f)
    for (i in 1 until closeList.size) {
        EMA_yesterday = ((1 - a) * EMA_yesterday) + (a * closeList[i])
        EMA.add(EMA_yesterday)
    }
    return EMA
}


fun keltUp(): List<Float> {
    val result: MutableList<Float> = ArrayList()
    val period = 10
    // Too short a series returns the closes themselves, through a list that wraps the current
    // closeList array, not band values.
    if (closeList.size < period) {
        return closeList.asList()
    }
    // The centre line is an exponential average that takes about 9.5% of each new close. The band
    // offset is mult, 2, times a 10-bar Wilder average of true range.
    val multiplier = 0.0952380952380952f
    val mult = 2f

    var ema0Result = closeList[0]
    // This value sums true ranges, not an average. It is seeded with the first bar's high minus
    // low, and the warm-up loop adds bars 1 to 9, so the warm-up writes 9 entries for the first 10
    // bars.
    var ema1Result = highList[0] - lowList[0]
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
    // The seed true-range average is the mean over the first period bars. Example: an average of
    // 1.5 around a centre of 100 puts the upper band at 103 and the lower at 97.
    var atr0Result = ema1Result / period
    for (i in period..<closeList.size) {
        ema0Result = (1 - multiplier) * ema0Result + multiplier * closeList[i]
        // A bar with a zero high or low still advances the centre line but appends nothing and
        // leaves the true-range average unchanged. So the result is at least one entry shorter
        // than closeList.
        if (highList[i] == 0f || lowList[i] == 0f) continue
        val highMinusLow = highList[i] - lowList[i]
        val highMinusPrevClose = abs(highList[i] - closeList[i - 1])
        val lowMinusPrevClose = abs(lowList[i] - closeList[i - 1])
        val trueRange = max(highMinusLow, max(highMinusPrevClose, lowMinusPrevClose))
        // Wilder smoothing over 10 bars: nine tenths of the old average plus one tenth of the new
        // true range.
        atr0Result = ((period - 1) * atr0Result + trueRange) / period
        result.add(ema0Result + mult * atr0Result)
    }
    return result
}

fun keltDown(): List<Float> {
    // Mirrors keltUp step for step, including the short-series return, the 9 warm-up entries and
    // the skipped zero bars, but subtracts the band offset.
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
        val highMinusLow = highList[i] - lowList[i]
        val highMinusPrevClose = abs(highList[i] - closeList[i - 1])
        val lowMinusPrevClose = abs(lowList[i] - closeList[i - 1])
        val trueRange = max(highMinusLow, max(highMinusPrevClose, lowMinusPrevClose))
        atr0Result = ((period - 1) * atr0Result + trueRange) / period
        result.add(ema0Result - mult * atr0Result)
    }
    return result
}

/**
 * Too short a series returns a view of highList itself. Otherwise the first days entries are zero.
 */
fun pcUpper(days: Int): List<Float> {
    val result = mutableListOf<Float>()
    if (highList.size < days) {
        return highList.asList()
    }
    for (i in 0..<days) {
        result.add(0f)
    }
    for (i in days..<highList.size) {
        // The window runs from i-days up to i-1, so the current bar's high is not part of its own
        // channel. Example with days 3 and highs 5, 7, 6, 8: index 3 gets max(5, 7, 6) = 7.
        var max = highList[i - days]
        for (j in i - days..<i) {
            max = max(highList[j], max)
        }
        result.add(max)
    }

    return result
}

// 中線
fun centerLine(days: Int): List<Float> {
    // There is no length check, so fewer bars than days still yields days zeros. Each later entry
    // is the midpoint of the highest high and lowest low over the previous days bars; for example,
    // a high of 20 and a low of 10 give 15.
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
    // Too short a series returns a view of lowList. Otherwise the lowest low over the previous
    // days bars is used, again leaving the current bar out.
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
    // For the first days bars, each entry is the average of all closes so far; after that, a
    // running sum over the last days closes is used. Example with days 3 and closes 3, 6, 9, 12:
    // 3, 4.5, 6, 9. The output is always one entry per close.
    val result: MutableList<Float> = ArrayList()
    val size = closeList.size
    var sum: Float = 0f
    for (i in 0..<size) {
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
    // toList copies the closes, so this short-series result does not follow later changes to
    // closeList.
    if (closeList.size < days) return closeList.toList()
    val sumList = mutableListOf<Float>()
    val result = mutableListOf<Float>()
    // Smoothed weighted price; the seed value itself is not stored
    var ema = (lowList[0] + highList[0] + closeList[0] * 2) / 4
    for (i in 1..< closeList.size) {
        val sum = (lowList[i] + highList[i] + closeList[i] * 2)/4
        // Each step keeps two thirds of the old value and adds one third of the new weighted
        // price. sumList starts at bar 1, so sumList index m belongs to bar m+1.
        ema = ema * 2 / 3 + sum / 3
        sumList.add(ema)
    }

    for (i in 0..<days) {
        result.add(0f)
    }

    // subList excludes its end index, so output i takes the maximum over sumList i-days to i-1,
    // which is bars i-days+1 to i. Running to sumList.size inclusive makes the output exactly one
    // entry per close. days must be at least 1, or the empty window makes Collections.max throw.
    for (i in days..sumList.size) {
        val max = Collections.max(sumList.subList(i - days, i))
        result.add(max)
    }
    return result
}


/**
 * The lowest smoothed weighted price over the last days bars, mirroring RES. There is no
 * short-series check, so at least one bar is needed, and fewer than days+1 closes returns days
 * zeros.
 */
fun SUP(days: Int): List<Float> {
    val sup = ArrayList<Float>()
    val totalSup = ArrayList<Float>()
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
        // The same two-thirds/one-third smoothing of (low + high + 2 * close) / 4 as RES. Example:
        // a previous value of 30 and a weighted price of 33 give 11 + 20 = 31.
        smma = (low + high + 2 * close) / 4 * 1 / 3 + smma * 2 / 3
        totalSup.add(smma)
    }

    // Same indexing as RES: output i is the minimum over bars i-days+1 to i, and the list ends up
    // one entry per close.
    for (i in days..totalSup.size) {
            val temp = totalSup.subList(i - days, i)
            val minTemp = Collections.min(temp)
            sup.add(minTemp)
    }
    return sup
}

fun initWMA(days: Int): List<Float> {
    // A weighted average over days closes, with weights 1 to days divided by their sum, so the
    // newest close weighs most. Example with days 3: weights 1/6, 2/6, 3/6 on closes 6, 9, 12 give
    // 1 + 3 + 6 = 10. The first days-1 entries are zero.
    val resultList = ArrayList<Float>()

    for (i in closeList.indices) {
        var tempWMA = 0f
        // The weights are rebuilt for every bar. Only the offset j - i + days - 1, which runs 0 to
        // days-1, links each close to its weight.
        val sumWeightValue = (days * (days + 1) / 2).toFloat()
        val weightCoe = FloatArray(days)
        val weightClose = FloatArray(days)
        for (j in 0 until days)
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



/**
 * Unlike initEMA, index 0 holds the first close itself, and there is no length check, so an empty
 * closeList throws on the first write.
 */
fun EMA(days: Int): FloatArray {
    val ema = FloatArray(closeList.size)
    val a = 2.0f / (1 + days)
    ema[0] = closeList[0]
    for (i in 1 until closeList.size) {
        ema[i] = a * closeList[i] + (1 - a) * ema[i - 1]
    }
    return ema
}

/**
 * Smooths the list passed in with weight 2/(days+1), starting from its first value, so macd must
 * not be empty. Example with days 9, a signal of 1.0 and a new value of 2.0: 0.8 + 0.4 = 1.2.
 */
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

/**
 * Works on the array passed in, which shadows the global closeList. Fewer closes than days gives
 * all zeros.
 */
fun initRSI(days: Int, closeList: FloatArray): List<Float> {
    var tmpUP = 0f
    var tmpDOWN = 0f
    if (closeList.size < days) {
        val zeros = FloatArray(closeList.size)
        for (m in 0 until closeList.size){
            zeros[m] = 0f
        }

        return zeros.asList()
    }
    val rsi = ArrayList<Float>()

    // Collects the gains and losses of the changes from bar 1 to bar days-1. The sums are then
    // divided by days to seed the averages.
    for (i in 1 until days) {
        val tempMax = max(closeList[i].toDouble() - closeList[i - 1].toDouble(), 0.0)
        tmpUP += tempMax.toFloat()
        tmpDOWN += max(closeList[i - 1].toDouble() - closeList[i].toDouble(), 0.0).toFloat()
    }
    var AVGMax = tmpUP / days
    var AVGMin = tmpDOWN / days
    for (m in 0 until days) {
        rsi.add(0f)
    }
    var tempRsi = 0f
    // Each later change is split into a gain or a loss and folded in by Wilder smoothing: (new +
    // (days - 1) * old) / days.
    for (i in days until closeList.size) {
        var tempMax = (closeList[i] - closeList[i - 1])
        var tempMin = 0f
        if (tempMax < 0) {
            tempMin = abs(tempMax)
            tempMax = 0f
        }
        AVGMax = (tempMax + (days - 1) * AVGMax) / days
        AVGMin = (tempMin + (days - 1) * AVGMin) / days
        // When the average loss is zero, the previous RSI value repeats, starting from 0. Example:
        // an average gain of 2 and an average loss of 1 give 100 - 100/3 ≈ 66.7.
        if (AVGMin > 0) {
            tempRsi = (100 - 100 / (1 + AVGMax / AVGMin))
        }
        rsi.add(tempRsi)
    }

    return rsi
}

/**
 * Running accumulation/distribution total, one entry per close. A bar with no high-low range
 * repeats the current total.
 */
fun adlLine(): List<Float> {
    val adL = ArrayList<Float>()
    var tmpAD = 0f
    for (i in closeList.indices) {
        if (highList[i] - lowList[i]!= 0f) {
            // The multiplier ((close - low) - (high - close)) / (high - low) goes from -1 at the
            // low to +1 at the high. Example: high 10, low 8, close 9.5 gives 0.5, so 1000 shares
            // add 500.
            tmpAD += ((closeList[i] - lowList[i]) - (highList[i] - closeList[i])) * volumeList[i] / (highList[i] - lowList[i])
            adL.add(tmpAD)
        } else {
            adL.add(tmpAD)
        }
    }
    return adL
}

/**
 * Fewer bars than days gives zeros. Otherwise days-1 zeros are followed by one value per bar, each
 * looking at the days bars up to and including bar i.
 */
fun aroonUp(days: Int): List<Float> {
    if (highList.size < days) {
        val zeros = FloatArray(highList.size)
        for (m in 0 until highList.size){
            zeros[m] = 0f
        }
        return zeros.asList()
    }
    val au= ArrayList<Float>()
    for (i in 0 until days-1) {
        au.add(0f)
    }
    for (i in days-1 until highList.size) {
        // The >= test moves to the latest bar holding the window high, so ties count as the most
        // recent. Age i - tmpi runs 0 to days-1. Example with days 5 and the high 2 bars ago: (5 -
        // 2) / 5 * 100 = 60.
        var tmpMax = highList[i-days+1]
        var tmpi=i-days+1
        for (j in i-days+2 ..i) {
            if (highList[j] >= tmpMax) {
                tmpMax = highList[j]
                tmpi=j
            }
        }
        au.add((days - (i-tmpi)).toFloat() / days * 100)
    }
    return au
}

/**
 * Mirrors aroonUp for the lowest low, using <= so that ties also take the latest bar.
 */
fun aroonDown(days: Int): List<Float> {
    if (lowList.size < days) {
        val zeros = FloatArray(lowList.size)
        for (m in 0 until lowList.size){
            zeros[m] = 0f
        }
        return zeros.asList()
    }
    val ad= ArrayList<Float>()
    for (i in 0 until days-1) {
        ad.add(0f)
    }
    for (i in days-1 until lowList.size) {
        var tmpMin = lowList[i-days+1]
        var tmpi=i-days+1
        for (j in i-days+2 ..i) {
            if (lowList[j] <= tmpMin) {
                tmpMin = lowList[j]
                tmpi=j
            }
        }
        ad.add((days - (i - tmpi)).toFloat() /days*100)
    }
    return ad
}

/**
 * Finds the latest window high and low in one pass. The result is Aroon up minus Aroon down, each
 * scored as in aroonUp. Example: up 60 and down 20 give 40.
 */
fun aroonOs(days:Int): List<Float> {
    if (highList.size < days) {
        val zeros = FloatArray(highList.size)
        for (m in highList.indices){
            zeros[m] = 0f
        }
        return zeros.asList()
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
        ao.add((days - (i - tmpi)).toFloat() /days*100-(days - (i - tmpxi)).toFloat() /days*100)
    }
    return ao
}

// Top-level functions that compute the plus directional indicator, the minus directional
// indicator and the ADX values from the high, low and close price lists.
//
// Members used here but declared alongside these functions:
//   lateinit var highList: FloatArray
//   lateinit var lowList: FloatArray
//   lateinit var closeList: FloatArray

fun plusDI(): List<Float> {

    // Needs at least 15 bars, otherwise all zeros. plusDM and trueRange hold one entry per bar
    // after the first, so index i-1 belongs to bar i.
    val result: MutableList<Float> = ArrayList()
    if (highList.size < 15) {
        return FloatArray(highList.size) { 0F }.toList()
    }
    var i: Int
    var plusDM = FloatArray(highList.size - 1)
    var trueRange = FloatArray(highList.size - 1)
    var plusDMs = FloatArray(highList.size - 14)
    var trueRanges = FloatArray(highList.size - 14)

    i = 1
    while (i < highList.size) {
        // A move counts as upward only when the rise in high beats the fall in low and is
        // positive. Example: a previous bar of 10/8 and a current bar of 11/8.5 give an up move of
        // 1 against a down move of -0.5, so 1.
        plusDM[i - 1] =
            if ((highList[i] - highList[i - 1]) > (lowList[i - 1] - lowList[i]) && (highList[i] - highList[i - 1]) > 0) {
                highList[i] - highList[i - 1]

            } else {
                0F
            }

        val tr: Float = maxOf(
            highList[i] - lowList[i],
            kotlin.math.abs(highList[i] - closeList[i - 1]),
            kotlin.math.abs(lowList[i] - closeList[i - 1])
        )
        trueRange[i - 1] = tr

        i++
    }

    var plusDMSum: Float = 0F
    var trueRangeSum: Float = 0F
    // The first smoothed totals are plain sums of the first 14 entries, covering bars 1 to 14.
    for (j in 0..13) {
        plusDMSum += plusDM[j]
        trueRangeSum += trueRange[j]
    }

    plusDMs[0] = plusDMSum
    trueRanges[0] = trueRangeSum
    // The indicator from the first 14 bars is stored at index 0, ahead of 14 zeros. Each later
    // value then lands at index 14+i, which is bar i+14, and the list has one entry per bar.
    result.add(100 * plusDMs[0] / trueRanges[0])
    for (i in 0 ..13){
        result.add(0F)
    }

    i = 1
    while (i < highList.size - 14) {
        // Wilder smoothing keeps a running total, not an average: a total of 28 loses 28/14 = 2
        // and gains the new entry.
        plusDMs[i] = plusDMs[i - 1] - (plusDMs[i - 1] / 14) + plusDM[i + 13]
        trueRanges[i] = trueRanges[i - 1] - (trueRanges[i - 1] / 14) + trueRange[i + 13]

        result.add(100 * plusDMs[i] / trueRanges[i])
        i++
    }
    return result
}
/**
 * Mirrors plusDI for downward moves: the fall in low must beat the rise in high and be positive.
 * It uses the same 14-bar seeding, the same leading value at index 0, the 14 zeros and the same
 * bar alignment.
 */
fun minusDI(): List<Float> {

    val result: MutableList<Float> = ArrayList()
    if (highList.size < 15) {
        return FloatArray(highList.size) { 0F }.toList()
    }
    var i: Int
    var minusDM = FloatArray(highList.size - 1)
    var trueRange = FloatArray(highList.size - 1)
    var minusDMs = FloatArray(highList.size - 14)
    var trueRanges = FloatArray(highList.size - 14)


    i = 1
    while (i < highList.size) {
        minusDM[i - 1] =
            if ((lowList[i - 1]-lowList[i]) > (highList[i]- highList[i - 1]) && (lowList[i - 1]-lowList[i]) > 0) {
                lowList[i - 1]-lowList[i]

            } else {
                0F
            }

        val tr: Float = maxOf(
            highList[i] - lowList[i],
            kotlin.math.abs(highList[i] - closeList[i - 1]),
            kotlin.math.abs(lowList[i] - closeList[i - 1])
        )
        trueRange[i - 1] = tr

        i++
    }

    var minusDMSum: Float = 0F
    var trueRangeSum: Float = 0F
    for (j in 0..13) {
        minusDMSum += minusDM[j]
        trueRangeSum += trueRange[j]
    }

    minusDMs[0] = minusDMSum
    trueRanges[0] = trueRangeSum
    result.add(100 * minusDMs[0] / trueRanges[0])

    for (i in 0 ..13){
        result.add(0F)
    }

    i = 1
    while (i < highList.size - 14) {
        minusDMs[i] = minusDMs[i - 1] - (minusDMs[i - 1] / 14) + minusDM[i + 13]
        trueRanges[i] = trueRanges[i - 1] - (trueRanges[i - 1] / 14) + trueRange[i + 13]

        result.add(100 * minusDMs[i] / trueRanges[i])
        i++
    }
    return result
}
fun adxValues(): List<Float>{

    val result: MutableList<Float> = ArrayList()
    // Needs 28 bars: 14 to seed the directional totals and 14 more directional index values to
    // seed the average.
    if (highList.size < 28) {
        return FloatArray(highList.size) { 0F }.toList()
    }

    var i: Int
    var dx = FloatArray(highList.size - 14)
    var adx = FloatArray(highList.size - 14 - 13)
    var plusDI = FloatArray(highList.size - 14)
    var minusDI = FloatArray(highList.size - 14)
    var plusDM = FloatArray(highList.size - 1)
    var minusDM = FloatArray(highList.size - 1)
    var trueRange = FloatArray(highList.size - 1)
    var plusDMs = FloatArray(highList.size - 14)
    var minusDMs = FloatArray(highList.size - 14)
    var trueRanges = FloatArray(highList.size - 14)

    i = 1
    while (i < highList.size) {
        plusDM[i - 1] =
            if ((highList[i] - highList[i - 1]) > (lowList[i - 1] - lowList[i]) && (highList[i] - highList[i - 1]) > 0) {
                highList[i] - highList[i - 1]

            } else {
                0F
            }
        minusDM[i - 1] =
            if ((lowList[i - 1] - lowList[i]) > (highList[i] - highList[i - 1]) && (lowList[i - 1] - lowList[i]) > 0) {
                lowList[i - 1] - lowList[i]

            } else {
                0F
            }

        val tr: Float = maxOf(
            highList[i] - lowList[i],
            kotlin.math.abs(highList[i] - closeList[i - 1]),
            kotlin.math.abs(lowList[i] - closeList[i - 1])
        )
        trueRange[i - 1] = tr
        i++
    }

    var plusDMSum: Float = 0F
    var minusDMSum: Float = 0F
    var trueRangeSum: Float = 0F
    for (j in 0..13) {
        plusDMSum += plusDM[j]
        minusDMSum += minusDM[j]
        trueRangeSum += trueRange[j]
    }

    plusDMs[0] = plusDMSum
    minusDMs[0] = minusDMSum
    trueRanges[0] = trueRangeSum
    plusDI[0] = 100 * plusDMs[0] / trueRanges[0]
    minusDI[0] = 100 * minusDMs[0] / trueRanges[0]

    i = 1
    while (i < highList.size - 14) {
        plusDMs[i] = plusDMs[i - 1] - (plusDMs[i - 1] / 14) + plusDM[i + 13]
        minusDMs[i] = minusDMs[i - 1] - (minusDMs[i - 1] / 14) + minusDM[i + 13]
        trueRanges[i] = trueRanges[i - 1] - (trueRanges[i - 1] / 14) + trueRange[i + 13]
        plusDI[i] = 100 * plusDMs[i] / trueRanges[i]
        minusDI[i] = 100 * minusDMs[i] / trueRanges[i]
        i++
    }

    i = 0
    while (i < highList.size - 14) {
        // dx is kept as a fraction, |+DI - -DI| / (+DI + -DI), and dx[i] belongs to bar i+14.
        dx[i] = kotlin.math.abs(plusDI[i] - minusDI[i]) / (plusDI[i] + minusDI[i])
        i++
    }

    var dxSum: Float = 0F
    i = 0
    while (i < 14) {
        dxSum += dx[i]
        i++
    }
    // adx is kept as a fraction and scaled to percent when added to the result
    adx[0] = dxSum / 14
    // adx[0] averages dx for bars 14 to 27, so 27 zeros put it at index 27 and keep each later
    // adx[i] on bar i+27.
    for (j in 0 .. 26){
        result.add(0F)
    }
    result.add(100 * adx[0])
    i = 1
    while (i < highList.size - 14 - 13) {
        // Wilder smoothing over 14 values. Example: a previous value of 0.25 and a new dx of 0.39
        // give (3.25 + 0.39) / 14 = 0.26, stored as 26.
        adx[i] = ((adx[i - 1]) * 13 + dx[i + 13]) / 14
        result.add(100 * adx[i])
        i++
    }

    return result

}

/**
 * Fixed lengths for the three arrays declared just below.
 */
val DAYS = 20 /*Number of trading days*/
var ATRval = FloatArray(DAYS)
var cci_val = FloatArray(DAYS)
val DAYS_CMF = 21
var mf_cmf_values = FloatArray(DAYS_CMF)

/**
 * The length test reads highList, but the zero result is sized from closeList.
 */
fun initATR(days: Int): List<Float>{
    if(highList.size < days){
        return FloatArray(closeList.size){0F}.toList()}
    var valueList: ArrayList<Float> =ArrayList<Float>()
    var TR = 0F
    //For first Value, one day TR is considered to be diff. between high and low.
    TR += highList[0] - lowList[0]
    // Bars 1 to days-1 each add a true range and a zero. The seed average over the first days bars
    // then sits at index days-1, so the output is one entry per close.
    for (i in 1..(days-1)) {
        TR += maxOf(highList[i] - lowList[i], abs(highList[i] - closeList[i - 1]), abs(lowList[i] - closeList[i - 1]))
        valueList.add(0F)
    }
    var ATR_prev = TR / days.toFloat()
    valueList.add(ATR_prev)
    var ATR : Float
    for (i in days..(closeList.size-1)) {
        // Wilder smoothing. Example with days 14, a previous average of 2 and a true range of 3.4:
        // (26 + 3.4) / 14 = 2.1.
        ATR = ((ATR_prev * (days - 1)) + maxOf(highList[i] - lowList[i], abs(highList[i] - closeList[i - 1]), abs(lowList[i] - closeList[i - 1]))) / days.toFloat()
        valueList.add(ATR)
        ATR_prev = ATR
    }
    return valueList

}

/**
 * Fewer closes than days gives zeros. The typical price is (high + low + close) / 3, compared with
 * its days-bar average and scaled by 0.015 times the mean absolute deviation.
 */
fun cciValues(days: Int): List<Float> {
    if(closeList.size < days){
        return FloatArray(closeList.size){0F}.toList()}
    var valueList: ArrayList<Float> =ArrayList<Float>()
    var typical_price : FloatArray = FloatArray(closeList.size)
    var sma : FloatArray =  FloatArray(closeList.size-days+1)
    var mean_deviation0 : FloatArray =  FloatArray(closeList.size-days+1)
    var mean_deviation : FloatArray =  FloatArray(closeList.size-days+1)
    var cci : Float
    var sum =0.0F
    var mean =0.0F
    //For first Value
    for (i in 0..(days-1)){
        typical_price[i]=((highList[i] + lowList[i] + closeList[i])/3)
        sum += typical_price[i]
    }
    mean = sum/days
    sma[0]= mean
    mean_deviation0[0]=0.0F
    for (i in days - 1 downTo 0){
        mean_deviation0[0] += abs(typical_price[i]-sma[0])
    }
    mean_deviation[0] = mean_deviation0[0] /days
    // Example: a typical price of 105, an average of 100 and a mean deviation of 2 give 5 / 0.03 ≈
    // 166.7.
    cci = (typical_price[days-1] - sma[0]) /((0.015*mean_deviation[0]).toFloat())
    // The first value, which belongs to bar days-1, is stored at index 0 and followed by days-1
    // zeros. Later values line up with their bars, so the list has one entry per close.
    valueList.add(cci)
    for (i in 1..(days-1)) valueList.add(0F)


    for (i in days..(closeList.size-1)){
        typical_price[i]=((highList[i] + lowList[i] + closeList[i])/3)
        // The running sum adds the new typical price and drops the one days bars back. The mean
        // deviation is still rescanned over the whole window for each bar.
        sum = (sum + typical_price[i]) - typical_price[i-days]
        sma[i-days+1]= sum/days
        mean_deviation0[i-days+1]=0.0F
        for (j in (i-days+1)..i){
            mean_deviation0[i-days+1] += abs(typical_price[j]-sma[i-days+1])
        }

        mean_deviation[i-days+1] = mean_deviation0[i-days+1] /days

        cci = (typical_price[i] - sma[i-days+1]) /((0.015*mean_deviation[i-days+1]).toFloat())
        valueList.add(cci)
    }


    return valueList
}



/**
 * Money flow volume summed over days bars and divided by the volume over the same bars. Fewer
 * closes than days gives zeros.
 */
fun cmfValues(days:Int): List<Float>{

    var valueList: ArrayList<Float> =ArrayList<Float>()
    val mf_multiplier = FloatArray(closeList.size)
    if(closeList.size < days){
        return FloatArray(closeList.size){0F}.toList()}
    var cum_multiplier = FloatArray(closeList.size-days+1)
    var multiplier_volume =  FloatArray(volumeList.size-days+1)
    var sum =0.0F
    var sumVol = 0.0F
    //For first Value
    for (i in 0..(days-1)){
        // A bar with no high-low range leaves its money flow at 0 but its volume still counts in
        // the divisor.
        if(highList[i]-lowList[i] != 0.0F) {
            mf_multiplier[i]=((closeList[i]-lowList[i])-(highList[i]-closeList[i]))*volumeList[i]/(highList[i]-lowList[i])
            sum += mf_multiplier[i]
        }
        sumVol += volumeList[i]
    }
    cum_multiplier[0]= sum
    multiplier_volume[0]= sumVol

    // The first ratio is stored at index 0 ahead of days-1 zeros, as in cciValues. Example: 3000
    // of money flow volume over 10000 shares gives 0.3.
    valueList.add(cum_multiplier[0]/multiplier_volume[0])
    for (i in 1.. (days-1)) valueList.add((0.0F))
    // For rest of the values
    for (i in days..(closeList.size-1)){
        if(highList[i]-lowList[i] != 0.0F) {
            mf_multiplier[i] =
                ((closeList[i] - lowList[i]) - (highList[i] - closeList[i])) * volumeList[i] / (highList[i] - lowList[i])
        }
        // Both sums slide by adding bar i and removing bar i-days, which works because
        // mf_multiplier keeps every bar's value.
        sum = (sum + mf_multiplier[i]) - mf_multiplier[i - days]
        cum_multiplier[i - days + 1] = sum
        sumVol = (sumVol + volumeList[i]) - volumeList[i-days]
        multiplier_volume[i-days+1] = sumVol


        valueList.add(cum_multiplier[i - days + 1]/multiplier_volume[i-days+1])

    }

    return valueList
}

/**
 * The accumulation line is smoothed with a 3-bar and a 10-bar exponential average, and their
 * difference is returned.
 */
fun ChaikinOsc(): List<Float> {
    var valueList : ArrayList<Float> =ArrayList<Float>()
    val ad = FloatArray(closeList.size)
    var ema10 = FloatArray(closeList.size)
    var ema3 = FloatArray(closeList.size)
    // The weights are 2/4 = 0.5 and 2/11 ≈ 0.18. Example: with the line at 1000 and previous
    // averages of 800 and 600, the new averages are 900 and ≈ 672.7, giving ≈ 227.3.
    var alpha3 = 2.0F/((3.0F+1)*1.0F)
    var alpha10 = 2.0F/((10.0F+1)*1.0F)

    //For first Value
    if(highList[0]-lowList[0] != 0.0F) {
        ad[0] =
            ((closeList[0] - lowList[0]) - (highList[0] - closeList[0])) * volumeList[0] / (highList[0] - lowList[0])
        ema10[0] = ad[0]
        ema3[0] = ad[0]
        valueList.add(ema3[0] - ema10[0])
    }
    for (i in 1 .. (closeList.size-1)) {
        if(highList[i]-lowList[i] != 0.0F) {
            val mf_multiplier =
                ((closeList[i] - lowList[i]) - (highList[i] - closeList[i])) * volumeList[i] / (highList[i] - lowList[i])
            ad[i] = ad[i - 1] + mf_multiplier
            ema3[i] = alpha3 * ad[i] + (1 - alpha3) * ema3[i - 1]
            ema10[i] = alpha10 * ad[i] + (1 - alpha10) * ema10[i - 1]
            valueList.add(ema3[i] - ema10[i])
        }
        else{
            // A bar with no high-low range resets the accumulation value
            ad[i] = 0.0F
            ema3[i] = alpha3 * ad[i] + (1 - alpha3) * ema3[i - 1]
            ema10[i] = alpha10 * ad[i] + (1 - alpha10) * ema10[i - 1]
            valueList.add(ema3[i] - ema10[i])
        }

    }

    return valueList
}

// Price and volume arrays shared by the chart indicators, along with the functions
// that compute the COPP, EMV, force, K, D and MASS indicator series from them.


fun coppValues(): List<Float> {
    // Needs 14 closes, otherwise zeros.
    if (closeList.size < 14){
        return FloatArray(closeList.size) { _ ->
            0f
        }.toList()
    }
    var hl = ArrayList<Float>()

    // Percent changes over 11 and 14 bars, zero where the look-back does not reach. Example: 110
    // against 100 gives 10.
    var roc11 = FloatArray(closeList.size)
    var roc14 = FloatArray(closeList.size)

    for (i in 0..10) {
        roc11[i] = 0f
    }
    for (i in 11..<closeList.size) {
        roc11[i] = (closeList[i]-closeList[i-11])/closeList[i-11]*100
    }
    for (i in 0..13) {
        roc14[i] = 0f
    }
    for (i in 14..<closeList.size) {
        roc14[i] = (closeList[i]-closeList[i-14])/closeList[i-14]*100
    }

    for (i in 0..<closeList.size) {
        // 10-period weighted moving average, weights 1..10 summing to 55
        var weightSum = 55f
        var weight = floatArrayOf()
        var result = floatArrayOf()
        for (j in 0..9) {
            weight += (j+1) / weightSum
        }
        var lookBack = 9
        if (i < lookBack) {
            hl.add(0f)
        } else {
            var sum = 0f
            for (j in (i-lookBack)..i) {
                // The += on a FloatArray appends, so result grows with j, and j - i + lookBack
                // runs 0 to 9, matching the 10 weights. The sum of the two rates is averaged over
                // bars i-9 to i, so the first 9 entries are zero.
                result += roc11[j] + roc14[j]
                sum += result[j-i+lookBack] * weight[j-i+lookBack]
            }
            hl.add(sum)
        }
    }
    return hl
}

/**
 * The midpoint move divided by volume per unit of range is averaged over days bars; the volume is
 * scaled down by 100000000 first.
 */
fun EMVValues(days: Int): List<Float> {
    var emv = ArrayList<Float>()
    val hl = ArrayList<Float>()
    val vpr = ArrayList<Float>()
    var sum = 0f
    hl.add(0f)
    vpr.add(0f)
    for (i in 1..<highList.size) {
        if (highList[i]-lowList[i] != 0f) {
            hl.add((highList[i] + lowList[i]) / 2f - (highList[i - 1] + lowList[i - 1]) / 2f)
            // Example: a midpoint rise of 0.5 with 200000000 shares and a range of 2 gives a
            // scaled volume of 2 / 2 = 1, so a value of 0.5.
            vpr.add((volumeList[i] / 100000000f) / (highList[i] - lowList[i]))
        } else {
            hl.add(0f)
            vpr.add(0f)
        }
    }
    // For the first days bars the average is cumulative. A bar whose scaled volume is zero adds
    // nothing and outputs 0 for that bar.
    for (i in 0..<vpr.size) {
        if (i < days) {
            if (vpr[i] != 0f) {
                sum += hl[i]/vpr[i]
                emv.add(sum/(i+1))
            } else {
                emv.add(0f)
            }
        } else {
            // The value leaving the window is subtracted only if it was added when it entered,
            // which keeps the running sum equal to the window's contents.
            if (vpr[i-days] != 0f) sum -= hl[i-days]/vpr[i-days]
            if (vpr[i] != 0f) {
                sum += hl[i]/vpr[i]
                emv.add(sum/days)
            } else {
                emv.add(0f)
            }
        }
    }
    return emv
}

/**
 * Force is volume times the change in close. An empty or one-bar series returns an empty list.
 */
fun forceValues(): List<Float> {
    var fi = ArrayList<Float>()
    if (closeList.size > 1) {
        var force = FloatArray(closeList.size - 1)
        fi.add(0f)
        for (i in 1..<closeList.size) {
            // force[i-1] belongs to bar i. Index 0 of the output is 0, index 1 is the raw first
            // force, and later entries are smoothed.
            force[i-1] = volumeList[i] * (closeList[i] - closeList[i-1])
        }
        var fiValue = force[0]
        fi.add(fiValue)
        for (i in 1..<force.size) {
            // Each step keeps six sevenths of the old value. Example: 1000 and a new force of 2400
            // give ≈ 857.1 + 342.9 = 1200.
            fiValue = (1-1f/7f)*fiValue + (1f/7f)*force[i]
            fi.add(fiValue)
        }
    }
    return fi
}

/**
 * A raw stochastic over bars i-kdays to i, which is kdays+1 bars, is averaged over 3 values. The
 * first kdays entries are zero, and a window with no range scores 0.
 */
fun initK(kdays: Int):List<Float> {
    val sotd = ArrayList<Float>()
    val k: ArrayList<Float> = ArrayList()
    var ds = 0f

    for (i in 0..<kdays) {
        k.add(0f)
    }
    // max starts at 0, which assumes positive prices. Example: close 12, low 10, high 20 give (12
    // - 10) / 10 * 100 = 20 before averaging.
    for (i in kdays..<  closeList.size) {
        var max = 0f
        var min = lowList[i-kdays]
        for (j in (i-kdays)..i) {
            max = max(highList[j], max)
            min = min(lowList[j], min)
        }
        if (max != min) {
            sotd.add((closeList[i] - min)/(max - min)*100f)
        } else {
            sotd.add(0f)
        }
    }
    // The first three averages are cumulative, 1, 2 and then 3 values; after that a running
    // 3-value sum is used.
    for (i in 0..<sotd.size) {
        if (i < 3) {
            ds += sotd[i]
            k.add(ds/(i+1))
        } else {
            ds = ds + sotd[i] - sotd[i-3]
            k.add(ds / 3f)
        }
    }
    return k
}

/**
 * The same construction as initK with a fixed 14-bar offset, which covers 15 bars including bar i,
 * followed by a second 3-value average. Example: K values of 20, 30 and 40 give 30.
 */
fun initD():List<Float> {
    var sotd = ArrayList<Float>()
    var k = ArrayList<Float>()
    var dtmp: ArrayList<Float> = ArrayList()
    var sdt = 0f
    var d = 0f

    for (i in 0..13) {
        dtmp.add(0f)
    }
    for (i in 14..<closeList.size) {
        var max = 0f
        var min = lowList[i-14]
        for (j in (i-14)..i) {
            max = max(highList[j], max)
            min = min(lowList[j], min)
        }
        if (max != min) {
            sotd.add((closeList[i] - min)/(max - min)*100f)
        } else {
            sotd.add(0f)
        }
    }
    for (i in 0..<sotd.size) {
        if (i < 3) {
            sdt += sotd[i]
            k.add(sdt/(i+1))
        } else {
            sdt = sdt + sotd[i] - sotd[i-3]
            k.add(sdt / 3f)
        }
    }
    for (i in 0..<k.size) {
        if (i < 3) {
            d += k[i]
            dtmp.add(d/(i+1))
        } else {
            d = d + k[i] - k[i-3]
            dtmp.add(d / 3f)
        }
    }
    return dtmp
}

/**
 * Fewer bars than days gives zeros sized from closeList.
 */
fun MASSValues(days: Int): List<Float> {
    if (highList.size < days) {
        return FloatArray(closeList.size) { _ ->
            0f
        }.toList()
    }
    var mass = ArrayList<Float>()
    val sotd = FloatArray(highList.size)
    val lotd = FloatArray(highList.size)

    sotd[0] = highList[0] - lowList[0]
    for (i in 1..<highList.size) {
        // Both averages take a fifth of each new value: sotd smooths the high-low range, and lotd
        // smooths sotd again.
        sotd[i] = (highList[i] - lowList[i])*0.2f + sotd[i-1]*(1-0.2f)
    }
    lotd[0] = sotd[0]
    for (i in 1..<highList.size) {
        lotd[i] = sotd[i]*0.2f + lotd[i-1]*(1-0.2f)
    }
    var massSum = 0f
    for (i in 0..<days) {
        if (lotd[i] != 0f) {
            massSum += sotd[i] / lotd[i]
            mass.add(massSum)
        } else {
            mass.add(massSum)
        }
    }
    // For the first days bars the sum of sotd/lotd ratios is cumulative; after that the ratio from
    // days bars back is dropped. Example: a steady ratio of 1.1 over 25 bars sums to 27.5.
    for (i in days..<highList.size) {
        if (lotd[i] != 0f) {
            massSum = massSum + sotd[i] / lotd[i] - (if (lotd[i-days] != 0f) sotd[i-days] / lotd[i-days] else 0f)
            mass.add(massSum)
        } else {
            mass.add(massSum)
        }
    }
    return mass
}

// Chart indicator helpers: money flow index, on-balance volume, percent B, rate of change and trend values
// computed from the price and volume arrays below.

fun initMFI(days: Int): MutableList<Float> {
    // Leading days zeros. Each window looks back to bar k-1, so bars from days onward are needed.
    // Raw money flow is the typical price times volume, and it is classed up or down by comparing
    // high + low + close with the previous bar's.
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
        for (k in j - days + 1..j) {
            cashFlows = (highList[k] + lowList[k] + closeList[k]) / 3 * volumeList[k]
            // Bars with an unchanged sum go to neither side.
            if ((highList[k] + lowList[k] + closeList[k] - (highList[k - 1] + lowList[k - 1] + closeList[k - 1])) > 0) {
                upCashFlow += cashFlows
            } else if ((highList[k] + lowList[k] + closeList[k] - (highList[k - 1] + lowList[k - 1] + closeList[k - 1])) < 0) {
                downCashFlow += cashFlows
            }
        }
        // Example: 6000 up and 2000 down give a ratio of 3, so 75. With no down flow, the float
        // division gives infinity and the value is 100; if both sides are zero it gives NaN.
        mfi.add((100 - (100 / (1 + upCashFlow / downCashFlow))))
    }

    return mfi
}

/**
 * Volume is added on up closes and subtracted on down closes, starting from the first close rather
 * than from zero. An empty closeList throws.
 */
fun obvLine(): MutableList<Float> {
    var obv = mutableListOf<Float>()
    var obvValues = FloatArray(closeList.size)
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


/**
 * Fewer than 20 closes gives zeros. Otherwise it uses the same 20-bar average and two sample
 * deviations as BUB and BLB.
 */
fun percentBValues(): List<Float> {

    if (closeList.size < 20) {
        var zeros = FloatArray(closeList.size)
        for (i in 0..closeList.size - 1) {
            zeros[i] = 0f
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
        standardDeviation[0] = standardDeviation[0] + (closeList[i] - simpleMovingAverage[0]).pow(2.0f)

    bollingerUpper[0] = (simpleMovingAverage[0] + (Math.sqrt((standardDeviation[0] / (n - 1)).toDouble()).toFloat()) * 2)
    bollingerLower[0] = (simpleMovingAverage[0] - (Math.sqrt((standardDeviation[0] / (n - 1)).toDouble()).toFloat()) * 2)

    // The first %B, for bar 19, goes to index 0 ahead of 19 zeros. Later values line up with their
    // bars. Example: close 105 between bands 95 and 115 gives 0.5.
    percentB.add((closeList[n - 1] - bollingerLower[0]) / (bollingerUpper[0] - bollingerLower[0]))

    for (i in 0..n - 2)
        percentB.add(0f)
    for (i in n..closeList.size - 1) {
        sum = (sum + closeList[i]) - closeList[i - n]
        simpleMovingAverage[i - n + 1] = (sum / n)
        standardDeviation[i - n + 1] = 0f

        for (j in i - n + 1..i)
            standardDeviation[i - n + 1] = standardDeviation[i - n + 1] + (closeList[j] - simpleMovingAverage[i - n + 1]).pow(2.0f)
        bollingerUpper[i - n + 1] = (simpleMovingAverage[i - n + 1] + Math.sqrt((standardDeviation[i - n + 1] / (n - 1)).toDouble()).toFloat() * 2)
        bollingerLower[i - n + 1] = (simpleMovingAverage[i - n + 1] - Math.sqrt((standardDeviation[i - n + 1] / (n - 1)).toDouble()).toFloat() * 2)
        percentB.add((closeList[i] - bollingerLower[i - n + 1]) / (bollingerUpper[i - n + 1] - bollingerLower[i - n + 1]))
    }

    return percentB
}


/**
 * Bars 0 through days are zero, bar days included.
 */
fun initROC(days: Int): MutableList<Float> {
    var roc = mutableListOf<Float>()
    for (i in 0..days) {
        roc.add(0f)
    }
    for (i in days + 1..closeList.size - 1) {
        // The percent change against the close days bars back. Example: 110 against 100 gives 10.
        roc.add(((closeList[i] - closeList[i - days]) / closeList[i - days]) * 100)
    }
    return roc
}



fun initTREND(): MutableList<Float> {
    var array = mutableListOf<Float>()
    if (closeList.size >= 14) {
        //average all close prices in 14 days [SMA]
        var smLst = mutableListOf<Float>()
        var w = 0f
        for (i in 0..closeList.size - 1) {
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
        // The weights are 1 to 14 over 105, so the newest close weighs most; bars before 13 are
        // zero.
        for (i in 0..closeList.size - 1) {
            var v = FloatArray(14)
            var w = FloatArray(14)
            var n = 14

            for (o in 0..n - 1) {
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

        // The first spread uses closes 0 to 13 around the average at bar 13, with 14 zeros
        // appended alongside.
        var diff = 0f
        for (i in 0..14 - 1) {
            diff += (closeList[i] - smLst[14 - 1]).pow(2)
            array.add(0f)
        }
        var stdDevA = Math.sqrt((diff / (14 - 1)).toDouble()).toFloat()
        // When the first 14 closes are all equal, one value is appended after the zeros and no
        // later bars are processed, so the list has 15 entries.
        if (stdDevA == 0f) {
            var eBBandA = ((closeList[14 - 1] - wmaLst[14 - 1]) / 4) * 100
            array.add(eBBandA)
        } else {
            var upperBandA = closeList[14 - 1] + (2 * stdDevA)
            var eBBandA = (upperBandA - wmaLst[14 - 1]) / (4 * stdDevA) * 100
            // Otherwise the first raw value only seeds the smoothing, and bars 14 onward each
            // append one value. The raw score is (close + 2 * spread - weighted average) / (4 *
            // spread) * 100.
            for (i in 14..closeList.size - 1) {
                diff = 0f
                for (j in i - 14 + 1..i) {
                    diff += (closeList[j] - smLst[i]).pow(2)
                }
                diff /= (14 - 1)
                stdDevA = Math.sqrt(diff.toDouble()).toFloat()
                if (stdDevA == 0f) {
                    // Smoothing keeps 9/11 of the old value and adds 2/11 of the new. Example: a
                    // raw 60 and a previous 50 give ≈ 10.91 + 40.91 = 51.82.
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

// Top-level helpers for the chart indicators.
// They read the shared close, high and low price arrays and build the signal, high, low
// and williams percent range value lists.


fun initSIGNAL(): List<Float>{
    // Builds a 14-bar simple average and a 14-bar weighted average of the closes, scores each bar
    // against them and a 14-close sample deviation, then smooths the scores with a 5-value
    // weighted average.
    var Mov1List = ArrayList<Float>( )
    var Mov2List = ArrayList<Float>( )
    var SignalList = ArrayList<Float>( )
    var OscList = ArrayList<Float>( )
    var sum: Float = 0f

    var length = closeList.size

    for (i in 0 until length ) {
        if (i < 14) {
            sum += (closeList[i])
            Mov1List.add(sum / (i + 1))
        } else {
            sum += closeList[i]
            sum -= closeList[i - 14]
            Mov1List.add(sum / 14)
        }
    }

/// ------------------------------------------------------------------------------

    var limit: Int = closeList.size
    for (i in 0 until limit) {
        var divisor = 105f
        var multiplier = FloatArray(14) { (it + 1) / divisor }
        var inbetween = FloatArray(14)
        var WeightedSum: Float = 0f
        if ( i < 13 ) {
            Mov2List.add(0f)

        } else{
            for (j in (i - 13)..i) {
                inbetween[j - i + 13] = closeList[j]
                WeightedSum += (inbetween[j - i + 13]
                        * multiplier[j - i + 13])
            }
            Mov2List.add(WeightedSum) }
    }

    for (i in 0..12){
        OscList.add(0f)
    }

    var limits: Int = closeList.size
    var sum1: Float = 0f
    // OscList already holds 13 zeros, so its index matches the bar. The spread divides by 13, one
    // less than the 14 closes.
    for (i in 13 until limits){
        sum1 = 0f
        for ( j in (i - 13)..i) {
            sum1 += (closeList[j] - Mov1List[i]).pow(2)
        }
        sum1 /= 13
        var SDa: Float = sqrt(sum1)
        if (SDa == 0f) {
            OscList.add(((closeList[i] - Mov2List[i]) / 4 * 100))
        } else {
            OscList.add(((closeList[i] + 2 * SDa) - Mov2List[i]) / ((4) * SDa) * 100)
        }
    }

/// ------------------------------------------------------------------------------

    var simpleweight = OscList.size

    // The weights are 1 to 5 over 15. Example: scores 10, 20, 30, 40, 50 give 550 / 15 ≈ 36.67.
    // The early zeros in OscList feed into the first values.
    for (i in 0 until simpleweight){
        var divisor1 = 15f
        var multiplier1 = FloatArray(5) {(it+1)/divisor1}
        var inbetween1 = FloatArray(5)
        var WeightedSum1 : Float = 0f
        if ( i >= 4 ) {
            for (j in ( i - 4)..i) {
                inbetween1[ j - i + 4] = OscList[j]
                WeightedSum1 += ( inbetween1[ j - i + 4]
                        * multiplier1[ j - i + 4] )
            }
        }
        SignalList.add(WeightedSum1)
    }
    return SignalList
}
///----------------------------------------------------------------------------------

fun trendFloor(): List<Float>{
    // Runs the same pipeline as initSIGNAL, then takes the lowest smoothed value over a trailing
    // 44-value window.
    var Mov1List = ArrayList<Float>( )
    var Mov2List = ArrayList<Float>( )
    var OscList = ArrayList<Float>( )
    var SimpleWeight = ArrayList<Float>( )
    var floorList = ArrayList<Float>( )

    var sum: Float = 0f

    var length = closeList.size

    for (i in 0 until length ) {
        if (i < 14) {
            sum += (closeList[i])
            Mov1List.add(sum / (i + 1))
        } else {
            sum += closeList[i]
            sum -= closeList[i - 14]
            Mov1List.add(sum / 14)
        }
    }

/// ------------------------------------------------------------------------------

    var limit: Int = closeList.size
    for (i in 0 until limit) {
        var divisor = 105f
        var multiplier = FloatArray(14) { (it + 1) / divisor }
        var inbetween = FloatArray(14)
        var WeightedSum: Float = 0f
        if ( i < 13 ) {
            Mov2List.add(0f)

        } else{
            for (j in (i - 13)..i) {
                inbetween[j - i + 13] = closeList[j]
                WeightedSum += (inbetween[j - i + 13]
                        * multiplier[j - i + 13])
            }
            Mov2List.add(WeightedSum) }
    }

    // Here the 13 zeros go into SimpleWeight rather than OscList. So the 5-value smoothing starts
    // on real scores, and its first 4 outputs are zero.
    for (i in 0..12){
        SimpleWeight.add(0f)
    }

    var limits = closeList.size
    var sum1= 0f
    for (i in 13 until limits){
        sum1 = 0f
        for ( j in (i - 13)..i) {
            sum1 += (closeList[j] - Mov1List[i]).pow(2)
        }
        sum1 /= 13
        var SDa = sqrt(sum1)
        if (SDa == 0f) {
            OscList.add(((closeList[i] - Mov2List[i]) / 4 * 100))
        } else {
            OscList.add(100*(((closeList[i] + 2 * SDa) - Mov2List[i]) / ((4) * SDa)) )
        }
    }
    /// ------------------------------------------------------------------------------

    var simpleweight = OscList.size

    for (i in 0 until simpleweight){
        var divisor1 = 15f
        var multiplier1 = FloatArray(5) {(it+1)/divisor1}
        var inbetween1 = FloatArray(5)
        var WeightedSum1 : Float = 0f
        if ( i >= 4 ) {
            for (j in ( i - 4)..i) {
                inbetween1[ j - i + 4] = OscList[j]
                WeightedSum1 += ( inbetween1[ j - i + 4]
                        * multiplier1[ j - i + 4] )
            }
        }
        SimpleWeight.add(WeightedSum1)
    }
    // Forty-four zeros pad the start. The loop below runs through i == size, so floorList ends up
    // one entry longer than SimpleWeight.
    for (i in 0..43){
        floorList.add(0f)
    }

    var simpleweight2_size = SimpleWeight.size
    for ( i in (44)..simpleweight2_size){

        var max2: Float = java.util.Collections.max(SimpleWeight.subList( i- 44, i ) )
        var min2: Float = java.util.Collections.min(SimpleWeight.subList( i- 44, i ) )

        // Multiplying the range by 0 leaves just the window minimum. The window covers
        // SimpleWeight i-44 to i-1, so entry i leaves out value i.
        floorList.add( ( max2-min2 )*(0) + min2 )
    }
    return floorList
}

/**
 * Mirrors trendFloor but returns the window maximum. Like initSIGNAL, it pads OscList instead of
 * SimpleWeight, so zero scores feed the first smoothed values.
 */
fun trendCeiling(): List<Float> {
    var Mov1List = ArrayList<Float>()
    var Mov2List = ArrayList<Float>()
    var OscList = ArrayList<Float>()
    var SimpleWeight = ArrayList<Float>()
    var ceilingList = ArrayList<Float>()

    var sum: Float = 0f
    var length = closeList.size

    for (i in 0 until length ) {
        if (i < 14) {
            sum += (closeList[i])
            Mov1List.add(sum / (i + 1))
        } else {
            sum += closeList[i]
            sum -= closeList[i - 14]
            Mov1List.add(sum / 14)
        }
    }
    /// ------------------------------------------------------------------------------

    var limit: Int = closeList.size
    for (i in 0 until limit) {

        var divisor = 105f
        var multiplier = FloatArray(14) { (it + 1) / divisor }
        var inbetween = FloatArray(14)
        var WeightedSum: Float = 0f
        if ( i < 13 ) {
            Mov2List.add(0f)

        } else{
            for (j in (i - 13)..i) {
                inbetween[j - i + 13] = closeList[j]
                WeightedSum += (inbetween[j - i + 13]
                        * multiplier[j - i + 13])
            }
            Mov2List.add(WeightedSum) }
    }

    for (i in 0..12){
        OscList.add(0f)
    }

    var limits: Int = closeList.size
    var sum1 = 0f
    for (i in 13 until limits){
        sum1 = 0f
        for ( j in (i - 13)..i) {
            sum1 += (closeList[j] - Mov1List[i]).pow(2)
        }
        sum1 /= 13
        var SDa: Float = sqrt(sum1)
        if (SDa == 0f) {
            OscList.add(((closeList[i] - Mov2List[i]) / 4 * 100))
        } else {
            OscList.add(100*(((closeList[i] + 2 * SDa) - Mov2List[i]) / ((4) * SDa)) )
        }
    }

    var simpleweight = OscList.size

    for (i in 0 until simpleweight){
        var divisor1 = 15f
        var multiplier1 = FloatArray(5) {(it+1)/divisor1}
        var inbetween1 = FloatArray(5)
        var WeightedSum1 : Float = 0f
        if ( i >= 4 ) {
            for (j in ( i - 4)..i) {
                inbetween1[ j - i + 4] = OscList[j]
                WeightedSum1 += ( inbetween1[ j - i + 4]
                        * multiplier1[ j - i + 4] )
            }
        }
        SimpleWeight.add(WeightedSum1)
    }
    var swsize = SimpleWeight.size
    for (i in 0..43){
        ceilingList.add(0f)
    }
    // As in trendFloor, the loop runs through swsize inclusive, so the list is one entry longer
    // than SimpleWeight, and entry i covers values i-44 to i-1.
    for ( i in (44)..swsize){

        var max2: Float = java.util.Collections.max(SimpleWeight.subList( i- 44, i ) )
        var min2: Float = java.util.Collections.min(SimpleWeight.subList( i- 44, i ) )
        ceilingList.add( max2 - ( max2-min2 )*(0) )
    }
    return ceilingList
}

///----------------------------------------------------------------------------------

fun initWPR(days: Int): List<Float> {

    // Leading days-1 zeros. Each value uses the days bars up to and including bar i.
    var WPRList = ArrayList<Float>()
    var j = days - 1
    for (i in 0 until j) {
        WPRList.add(0f);
    }
    for (i in j until closeList.size) {
        var lowPrice = lowList.get(i - days + 1);
        var highPrice = highList.get(i - days + 1);
        for (n in i - days + 2..i) {
            highPrice = Math.max(highList.get(n), highPrice);
            lowPrice = Math.min(lowList.get(n), lowPrice);
        }
        if (highPrice != lowPrice) {
            // The result runs from 0 at the window high to -100 at the low. Example: high 20, low
            // 10, close 12 give -80. A window with no range gives 0.
            WPRList.add((highPrice - closeList.get(i)) / (highPrice - lowPrice) * (-100));
        } else {
            WPRList.add(0f);
        }
    }
    return WPRList;
}
///----------------------------------------------------------------------------------
