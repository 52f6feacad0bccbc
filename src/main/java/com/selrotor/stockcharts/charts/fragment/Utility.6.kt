package com.selrotor.stockcharts.charts.fragment

import kotlin.math.max
import kotlin.math.min

// Price and volume arrays shared by the chart indicators, along with the functions
// that compute the COPP, EMV, force, K, D and MASS indicator series from them.

lateinit var closeList: FloatArray
lateinit var lowList: FloatArray
lateinit var highList: FloatArray
lateinit var volumeList: FloatArray

fun coppValues(): List<Float> {
    if (closeList.size < 14){
        return FloatArray(closeList.size) { _ ->
            0f
        }.toList()
    }
    var hl = ArrayList<Float>()

    var roc11 = FloatArray(closeList.size)
    var roc14 = FloatArray(closeList.size)

    for (i in 0..10) {
        roc11[i] = 0f
    }
    for (i in 11..<closeList.size) {
        // Rate of change over 11 bars, as a percentage; the first 11 entries stay 0.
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
        // Weights run 1/55 up to 10/55, so the newest bar in the window counts most.
        for (j in 0..9) {
            weight += (j+1) / weightSum
        }
        var ii = 9f
        if (i < ii.toInt()) {
            // Fewer than 10 bars are available, so the average is reported as 0.
            hl.add(0f)
        } else {
            var sum = 0f
            // The window covers the 10 bars i-9..i. `result` grows by one entry per step, so j-i+9
            // runs 0..9 and always indexes the value just appended.
            for (j in (i-ii.toInt())..i) {
                result += roc11[j] + roc14[j]
                sum += result[j-i+ii.toInt()] * weight[j-i+ii.toInt()]
            }
            hl.add(sum)
        }
    }
    return hl
}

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
            // Box ratio: volume scaled by 1e8, divided by the bar's high-low range.
            vpr.add((volumeList[i] / 100000000f) / (highList[i] - lowList[i]))
        } else {
            hl.add(0f)
            vpr.add(0f)
        }
    }
    for (i in 0..<vpr.size) {
        // Until `days` bars exist, the average is taken over the i+1 ratios seen so far. After
        // that, a sliding sum adds the new ratio and drops the one `days` back.
        if (i < days) {
            if (vpr[i] != 0f) {
                sum += hl[i]/vpr[i]
                emv.add(sum/(i+1))
            } else {
                emv.add(0f)
            }
        } else {
            if (vpr[i] != 0f && vpr[i-days] != 0f) {
                sum = sum + hl[i]/vpr[i] - hl[i-days]/vpr[i-days]
                emv.add(sum/days)
            } else {
                emv.add(0f)
            }
        }
    }
    return emv
}

fun forceValues(): List<Float> {
    var fi = ArrayList<Float>()
    if (closeList.size > 1) {
        var force = FloatArray(closeList.size - 1)
        fi.add(0f)
        for (i in 1..<closeList.size) {
            force[i-1] = volumeList[i] * (closeList[i] - closeList[i-1])
        }
        var fiString = force[0]
        fi.add(fiString)
        for (i in 1..<force.size) {
            // EMA with alpha 1/7, the same as a 13-period EMA since 2/(13+1) = 1/7. The output has
            // one entry per close, led by 0.
            fiString = (1-1f/7f)*fiString + (1f/7f)*force[i]
            fi.add(fiString)
        }
    }
    return fi
}

fun initK(kdays: Int):List<Float> {
    val sotd = ArrayList<Float>()
    val k: ArrayList<Float> = ArrayList()
    var ds = 0f

    for (i in 0..<kdays) {
        k.add(0f)
    }
    for (i in kdays..<  closeList.size) {
        var max = 0f
        var min = lowList[i-kdays]
        // The inclusive range spans kdays+1 bars. The output has kdays zeros followed by one
        // smoothed value per later close.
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
    for (i in 0..<sotd.size) {
        // Three-bar moving average; the first two values are averaged over one and two bars.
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
    // D is the three-bar average of K, stacked after the 14 leading zeros.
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
        // EMA with alpha 0.2 (a 9-period EMA) of the high-low range; lotd applies the same EMA
        // again.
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
    for (i in days..<highList.size) {
        if (lotd[i-days] != 0f) {
            massSum = massSum + sotd[i] / lotd[i] - sotd[i-days] / lotd[i-days]
            mass.add(massSum)
        } else {
            mass.add(massSum)
        }
    }
    return mass
}
