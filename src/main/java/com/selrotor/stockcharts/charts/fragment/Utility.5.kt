package com.selrotor.stockcharts.charts.fragment

import kotlin.math.abs

val DAYS = 20 /*Number of trading days*/
/**
 * Must be assigned, along with highList, lowList and volumeList, before any function here runs;
 * all are read by the same bar index, so they need equal lengths.
 */
lateinit var closeList: FloatArray
lateinit var highList: FloatArray
lateinit var lowList : FloatArray
var ATRval = FloatArray(DAYS)
var cci_val = FloatArray(DAYS)
val DAYS_CMF = 21
var mf_cmf_values = FloatArray(DAYS_CMF)
lateinit var volumeList: FloatArray

fun initATR(days: Int): List<Float>{
    if(highList.size < days){
        return FloatArray(closeList.size){0F}.toList()}
    var valueList: ArrayList<Float> =ArrayList<Float>()
    var TR = 0F
    //For first Value, one day TR is considered to be diff. between high and low.
    TR += highList[0] - lowList[0]
    // Indices 0..days-2 get 0, so the first real ATR sits at index days-1 and the list matches
    // closeList in length.
    for (i in 1..(days-1)) {
        TR += maxOf(highList[i] - lowList[i], abs(highList[i] - closeList[i - 1]), abs(lowList[i] - closeList[i - 1]))
        valueList.add(0F)
    }
    var ATR_prev = TR / days.toFloat()
    valueList.add(ATR_prev)
    var ATR : Float
    for (i in days..(closeList.size-1)) {
        // Wilder smoothing, e.g. days=14, previous ATR 2.0, today's TR 3.0: (2.0*13 + 3.0)/14 ≈
        // 2.071.
        ATR = ((ATR_prev * (days - 1)) + maxOf(highList[i] - lowList[i], abs(highList[i] - closeList[i - 1]), abs(lowList[i] - closeList[i - 1]))) / days.toFloat()
        valueList.add(ATR)
        ATR_prev = ATR
    }
    return valueList

}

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
    // If every typical price in the window is equal, the mean deviation is 0 and the float
    // division gives Infinity or NaN.
    cci = (typical_price[days-1] - sma[0]) /((0.015*mean_deviation[0]).toFloat())
    // Here the first CCI is at index 0, followed by days-1 zeros.
    valueList.add(cci)
    for (i in 1..(days-1)) valueList.add(0F)


    for (i in days..(closeList.size-1)){
        typical_price[i]=((highList[i] + lowList[i] + closeList[i])/3)
        // Rolling sum: add the newest price and drop the one leaving the window.
        sum = (sum + typical_price[i]) - typical_price[i-days]
        sma[i-days+1]= sum/days
        mean_deviation0[i-days+1]=0.0F
        // Recomputed over the whole window each step because every deviation depends on the new
        // mean.
        for (j in (i-days+1)..i){
            mean_deviation0[i-days+1] += abs(typical_price[j]-sma[i-days+1])
        }

        mean_deviation[i-days+1] = mean_deviation0[i-days+1] /days

        cci = (typical_price[i] - sma[i-days+1]) /((0.015*mean_deviation[i-days+1]).toFloat())
        valueList.add(cci)
    }


    return valueList
}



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
        // A bar with high equal to low adds no money flow, but its volume still counts.
        if(highList[i]-lowList[i] != 0.0F) {
            // E.g. high 14, low 10, close 13, volume 100: (3 - 1)*100/4 = 50.
            mf_multiplier[i]=((closeList[i]-lowList[i])-(highList[i]-closeList[i]))*volumeList[i]/(highList[i]-lowList[i])
            sum += mf_multiplier[i]
        }
        sumVol += volumeList[i]
    }
    cum_multiplier[0]= sum
    multiplier_volume[0]= sumVol

    valueList.add(cum_multiplier[0]/multiplier_volume[0])
    for (i in 1.. (days-1)) valueList.add((0.0F))
    // For rest of the values
    for (i in days..(closeList.size-1)){
        if(highList[i]-lowList[i] != 0.0F) {
            mf_multiplier[i] =
                ((closeList[i] - lowList[i]) - (highList[i] - closeList[i])) * volumeList[i] / (highList[i] - lowList[i])

            sum = (sum + mf_multiplier[i]) - mf_multiplier[i - days]
            cum_multiplier[i - days + 1] = sum
        }
        sumVol = (sumVol + volumeList[i]) - volumeList[i-days]
        multiplier_volume[i-days+1] = sumVol


        valueList.add(cum_multiplier[i - days + 1]/multiplier_volume[i-days+1])

    }

    return valueList
}

fun ChaikinOsc(): List<Float> {
    var valueList : ArrayList<Float> =ArrayList<Float>()
    val ad = FloatArray(closeList.size)
    var ema10 = FloatArray(closeList.size)
    var ema3 = FloatArray(closeList.size)
    // 2/(n+1) weights: alpha3 = 0.5, alpha10 ≈ 0.1818.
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
