package com.selrotor.stockcharts.charts.fragment

import com.selrotor.stockcharts.charts.entity.OHLCEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Indicator values worked out by hand on short series; the arithmetic sits beside each check. */
class UtilityTest {

    private fun bar(h: Number, l: Number, c: Number, v: Number = 0) =
        OHLCEntity("d", 0f, h.toFloat(), l.toFloat(), c.toFloat(), c.toFloat(), v.toFloat())

    /** Fills all four shared lists as getDataList plus getVolumeList do. */
    private fun load(vararg b: OHLCEntity): ArrayList<OHLCEntity> {
        val a = arrayListOf(*b)
        getDataList(a)
        getVolumeList(a)
        return a
    }

    /** Bars with high = close + 1 and low = close - 1, so the typical price equals the close. */
    private fun closes(vararg c: Number) = load(*c.map { bar(it.toFloat() + 1, it.toFloat() - 1, it) }.toTypedArray())

    private fun z(n: Int): List<Number> = List(n) { 0 }

    private fun eq(expected: List<Number>, actual: List<Float>, tol: Float = 1e-3f) {
        assertEquals("size of $actual", expected.size, actual.size)
        for (i in expected.indices) assertEquals("index $i of $actual", expected[i].toFloat(), actual[i], tol)
    }

    @Test
    fun volumeByPriceSplitsZonesAndRangeSkipsFirstBar() {
        val data = listOf(
            bar(100, 1, 15, 1000), // only gives the previous close; out of range and volume
            bar(20, 10, 14, 100),  // down; part (20-10)/5 = 2, span 5, index 0: zones 0..5 get 100/6, zone 5 dropped
            bar(17, 13, 16, 10),   // up; span 2, index floor(5*3/10) = 1: zones 1..3 get 10/3
            bar(20, 20, 20, 7),    // up; low at range high: index 5 == zoneNumber, dropped
            bar(19, 18.5, 18, 4),  // down; span floor(0.5/2) = 0 keeps all 4, index floor(5*8.5/10) = 4
        )
        assertEquals(20f, getRangeHigh(data), 0f)
        assertEquals(10f, getRangeLow(data), 0f)
        val v = getVolumeByUpPrice(5, data)
        eq(listOf(0, 3.333333, 3.333333, 3.333333, 0), v[0])
        eq(listOf(16.666667, 20, 20, 20, 20.666667), v[1])
        // Fewer than two bars: no range.
        assertEquals(0f, getRangeHigh(data.take(1)), 0f)
        assertEquals(Float.MAX_VALUE, getRangeLow(data.take(1)), 0f)
    }

    @Test
    fun bollingerBandsAndPercentB() {
        closes(*Array(10) { 9 }, *Array(11) { 11 })
        // Bar 19: mean 10, squares 20 * 1, std sqrt(20/19) = 1.025978: 10 +- 2.051957.
        // Bar 20: sum 200 + 11 - 9 = 202, mean 10.1; squares 9 * 1.21 + 11 * 0.81 = 19.8, std sqrt(19.8/19) = 1.020836.
        eq(z(19) + listOf(12.051957, 12.141671), BUB())
        eq(z(19) + listOf(7.948043, 8.058329), BLB())
        // %B: (11 - 7.948043) / 4.103913 = 0.743670 at index 0, then 19 zeros, then (11 - 8.058329) / 4.083344.
        eq(listOf(0.743670) + z(19) + listOf(0.720408), percentBValues())
        closes(1, 2, 3, 4, 5)
        eq(z(19), BUB()) // short series: always 19 zeros
        eq(z(5), percentBValues())
    }

    @Test
    fun movingAverages() {
        closes(1, 2, 3, 4)
        eq(listOf(1, 1.5, 2, 3), initMA(3)) // (1+2+3)/3 = 2, then (2+3+4)/3 = 3
        eq(listOf(0, 0, 14 / 6.0, 20 / 6.0), initWMA(3)) // (1*1+2*2+3*3)/6, (2+6+12)/6
        // a = 2/(3+1) = 0.5: 1 -> 1.5 -> 2.25 -> 3.125; initEMA reports the seed as 0.
        eq(listOf(0, 1.5, 2.25, 3.125), initEMA(3))
        eq(listOf(1, 1.5, 2.25, 3.125), EMA(3).toList())
        eq(z(4), initEMA(5))
        eq(listOf(0, 2, 1, 2.5), initSignal(3, arrayListOf(0f, 4f, 0f, 4f))) // 0.5*prev + 0.5*macd
    }

