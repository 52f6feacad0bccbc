package com.selrotor.stockcharts.charts.fragment

import kotlin.math.pow
import kotlin.math.sqrt

// Top-level helpers for the chart indicators.
// They read the shared close, high and low price arrays and build the signal, high, low
// and williams percent range value lists.

lateinit var closeList: FloatArray
/**
 * All three arrays must be assigned before any function here runs, since reading a lateinit var
 * earlier throws. initWPR reads highList and lowList at close indexes, so both need at least
 * closeList.size entries.
 */
lateinit var highList: FloatArray
lateinit var lowList: FloatArray

fun initSIGNAL(): List<Float>{
    var Mov1List = ArrayList<Float>( )
    var Mov2List = ArrayList<Float>( )
    var SignalList = ArrayList<Float>( )
    var OscList = ArrayList<Float>( )
    var sum: Float = 0f

    var length = closeList.size

    for (i in 0 until length ) {
        // The first 14 averages cover only the i + 1 closes seen so far. From index 14 the oldest
        // close leaves the running sum, so each average spans exactly 14 closes.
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
        // Weights are 1/105 to 14/105, and 1 + 2 + ... + 14 = 105, so they sum to 1 and the newest
        // close gets 14/105.
        var multiplier = FloatArray(14) { (it + 1) / divisor }
        var inbetween = FloatArray(14)
        var WeightedSum: Float = 0f
        // Zero placeholders keep Mov2List index-aligned with closeList, so Mov2List[i] belongs to
        // closeList[i].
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

    // Thirteen leading zeros make OscList[i] line up with closeList[i].
    for (i in 0..12){
        OscList.add(0f)
    }

    var limits: Int = closeList.size
    var sum1: Float = 0f
    for (i in 13 until limits){
        for ( j in (i - 13)..i) {
            sum1 += (closeList[j] - Mov1List[i]).pow(2)
        }
        sum1 /= 13
        var SDa: Float = sqrt(sum1)
        // A flat window gives a zero deviation, so this branch avoids dividing by zero.
        if (SDa == 0f) {
            OscList.add(((closeList[i] - Mov2List[i]) / 4 * 100))
        } else {
            // A close 2 SDa below the weighted average maps to 0 and one 2 SDa above maps to 100.
            // With SDa = 1, a close equal to the average gives (2 / 4) * 100 = 50.
            OscList.add(((closeList[i] + 2 * SDa) - Mov2List[i]) / ((4) * SDa) * 100)
        }
    }

/// ------------------------------------------------------------------------------

    var simpleweight = OscList.size

    for (i in 0 until simpleweight){
        var divisor1 = 15f
        // Weights 1/15 to 5/15 sum to 1 (1 + 2 + 3 + 4 + 5 = 15), and the newest value gets 5/15.
        var multiplier1 = FloatArray(5) {(it+1)/divisor1}
        var inbetween1 = FloatArray(5)
        var WeightedSum1 : Float = 0f
        // The first four entries are 0 because a full five-value window does not exist yet.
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

fun Highvalue(): List<Float>{
    var Mov1List = ArrayList<Float>( )
    var Mov2List = ArrayList<Float>( )
    var OscList = ArrayList<Float>( )
    var SimpleWeight = ArrayList<Float>( )
    var HighList = ArrayList<Float>( )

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
        SimpleWeight.add(0f)
    }

    var limits = closeList.size
    var sum1= 0f
    for (i in 13 until limits){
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
    // Forty-four zeros pad the start. The loop below runs through i == size, so HighList ends up
    // one entry longer than SimpleWeight.
    for (i in 0..43){
        HighList.add(0f)
    }

    var simpleweight2_size = SimpleWeight.size
    for ( i in (44)..simpleweight2_size){

        // Each window covers the 44 values before index i, and the value at i is not included.
        var max2: Float = java.util.Collections.max(SimpleWeight.subList( i- 44, i ) )
        var min2: Float = java.util.Collections.min(SimpleWeight.subList( i- 44, i ) )

        // Multiplying the range by 0 leaves each entry equal to the window minimum.
        HighList.add( ( max2-min2 )*(0) + min2 )
    }
    return HighList
}

fun Lowvalue(): List<Float> {
    var Mov1List = ArrayList<Float>()
    var Mov2List = ArrayList<Float>()
    var OscList = ArrayList<Float>()
    var SimpleWeight = ArrayList<Float>()
    var LowList = ArrayList<Float>()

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
        LowList.add(0f)
    }
    for ( i in (44)..swsize){

        var max2: Float = java.util.Collections.max(SimpleWeight.subList( i- 44, i ) )
        var min2: Float = java.util.Collections.min(SimpleWeight.subList( i- 44, i ) )
        // Multiplying the range by 0 leaves each entry equal to the window maximum.
        LowList.add( max2 - ( max2-min2 )*(0) )
    }
    return LowList
}

///----------------------------------------------------------------------------------

fun initWPR(days: Int): List<Float> {

    var WPRList = ArrayList<Float>()
    var days = days
    // Expects days of at least 1. The first days - 1 entries are 0 because they have no full
    // window.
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
        // If the high equals the low, the value is 0, which avoids dividing by zero.
        if (highPrice != lowPrice) {
            // The result runs from 0 (close at the high) to -100 (close at the low). For example,
            // with high 10, low 5 and close 9, the value is -20.
            WPRList.add((highPrice - closeList.get(i)) / (highPrice - lowPrice) * (-100));
        } else {
            WPRList.add(0f);
        }
    }
    return WPRList;
}
///----------------------------------------------------------------------------------
