package com.selrotor.stockcharts.charts.fragment

import com.selrotor.stockcharts.charts.entity.OHLCEntity
import com.selrotor.stockcharts.charts.entity.StickEntity
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

// Shared price and volume series, the helpers that fill them, and the range, volume-by-price and
// indicator calculations built on them.

lateinit var ohlc: ArrayList<OHLCEntity>
lateinit var vol: ArrayList<StickEntity>
var ticker = ""

lateinit var highList: FloatArray
lateinit var lowList: FloatArray
lateinit var closeList: FloatArray
lateinit var volumeList: FloatArray

/**
 * Missing highs or lows, stored as 0, take the bar's close so range and true-range math never
 * drops to zero.
 */
fun getDataList(ohlc: ArrayList<OHLCEntity>) {
    highList = FloatArray(ohlc.size)
    lowList = FloatArray(ohlc.size)
    closeList = FloatArray(ohlc.size)
    for (i in ohlc.indices) {
        highList[i] = ohlc[i].high
        lowList[i] = ohlc[i].low
        closeList[i] = ohlc[i].close
        if (highList[i] == 0.toFloat()) {
            highList[i] = closeList[i]
        }
        if (lowList[i] == 0.toFloat()) {
            lowList[i] = closeList[i]
        }
    }
}

fun getCloseList(ohlc: ArrayList<OHLCEntity>) {
    closeList = FloatArray(ohlc.size)
    for (i in ohlc.indices) {
        closeList[i] = ohlc[i].close
    }
}

fun getVolumeList(ohlc: ArrayList<OHLCEntity>) {
    volumeList = FloatArray(ohlc.size)
    for (i in ohlc.indices) {
        volumeList[i] = ohlc[i].volume
    }
}

/**
 * Starts at index 1, the same bars that getVolumeByUpPrice walks, since each of those needs a
 * previous close. Returns 0 for fewer than two bars.
 */
fun getRangeHigh(data: List<OHLCEntity>) : Float {
    var m = 0.0f
    for (i in 1 until data.size) {
        m = max(data[i].high, m)
    }
    return m
}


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
    val upResult = FloatArray(zoneNumber)
    for (i in 0 until zoneNumber) {
        upResult[i] = 0.0f
    }
    val result = FloatArray(zoneNumber)
    for (i in 0 until zoneNumber) {
        result[i] = 0.0f
    }
    val vol = arrayOf<List<Float>>(ArrayList(), ArrayList())
    for (j in 1 until data.size) {
        val isUp = data[j].close >= data[j - 1].close
        // When every bar has the same high and low, part is 0. The span and index divisions then
        // have no finite result.
        val part = (getRangeHigh(data) - getRangeLow(data)) / zoneNumber
        val spanZone =
            ((data[j].high - data[j].low) / part).toInt()

        // Example: range 10..20, 5 zones, part 2. A bar with low 13 and high 17 gets spanZone 2
        // and index floor(5*3/10) = 1, so zones 1 to 3 each receive volume/2.
        var index = floor((zoneNumber * (data[j].low - getRangeLow(data))).toDouble() / (getRangeHigh(data) - getRangeLow(data)).toDouble()).toInt()
        var volume = data[j].volume

        if (spanZone != 0) volume = volume / spanZone

        for (k in index until index + spanZone + 1) {
            // A low at the range high gives index == zoneNumber. This check drops that zone and
            // any span past the top.
            if (k < zoneNumber) {
                if (isUp) {
                    upResult[k] += volume
                }
                result[k] += volume
            }
        }
        vol[0] = upResult.toMutableList()
        vol[1] = result.toMutableList()
    }
    return vol
}

/*INDICATORS*/

// Upper Bollinger band: 20-period moving average plus two standard deviations.
fun BUB(): List<Float> {
    val result = ArrayList<Float>()
    var sum = 0f
    val bol = ArrayList<Float>()
    for (i in closeList.indices) {

        // The first 20 averages use only the bars seen so far. The sum then slides by adding the
        // newest close and dropping the one 20 back.
        if (i < 20) {
            sum += closeList[i]
            bol.add(sum / (i + 1))
        } else {
            sum += closeList[i] - closeList[i - 20]
            bol.add(sum / 20)
        }
    }

    // Nineteen zero entries keep the band aligned index-for-index with closeList.
    for (i in 0..18) {
        result.add(0f)
    }

    for (k in 19 until bol.size) {
        var std = 0f
        for (j in k - 19..k) {

            std += ((closeList[j] - bol[k]) * (closeList[j] - bol[k]))
        }
        // Squared deviations of 20 closes divided by 19.
        std /= 19
        std = sqrt(std)
        result.add(bol[k] + 2 * std)
    }

    return result
}

// Lower Bollinger band: 20-period moving average minus two standard deviations.
fun BLB(): List<Float> {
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
    // Fewer bars than days gives an all-zero list of the same length.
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
    TR = highList[0] - lowList[0]

    for (i in 1 until days) {
        TR += max(
            highList[i] - lowList[i], max(
                abs(highList[i] -
                        closeList[i - 1]), abs(lowList[i] - closeList[i - 1])
            )
        )
    }

    var ATRlast = TR / days

    for (i in 0 until days) {
        CEL.add(0f)
    }

    for (i in days until closeList.size) {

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

                // Each new true range carries weight 1/days. For days 14: (13 * previous ATR + TR)
                // / 14.
                cATR = ((ATRlast * (days - 1)) + TR) / days
                ATRlast = cATR

                var HH = 0f
                // Highest high of the days bars before i, not including bar i.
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
    // For days 9, a = 0.2: each close carries 20% and the previous EMA 80%.
    val a = 2f / (days + 1)
    price_today = closeList[0]
    EMA_yesterday = price_today
    // The seed close is used but reported as 0, keeping one entry per bar.
    EMA.add(0f)
    for (i in 1 until closeList.size) {
        EMA_yesterday = ((1 - a) * EMA_yesterday) + (a * closeList[i])
        EMA.add(EMA_yesterday)
    }
    return EMA
}