    @Test
    fun priceChannels() {
        load(bar(5, 1, 3), bar(7, 3, 5), bar(6, 2, 4), bar(9, 4, 6), bar(8, 5, 6))
        // Windows of the 3 bars before i: highs 5,7,6 and 7,6,9; lows 1,3,2 and 3,2,4.
        eq(z(3) + listOf(7, 9), pcUpper(3))
        eq(z(3) + listOf(1, 2), pcLower(3))
        eq(z(3) + listOf(4, 5.5), centerLine(3))
        eq(listOf(5, 7, 6, 9, 8), pcUpper(6)) // short: the highs themselves
        eq(listOf(1, 3, 2, 4, 5), pcLower(6))
        eq(z(6), centerLine(6))
    }

    @Test
    fun trueRangeFamilyAtrChandelierAndCci() {
        closes(10, 13, 10, 16)
        // TR: 2, max(2,|14-10|,|12-10|) = 4, max(2,|11-13|,|9-13|) = 4, max(2,|17-10|,|15-10|) = 7.
        // ATR(3): 10/3 at index 2, then (10/3*2 + 7)/3 = 4.555556.
        eq(listOf(0, 0, 3.333333, 4.555556), initATR(3))
        // Chandelier: highest high of bars 0..2 (14, bar 3's 17 left out) - 3 * 4.555556.
        eq(listOf(0, 0, 0, 0.333333), initCEL(3))
        // CCI(3): window 10,13,10 mean 11, mean dev 4/3: (10-11)/(0.015*4/3) = -50 at index 0;
        // window 13,10,16 mean 13, mean dev 2: (16-13)/0.03 = 100.
        eq(listOf(-50, 0, 0, 100), cciValues(3))
        eq(z(4), initATR(5))
        eq(z(4), initCEL(5))
        eq(z(4), cciValues(5))
    }

    @Test
    fun keltnerChannels() {
        // Ten bars close 10, range 2, then close 12.1, high 13, low 10 (TR 3).
        val bars = Array(10) { bar(11, 9, 10) }
        load(*bars, bar(13, 10, 12.1))
        // Warm-up: nine EMA values of 10. Seed ATR 20/10 = 2, then (9*2 + 3)/10 = 2.1.
        // EMA: 10 + 2/21 * (12.1 - 10) = 10.2; band 10.2 +- 2 * 2.1.
        eq(List(9) { 10 } + listOf(14.4), keltUp())
        eq(List(9) { 10 } + listOf(6.0), keltDown())
        load(*bars.take(9).toTypedArray())
        eq(List(9) { 10 }, keltUp()) // short: the closes themselves
        eq(List(9) { 10 }, keltDown())
    }

    @Test
    fun supportAndResistance() {
        load(bar(12, 8, 10), bar(16, 12, 14), bar(10, 6, 8), bar(13, 9, 11))
        // (l+h+2c)/4: 10, 14, 8, 11. Smoothed: 10*2/3+14/3 = 34/3, 34/9*2+8/3 = 92/9, 184/27+11/3 = 283/27.
        eq(listOf(0, 0, 11.333333, 10.481481), RES(2)) // max of (34/3, 92/9), of (92/9, 283/27)
        eq(listOf(0, 0, 10.222222, 10.222222), SUP(2))
        // SUP takes the previous bar's range when a low is 0: (6 + 10 + 22)/4 = 9.5, 184/27 + 9.5/3 = 9.981481.
        lowList[3] = 0f
        eq(listOf(0, 0, 10.222222, 9.981481), SUP(2))
        eq(listOf(10, 14, 8, 11), RES(5)) // short: the closes themselves
        eq(z(5), SUP(5))
    }

