package com.selrotor.stockcharts.charts.fragment

// Top-level functions that compute the plus directional indicator, the minus directional
// indicator and the ADX values from the high, low and close price lists.
//
// Members used here but declared alongside these functions:
//   lateinit var highList: FloatArray
//   lateinit var lowList: FloatArray
//   lateinit var closeList: FloatArray

fun plusDI(): List<Float> {

    val result: MutableList<Float> = ArrayList()
    // Short input yields all zeros of the same length, so callers still get one value per bar.
    if (highList.size < 14) {
        val dummyList = FloatArray(highList.size) { 0F }.toList()
        return dummyList
    }
    var i: Int
    var plusDM = FloatArray(highList.size - 1)
    var trueRange = FloatArray(highList.size - 1)
    var plusDMs = FloatArray(highList.size - 14)
    var trueRanges = FloatArray(highList.size - 14)

    i = 1
    // Starts at 1 because each move compares a bar with the one before it, so slot i - 1 holds the
    // move into bar i.
    while (i < highList.size) {
        // A bar counts as an up move only when the high's rise is positive and beats the low's
        // fall; on a tie neither direction gets credit.
        plusDM[i - 1] =
            if ((highList[i] - highList[i - 1]) > (lowList[i - 1] - lowList[i]) && (highList[i] - highList[i - 1]) > 0) {
                highList[i] - highList[i - 1]

            } else {
                0F
            }

        // True range also covers gaps from the previous close: high 12, low 10, prior close 9
        // gives max(2, 3, 1) = 3.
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
    for (j in 0..13) {
        plusDMSum += plusDM[j]
        trueRangeSum += trueRange[j]
    }

    plusDMs[0] = plusDMSum
    trueRanges[0] = trueRangeSum
    result.add(100 * plusDMs[0] / trueRanges[0])
    // With the first value and the loop below, this makes the result as long as the price list.
    for (i in 0 ..13){
        result.add(0F)
    }

    i = 1
    while (i < highList.size - 14) {
        // Wilder smoothing drops a fourteenth of the running sum and adds the next move, so a sum
        // of 28 with a new move of 3 becomes 28 - 2 + 3 = 29. Index i + 13 picks the move right
        // after the 14 first summed.
        plusDMs[i] = plusDMs[i - 1] - (plusDMs[i - 1] / 14) + plusDM[i + 13]
        trueRanges[i] = trueRanges[i - 1] - (trueRanges[i - 1] / 14) + trueRange[i + 13]

        result.add(100 * plusDMs[i] / trueRanges[i])
        i++
    }
    return result
}
fun minusDI(): List<Float> {

    val result: MutableList<Float> = ArrayList()
    if (highList.size < 14) {
        val dummyList = FloatArray(highList.size) { 0F }.toList()
        return dummyList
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
    if (highList.size < 14) {
        val dummyList = FloatArray(highList.size) { 0F }.toList()
        return dummyList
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
        // Left as a fraction, not percent; DIs of 30 and 10 give 20 / 40 = 0.5. With both DIs at
        // zero this is a Float 0/0, which yields NaN rather than throwing.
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
    // Bar 27 is the first with a full ADX: adx[0] averages dx[0..13], and dx[13] draws on moves up
    // to index 26, which end at price 27. The 27 zeros keep each value on its bar and give one
    // result per price.
    for (j in 0 .. 26){
        result.add(0F)
    }
    result.add(100 * adx[0])
    i = 1
    while (i < highList.size - 14 - 13) {
        // Wilder average kept as a fraction; prev 0.30 and dx 0.44 give (3.9 + 0.44) / 14 = 0.31.
        adx[i] = ((adx[i - 1]) * 13 + dx[i + 13]) / 14
        result.add(100 * adx[i])
        i++
    }

    return result

}
