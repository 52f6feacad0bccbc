package com.selrotor.stockcharts.charts

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import com.selrotor.stockcharts.R
import com.selrotor.stockcharts.charts.entity.OHLCEntity
import com.selrotor.stockcharts.charts.entity.StickEntity
import com.selrotor.stockcharts.charts.view.CandleStickChart
import com.selrotor.stockcharts.charts.view.SubChart
import org.junit.Assert.assertEquals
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
    val ohlc = ArrayList<OHLCEntity>()
    val vol = ArrayList<StickEntity>()
    for (i in 0 until n) {
        val close = 100f + 20f * sin(i / 15.0).toFloat() + i * 0.05f
        val open = close - 1.5f * sin(i / 3.0).toFloat()
        val volume = 1_000_000f + 400_000f * (i % 7)
        val date = "day$i"
        ohlc.add(OHLCEntity(date, open, maxOf(open, close) + 1f, minOf(open, close) - 1f, close, close, volume))
        vol.add(StickEntity(date, volume))
    }
    return ohlc to vol
}

fun chartsIntent(n: Int): Intent {
    val (ohlc, vol) = bars(n)
    val bundle = Bundle()
    bundle.putString("TICKER", "TEST")
    bundle.putParcelableArrayList("OHLCData", ohlc)
    bundle.putParcelableArrayList("VOLData", vol)
    return Intent(RuntimeEnvironment.getApplication(), ChartsActivity::class.java).putExtra("bundle", bundle)
}

fun startCharts(n: Int = 520): ChartsActivity {
    val activity = Robolectric.buildActivity(ChartsActivity::class.java, chartsIntent(n)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** Saves a PNG of the activity's window when -Dscreens=<folder> is given. */
fun screenshot(activity: Activity, name: String) {
    val dir = System.getProperty("screens") ?: return
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(android.graphics.Canvas(bitmap))
    File(dir).mkdirs()
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ChartsActivityTest {

    @Test
    fun opensWithMainAndBothSubCharts() {
        val activity = startCharts()
        val fm = activity.supportFragmentManager
        val main = fm.findFragmentById(R.id.main_container)!!.requireView().findViewById<CandleStickChart>(R.id.mainChart)
        assertEquals(60, main.ohlcData.size)
        assertEquals(2, main.lineData.size)
        for (id in intArrayOf(R.id.sub_container1, R.id.sub_container2)) {
            val sub = fm.findFragmentById(id)!!.requireView().findViewById<SubChart>(R.id.subChart)
            assertEquals(60, sub.lineData[0].lineList.size)
        }
        screenshot(activity, "charts")
    }
}