    @Test
    fun rsi() {
        val c = floatArrayOf(10f, 11f, 10.5f, 12f, 11f)
        // Seed: changes +1, -0.5 summed and divided by 3: up 1/3, down 1/6.
        // Bar 3 (+1.5): up (1.5 + 2/3)/3 = 13/18, down (2/6)/3 = 1/9, RSI 100 - 100/7.5 = 86.666667.
        // Bar 4 (-1): up 13/27, down (1 + 2/9)/3 = 11/27, RSI 100 - 100/(1 + 13/11) = 54.166667.
        eq(listOf(0, 0, 0, 86.666667, 54.166667), initRSI(3, c))
        eq(z(4), initRSI(2, floatArrayOf(1f, 2f, 3f, 4f))) // no loss yet: stays 0
        eq(z(2), initRSI(3, floatArrayOf(1f, 2f)))
    }

    @Test
    fun moneyFlowLinesAdlChaikinCmf() {
        load(
            bar(14, 10, 13, 100), // ((13-10) - (14-13)) * 100 / 4 = 50
            bar(12, 12, 12, 50),  // flat: no flow
            bar(20, 10, 11, 40),  // (1 - 9) * 40 / 10 = -32
            bar(10, 6, 10, 10),   // (4 - 0) * 10 / 4 = 10
            bar(12, 12, 12, 20),  // flat
            bar(10, 6, 10, 10),   // 10
        )
        eq(listOf(50, 50, 18, 28, 28, 38), adlLine())
        // CMF(2): window 0..1: 50/150 at index 0; then (50-32-50)/90, (-32+10-0)/50,
        // flat bar 4 still drops bar 2: (-22+0+32)/30, then (10+10-10)/30.
        eq(listOf(0.333333, 0, -0.355556, -0.44, 0.333333, 0.333333), cmfValues(2))
        eq(z(6), cmfValues(7))
        // Chaikin: AD 50, then the flat bar resets AD to 0, then 0 - 32.
        // EMA3 50, 25, -3.5; EMA10 50, 450/11, (-64 + 4050/11)/11 = 3346/121.
        val cho = ChaikinOsc()
        assertEquals(6, cho.size)
        eq(listOf(0, -15.909091, -31.152893), cho.subList(0, 3))
        load(bar(12, 12, 12, 50), bar(20, 10, 11, 40))
        eq(listOf(-10.181818), ChaikinOsc()) // flat first bar adds no value: -32*0.5 - (-32*2/11)
    }

    @Test
    fun aroon() {
        load(bar(9, 3, 5), bar(7, 1, 5), bar(6, 2, 5), bar(7, 1, 5), bar(4, 0.5, 2))
        // Up(3): high on the oldest bar -> 100/3; tie 7,6,7 takes the newest -> 100; high one bar back -> 200/3.
        eq(listOf(0, 0, 33.333333, 100, 66.666667), aroonUp(3))
        // Down(3): low one bar back -> 200/3; tie 1,2,1 takes the newest -> 100; low on the current bar -> 100.
        eq(listOf(0, 0, 66.666667, 100, 100), aroonDown(3))
        eq(listOf(0, 0, -33.333333, 0, -33.333333), aroonOs(3))
        eq(z(5), aroonUp(6))
        eq(z(5), aroonDown(6))
        eq(z(5), aroonOs(6))
    }

    /** Bars rising by 1 (high c+1, low c-1), then one bar whose low falls 3: -DM 3, TR |low - prev close| = 4. */
    private fun trend(n: Int) = load(*Array(n) { i ->
        if (i < n - 1) bar(10 + i, 8 + i, 9 + i) else bar(n + 6, n + 3, n + 4)
    })

    @Test
    fun directionalMovementAndAdx() {
        trend(29)
        // 14 moves of +DM 1 and TR 2: +DI 100*14/28 = 50 at index 0, then 14 zeros, 50 on each bar up to 27.
        // Bar 28: +DMs 14 - 1 + 0 = 13, -DMs 0 + 3 = 3, TRs 28 - 2 + 4 = 30: +DI 43.333333, -DI 10.
        eq(listOf(50) + z(14) + List(13) { 50 } + listOf(43.333333), plusDI())
        eq(z(28) + listOf(10), minusDI())
        // dx 1 for 14 bars: ADX 100 at bar 27; then dx |43.33-10|/53.33 = 0.625, (13*1 + 0.625)/14.
        eq(z(27) + listOf(100, 97.321429), adxValues())
        trend(13)
        eq(z(13), plusDI())
        eq(z(13), minusDI())
        eq(z(13), adxValues())
        trend(14) // 13 moves: too short for the 14-move sum
        eq(z(14), plusDI())
        eq(z(14), minusDI())
        trend(27) // 26 moves: no 14th dx yet
        eq(z(27), adxValues())
    }

