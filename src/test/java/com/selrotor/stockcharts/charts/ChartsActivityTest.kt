/*
 * Robolectric tests that start ChartsActivity with generated price bars and check what it draws
 * and stores. bars and chartsIntent build the intent bundle, and startCharts runs the activity
 * through setup and drains the main looper so fragment transactions finish. Helpers find the chart
 * views inside their fragment containers or tap picker rows. The tests cover the range spinner,
 * the main and sub indicator pickers, the positions kept in the "myPreference" shared preferences,
 * night-mode colours, the back button and menu icon sizes.
 */
package com.selrotor.stockcharts.charts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.selrotor.stockcharts.MyApplication
import com.selrotor.stockcharts.R
import com.selrotor.stockcharts.charts.entity.OHLCEntity
import com.selrotor.stockcharts.charts.entity.StickEntity
import com.selrotor.stockcharts.charts.fragment.MainChartList
import com.selrotor.stockcharts.charts.fragment.SubChartList
import com.selrotor.stockcharts.charts.view.CandleStickChart
import com.selrotor.stockcharts.charts.view.SubChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.sin

/** Daily bars that wave up and down, oldest first, as MainActivity reads them from the CSV. */
fun bars(n: Int): Pair<ArrayList<OHLCEntity>, ArrayList<StickEntity>> {
    // Closes follow a slow wave with a period of about 94 bars plus a small upward drift, so the
    // indicators see both rises and falls.
    val ohlc = ArrayList<OHLCEntity>()
    val vol = ArrayList<StickEntity>()
    for (i in 0 until n) {
        // Example at i = 0: close 100, open 100, high 101, low 99 and volume 1,000,000.
        val close = 100f + 20f * sin(i / 15.0).toFloat() + i * 0.05f
        // Open differs from close by up to 1.5 on a faster wave, which gives both up and down
        // candles.
        val open = close - 1.5f * sin(i / 3.0).toFloat()
        // Volume cycles from 1.0 to 3.4 million every 7 bars, so neither the volume bars nor the
        // volume-at-price zones are flat.
        val volume = 1_000_000f + 400_000f * (i % 7)
        val date = "day$i"
        // High and low sit 1 above and 1 below the body, so every bar has a range of at least 2.
        ohlc.add(OHLCEntity(date, open, maxOf(open, close) + 1f, minOf(open, close) - 1f, close, close, volume))
        vol.add(StickEntity(date, volume))
    }
    return ohlc to vol
}

fun chartsIntent(n: Int): Intent {
    val (ohlc, vol) = bars(n)
    // The data travels as a Bundle nested under the "bundle" extra, with both lists as parcelable
    // array lists.
    val bundle = Bundle()
    bundle.putString("TICKER", "TEST")
    bundle.putParcelableArrayList("OHLCData", ohlc)
    bundle.putParcelableArrayList("VOLData", vol)
    return Intent(RuntimeEnvironment.getApplication(), ChartsActivity::class.java).putExtra("bundle", bundle)
}