    @Test
    fun coppock() {
        val c = Array<Number>(15) { 100 }
        c[11] = 110 // ROC11 at 11: 10
        c[14] = 120 // ROC11 at 14: (120-100)/100 = 20, ROC14: 20
        closes(*c)
        // WMA10 with weights k/55: 10*10/55, 10*9/55, 10*8/55, 10*7/55 + 40*10/55.
        eq(z(11) + listOf(1.818182, 1.636364, 1.454545, 8.545455), coppValues())
        closes(*Array(13) { 100 })
        eq(z(13), coppValues())
    }

    @Test
    fun easeOfMovement() {
        val v = 100_000_000 // volume / 1e8 = 1, so each ratio is the midpoint move times the range
        load(
            bar(11, 9, 10, v),
            bar(13, 11, 12, v),    // mid 10 -> 12, range 2: 4
            bar(12, 11, 11.5, v),  // mid -> 11.5, range 1: -0.5
            bar(15, 13, 14, v),    // mid -> 14, range 2: 5
            bar(16, 12, 14, v),    // mid 14, range 4: 0
            bar(14, 14, 14, v),    // flat: 0, and its ratio counts as none
            bar(16, 14, 15, v),    // mid 14 -> 15, range 2: 2
        )
        // EMV(2): bar 0 has no ratio (0); 4/2; then sums over two bars: (4-0.5)/2, (-0.5+5)/2,
        // (5+0)/2, flat bar 0, (0+2)/2.
        eq(listOf(0, 2, 1.75, 2.25, 2.5, 0, 1), EMVValues(2))
    }

    @Test
    fun forceAndObv() {
        val a = arrayListOf(bar(0, 0, 10, 100), bar(0, 0, 11, 200), bar(0, 0, 10.5, 100), bar(0, 0, 12, 50))
        getCloseList(a)
        getVolumeList(a)
        // Force: 200*1 = 200, 100*-0.5 = -50, 50*1.5 = 75; EMA 1/7: 200*6/7 - 50/7 = 164.285714, then +75/7.
        eq(listOf(0, 200, 164.285714, 151.530612), forceValues())
        // OBV starts at the first close: 10 + 200, - 100, + 50.
        eq(listOf(10, 210, 110, 160), obvLine())
        getCloseList(arrayListOf(a[0]))
        eq(listOf(), forceValues())
    }

    @Test
    fun moneyFlowIndex() {
        closes(10, 11, 11, 9, 10)
        volumeList = floatArrayOf(1f, 2f, 3f, 4f, 5f)
        // Flows: bar 1 up 11*2 = 22, bar 2 same price (none), bar 3 down 9*4 = 36, bar 4 up 10*5 = 50.
        // MFI(2): up only -> 100; down only -> 0; 100 - 100/(1 + 50/36) = 58.139535.
        eq(listOf(0, 0, 100, 0, 58.139535), initMFI(2))
    }

    @Test
    fun stochasticKAndD() {
        load(bar(12, 8, 10), bar(14, 10, 13), bar(13, 9, 9), bar(15, 11, 15), bar(14, 12, 12), bar(16, 13, 16))
        // %K over 3 bars: (9-8)/(14-8), (15-9)/(15-9), (12-9)/(15-9), (16-11)/(16-11) -> 16.67, 100, 50, 100.
        // Smoothed: 16.67, 116.67/2, 166.67/3, (166.67 + 100 - 16.67)/3.
        eq(listOf(0, 0, 16.666667, 58.333333, 55.555556, 83.333333), initK(2))
        load(bar(5, 5, 5), bar(5, 5, 5))
        eq(listOf(0, 0), initK(1)) // high equals low: 0
        closes(*Array<Number>(17) { 10 + it }, 20)
        // 15-bar windows: (c - (c-15)) / 16 = 93.75 for bars 14..16; bar 17: (20 - 12)/(27 - 12) = 53.33.
        // K: 93.75, 93.75, 93.75, (187.5 + 53.33)/3 = 80.277778; D: (187.5 + 80.28)/3 = 89.259259.
        eq(z(14) + listOf(93.75, 93.75, 93.75, 80.277778), initK(14))
        eq(z(14) + listOf(93.75, 93.75, 93.75, 89.259259), initD())
    }