fun startCharts(n: Int = 520): ChartsActivity {
    // setup() takes the activity through create, start and resume. Idling the main looper then
    // runs posted work, such as fragment commits, before any assertion.
    val activity = Robolectric.buildActivity(ChartsActivity::class.java, chartsIntent(n)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** Saves a PNG of the activity's window when -Dscreens=<folder> is given. */
fun screenshot(activity: Activity, name: String) {
    // Without -Dscreens the function returns at once, so normal runs write no files.
    val dir = System.getProperty("screens") ?: return
    val root = activity.window.decorView
    // The bitmap takes the decor view's laid-out size, so the activity must already be set up.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    // The chart views set their background colour while drawing, so the second pass shows it.
    repeat(2) { root.draw(Canvas(bitmap)) }
    File(dir).mkdirs()
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * NATIVE graphics mode makes drawing into bitmaps run real drawing code. The qualifiers fix a
 * portrait phone size, in which the charts use four price intervals.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ChartsActivityTest {
    /**
     * Bar counts of the range spinner in item order. Position 0, 60 bars, is what a fresh start
     * shows.
     */
    private val bars = intArrayOf(60, 30, 130, 250, 500)
    /**
     * Picker rows in order. Row r must show the fragment named after entry r plus "Fragment".
     */
    private val overlays = listOf("BOLL", "ChanExit", "EMA", "EMAL", "KELT", "PC", "SMA", "SMAL", "SURE", "WMA")
    private val indicators = listOf("ADL", "AROON", "AROONOS", "ADX", "ATR", "CCI", "CMF", "CHO", "COPP", "EMV", "FORCE",
        "KDLine", "MACD", "MASS", "MFI", "OBV", "PercentB", "ROC", "RSI", "TREND", "WPR")

    /**
     * Many actions only post their work, so each step is followed by draining the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The activity keeps its spinner and picker positions here, under keys such as
     * "spinnerPosition".
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("myPreference", Context.MODE_PRIVATE)

    private fun fragmentIn(activity: ChartsActivity, container: Int) =
        activity.supportFragmentManager.findFragmentById(container)!!

    /**
     * The main chart view lives inside whatever fragment currently fills main_container.
     */
    private fun mainChart(activity: ChartsActivity) =
        fragmentIn(activity, R.id.main_container).requireView().findViewById<CandleStickChart>(R.id.mainChart)

    /** The sub chart of a container: SubChart, or SubVolumeChart for the volume indicators. */
    private fun subChart(activity: ChartsActivity, container: Int) = fragmentIn(activity, container).requireView() as SubChart

    /** Draws a view into a bitmap, as the screen would, and returns the bitmap. */
    private fun draw(view: View): Bitmap {
        // Drawing into an off-screen bitmap runs the chart's onDraw, so any exception thrown there
        // fails the test.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Taps a row of the picker dialog shown under tag, as a user would. */
    private fun pick(activity: ChartsActivity, tag: String, row: Int) {
        val list = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
            .findViewById<ListView>(R.id.list)
        // The row view comes from the adapter as the ListView itself would build it. idle() then
        // lets the picker's fragment swap complete.
        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
        idle()
    }

    @Test
    fun opensWithMainAndBothSubCharts() {
        val activity = startCharts()
        val main = mainChart(activity)
        // 60 bars is the default range, not the 520 supplied, and the default overlay adds two
        // lines.
        assertEquals(60, main.ohlcData.size)
        assertEquals(60, main.stickData.size)
        assertEquals(2, main.lineData.size)
        // A positive total shows that volume-at-price zones were computed.
        assertTrue(main.vapArray.sum() > 0f)
        for (container in intArrayOf(R.id.sub_container1, R.id.sub_container2)) {
            assertEquals(60, subChart(activity, container).lineData[0].lineList.size)
        }
        screenshot(activity, "charts")
    }

    @Test
    fun rangeSpinnerRedrawsEveryChartAndIsKept() {
        val activity = startCharts()
        val spinner = activity.findViewById<Spinner>(R.id.spinner_nav)
        for (position in bars.indices) {
            spinner.setSelection(position)
            idle()
            assertEquals(bars[position], mainChart(activity).ohlcData.size)
            assertEquals(bars[position], subChart(activity, R.id.sub_container1).maxPointNum)
            assertEquals(bars[position], subChart(activity, R.id.sub_container2).maxPointNum)
            // Each selection is saved at once, before any restart.
            assertEquals(position, prefs().getInt("spinnerPosition", -1))
        }
        // A new activity restores the last saved position, 4, which was the last one set in the
        // loop.
        assertEquals(4, startCharts().findViewById<Spinner>(R.id.spinner_nav).selectedItemPosition)
    }

    @Test
    fun rangeLongerThanTheDataDrawsOverAllBars() {
        val activity = startCharts(40)
        // 40 bars against a 60-bar range: the window shrinks to the bars there are.
        assertEquals(40, mainChart(activity).ohlcData.size)
        assertEquals(40, subChart(activity, R.id.sub_container1).maxPointNum)
        // Keltner's bands are one value shorter than the bars.
        activity.onItemSelected(overlays.indexOf("KELT"))
        idle()
        assertEquals(39, mainChart(activity).ohlcData.size)
        // A single bar leaves Keltner one bar to show.
        val single = startCharts(1)
        single.onItemSelected(overlays.indexOf("KELT"))
        idle()
        assertEquals(1, mainChart(single).ohlcData.size)
    }

    @Test
    fun axesHoldEveryValueOfTheWindow() {
        // The exits' and channels' warm-up values lie before the window.
        val activity = startCharts()
        for (overlay in listOf("ChanExit", "PC")) {
            activity.onItemSelected(overlays.indexOf(overlay))
            idle()
            val chart = mainChart(activity)
            val low = minOf(chart.lineData.minOf { it.lineList.min() }, chart.ohlcData.minOf { it.low })
            // The lower axis bound must be 95 percent of the lowest value in the window, counting
            // both line values and bar lows. A match shows that no warm-up value from before the
            // window pulled it lower.
            assertEquals(overlay, low * 0.95, chart.minPrice, 1e-4)
        }
        // On-balance volume falls below zero within the first 90 bars.
        val short = startCharts(90)
        short.onSubItemSelected("One", indicators.indexOf("OBV"))
        idle()
        val chart = subChart(short, R.id.sub_container1)
        val values = chart.lineData[0].lineList
        // The sub chart's range must enclose the negative values, not merely start at them or at
        // 0.
        assertTrue(values.min() < 0 && chart.minPrice <= values.min() && values.max() <= chart.maxPrice)
    }

    @Test
    fun pickingMacdAgainDrawsTheSameLines() {
        val activity = startCharts(40)
        val macd = indicators.indexOf("MACD")
        activity.onSubItemSelected("One", macd)
        idle()
        // toList copies each line, so the snapshot survives later changes to the chart's lists.
        val first = subChart(activity, R.id.sub_container1).lineData.map { it.lineList.toList() }
        activity.onSubItemSelected("One", indicators.indexOf("RSI"))
        idle()
        activity.onSubItemSelected("One", macd)
        idle()
        // Equal lines after switching away and back show that recomputing MACD does not build on
        // the values of the earlier pick.
        assertEquals(first, subChart(activity, R.id.sub_container1).lineData.map { it.lineList })
    }

    @Test
    fun mainPickerDrawsEachOverlayOnEachRangeAndKeepsIt() {
        val activity = startCharts()
        // The toolbar menu opens the same picker, under tag fragment_main, that pick later looks
        // up. Popping the back stack closes it before the loop.
        shadowOf(activity).clickMenuItem(R.id.mainchart)
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("fragment_main") is MainChartList)
        activity.supportFragmentManager.popBackStackImmediate()
        for (range in bars.indices) {
            activity.findViewById<Spinner>(R.id.spinner_nav).setSelection(range)
            idle()
            for (row in overlays.indices) {
                // Each pick reopens the picker through the floating button: 5 ranges by 10
                // overlays, 50 picks in all.
                activity.findViewById<View>(R.id.main_fab).performClick()
                idle()
                pick(activity, "fragment_main", row)
                assertEquals(overlays[row] + "Fragment", fragmentIn(activity, R.id.main_container).javaClass.simpleName)
                val chart = mainChart(activity)
                assertEquals(bars[range], chart.ohlcData.size)
                // A non-flat price range means onDraw passes its early return, so draw(chart) runs
                // every layer.
                assertTrue(overlays[row], chart.lineData.isNotEmpty() && chart.maxPrice > chart.minPrice)
                draw(chart)
                assertEquals(row, prefs().getInt("MainChartPosition", -1))
            }
        }
    }

    @Test
    fun subPickersDrawEachIndicatorInTheirOwnContainerAndKeepIt() {
        val activity = startCharts()
        val pickers = listOf(
            Triple("One", R.id.sub_container1, R.id.subOne_fab), Triple("Two", R.id.sub_container2, R.id.subTwo_fab))
        for ((type, container, fab) in pickers) {
            shadowOf(activity).clickMenuItem(if (type == "One") R.id.subchartOne else R.id.subchartTwo)
            idle()
            // Both menu items open a SubChartList, whose type tells which container it fills.
            assertEquals(type, (activity.supportFragmentManager.findFragmentByTag("fragment_sub$type") as SubChartList).type)
            activity.supportFragmentManager.popBackStackImmediate()
        }
        for (range in bars.indices) {
            activity.findViewById<Spinner>(R.id.spinner_nav).setSelection(range)
            idle()
            for ((type, container, fab) in pickers) {
                // The other container's fragment is captured before the 21 picks in this
                // container, and afterwards it must be the very same instance.
                val other = fragmentIn(activity, if (type == "One") R.id.sub_container2 else R.id.sub_container1)
                for (row in indicators.indices) {
                    activity.findViewById<View>(fab).performClick()
                    idle()
                    pick(activity, "fragment_sub$type", row)
                    assertEquals(indicators[row] + "Fragment", fragmentIn(activity, container).javaClass.simpleName)
                    val chart = subChart(activity, container)
                    assertEquals(bars[range], chart.maxPointNum)
                    assertTrue(indicators[row], chart.lineData.isNotEmpty())
                    draw(chart)
                    assertEquals(row, prefs().getInt("SubChart${type}Position", -1))
                }
                assertSame(other, fragmentIn(activity, if (type == "One") R.id.sub_container2 else R.id.sub_container1))
            }
        }
    }

    @Test
    fun nightModeColoursTheScreenPickersAndCharts() {
        val app = RuntimeEnvironment.getApplication()
        for (night in listOf(false, true)) {
            // commit writes at once, and the colours are read when the views are built, so the
            // preference has to be set before the activity starts.
            MyApplication.preferences.edit().putBoolean("Night Mode", night).commit()
            val activity = startCharts()
            val toolbar = (activity.findViewById<View>(R.id.chart_toolbar).background as ColorDrawable).color
            assertEquals(app.getColor(if (night) R.color.dark_grey else R.color.blue), toolbar)
            val fab = activity.findViewById<FloatingActionButton>(R.id.subTwo_fab).backgroundTintList!!.defaultColor
            // The second sub-chart button carries the semiTransparent tint only at night.
            assertEquals(night, fab == app.getColor(R.color.semiTransparent))
            val popup = activity.findViewById<Spinner>(R.id.spinner_nav).popupBackground as ColorDrawable
            assertEquals(app.getColor(if (night) R.color.dark_grey else R.color.blue), popup.color)
            assertEquals(if (night) Color.BLACK else Color.WHITE, mainChart(activity).backgroudColor)
            assertEquals(if (night) Color.BLACK else Color.WHITE, subChart(activity, R.id.sub_container1).backgroudColor)
            // Opens the first sub-chart picker so its background and row text colour can be read.
            activity.getSubChartOne()
            idle()
            val picker = activity.supportFragmentManager.findFragmentByTag("fragment_subOne")!!.requireView()
            assertEquals(night, (picker.background as? ColorDrawable)?.color == app.getColor(R.color.dark_grey))
            // Row 0 is taken straight from the list's adapter, without the list laying it out.
            val row = picker.findViewById<ListView>(R.id.list).let { it.adapter.getView(0, null, it) as TextView }
            assertEquals(if (night) Color.WHITE else Color.BLACK, row.currentTextColor)
            screenshot(activity, if (night) "charts-night" else "charts-day")
        }
    }

    @Test
    fun backFinishesWithoutShowingAnAd() {
        val activity = startCharts()
        // The interstitial is not loaded here, and back must still finish the activity.
        activity.onBackPressed()
        assertFalse(activity.mInterstitialAd.isLoaded())
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "xlarge-mdpi")
    fun xlargeScreensUseTheLargeMenuIcons() {
        val menu = startCharts().findViewById<Toolbar>(R.id.chart_toolbar).menu
        // At mdpi one dp is one pixel, so 48 is the icon width in dp on extra-large screens.
        assertEquals(48, menu.findItem(R.id.mainchart).icon!!.intrinsicWidth)
        assertEquals(48, menu.findItem(R.id.subchartTwo).icon!!.intrinsicWidth)
    }

    @Test
    @Config(qualifiers = "large-mdpi")
    fun largeScreensUseTheMediumMenuIcons() {
        val menu = startCharts().findViewById<Toolbar>(R.id.chart_toolbar).menu
        // The same check for large screens, where the icon width is 36.
        assertEquals(36, menu.findItem(R.id.subchartOne).icon!!.intrinsicWidth)
    }
}