    @Test
    fun massIndex() {
        load(bar(12, 10, 11), bar(14, 10, 12), bar(12, 10, 11), bar(12, 10, 11))
        // Ranges 2,4,2,2. EMA 0.2: 2, 2.4, 2.32, 2.256; again: 2, 2.08, 2.128, 2.1536.
        // Ratios 1, 1.153846, 1.090226, 1.047548; MASS(2) sums the last two.
        eq(listOf(1, 2.153846, 2.244072, 2.137774), MASSValues(2))
        load(bar(11, 11, 11), bar(12, 10, 11), bar(12, 10, 11), bar(12, 10, 11))
        // Flat first bar, ranges 0,2,2,2: EMA 0, 0.4, 0.72, 0.976; again 0, 0.08, 0.208, 0.3616.
        // Ratios -, 5, 3.461538, 2.699115.
        eq(listOf(0, 5, 8.461538, 6.160653), MASSValues(2))
        eq(z(4), MASSValues(5))
    }

    @Test
    fun rateOfChangeAndWilliamsR() {
        closes(100, 105, 110, 99, 121)
        // days + 1 zeros, then (99-105)/105*100 and (121-110)/110*100.
        eq(listOf(0, 0, 0, -5.714286, 10), initROC(2))
        load(bar(10, 5, 9), bar(9, 6, 7), bar(8, 7, 8), bar(8, 7, 7.5), bar(7, 7, 7), bar(7, 7, 7), bar(7, 7, 7))
        // WPR(3): (10-8)/(10-5)*-100, (9-7.5)/(9-6)*-100, (8-7)/(8-7)*-100 twice, flat window 0.
        eq(listOf(0, 0, -40, -50, -100, -100, 0), initWPR(3))
    }

    @Test
    fun trendOscillatorSignalAndBounds() {
        // 14 closes 1..14: SMA 7.5, WMA sum(k*k)/105 = 1015/105 = 9.666667, std sqrt(227.5/13) = 4.183300.
        // Value (14 + 2*4.1833 - 9.666667) / (4*4.1833) * 100 = 75.896620; a rising line keeps it.
        val o = 75.896620
        closes(*Array<Number>(14) { it + 1 }, 8)
        // Bar 14 (closes 2..14, 8): SMA 8, WMA (910 + 112)/105 = 9.733333, std sqrt(182/13) = 3.741657:
        // (8 + 7.483315 - 9.733333) / 14.966630 * 100 = 38.418680.
        eq(z(14) + listOf(38.418680 * 2 / 11 + o * 9 / 11), initTREND())
        // Signal: WMA5 of the oscillator with 13 leading zeros: o*5/15, then (4o + 5*38.418680)/15.
        eq(z(13) + listOf(o / 3, (4 * o + 5 * 38.418680) / 15), initSIGNAL())
        closes(*Array(13) { 10 })
        eq(listOf(), initTREND())
        closes(*Array(20) { 10 })
        eq(z(15), initTREND()) // flat first window: a single value after the zeros

        closes(*Array<Number>(62) { it + 1 })
        eq(z(14) + List(48) { o }, initTREND())
        val sig = initSIGNAL()
        eq(z(13) + listOf(o / 3, o * 9 / 15, o * 12 / 15, o * 14 / 15) + List(45) { o }, sig)
        // trendCeiling: 44 zeros, then the max of the 44 signal values before each index; one extra entry.
        eq(z(44) + List(19) { o }, trendCeiling())
        // trendFloor: the min of the 44 values before; its own signal is 0 up to index 16.
        eq(z(61) + listOf(o, o), trendFloor())
    }
}
