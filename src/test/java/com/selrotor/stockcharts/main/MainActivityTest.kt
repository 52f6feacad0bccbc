/*
 * Drives MainActivity under Robolectric as the launcher starts it, with the app's HTTP traffic
 * sent through a local QuoteServer that serves files under stubs/quotes. Each test gets a fresh
 * server and activity from launch, and stop shuts the server down afterwards. Helpers act like a
 * user: type fills the search box, add taps a drop-down suggestion, menu fires an options item and
 * tap clicks a row. Background work is awaited by waitFor, which polls a condition while advancing
 * the main looper.
 */
package com.selrotor.stockcharts.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selrotor.stockcharts.MyApplication
import com.selrotor.stockcharts.R
import com.selrotor.stockcharts.charts.ChartsActivity
import com.selrotor.stockcharts.charts.entity.OHLCEntity
import com.selrotor.stockcharts.charts.screenshot
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import quoteserver.QuoteServer
import java.nio.file.Paths
import java.time.Duration

/** Runs MainActivity as the launcher starts it, against the quote server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    /**
     * Created again for every test; its port becomes the HTTP proxy port.
     */
    private lateinit var server: HttpServer
    private lateinit var activity: MainActivity
    /**
     * Getters rather than stored views, so each use looks the view up in the current activity.
     */
    private val search get() = activity.findViewById<AutoCompleteTextView>(R.id.search)
    private val list get() = activity.findViewById<RecyclerView>(R.id.stocks_list)

    @Before
    fun launch() {
        // Port 0 lets the OS pick a free port; the proxy properties point http requests that
        // honour them at that server.
        server = QuoteServer.start(0, Paths.get("stubs/quotes"))
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass throws unless the manifest's launcher activity is MainActivity or a subclass
        // of it.
        val launcher = Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java)
        activity = Robolectric.buildActivity(launcher, intent).setup().windowFocusChanged(true).get()
        // The search adapter is only set once the symbol list has loaded.
        waitFor { search.adapter != null }
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Fails with "timed out" after 10 seconds; each round sleeps 10 ms of real time for background
     * threads, then runs 20 ms of main-looper time so posted and delayed tasks execute; a
     * condition already true returns at once.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun suggestions() = (0 until search.adapter.count).map { search.adapter.getItem(it) as String }

    private fun type(text: String) {
        search.requestFocus()
        search.setText(text)
        // The filter runs asynchronously; an empty suggestion list, or one that already matches
        // (e.g. typing GLOBX twice), passes at once.
        waitFor { suggestions().all { it.startsWith(text, ignoreCase = true) } }
    }

    /** Picks each symbol from the suggestions, as a user would, and waits for its quote or toast. */
    private fun add(vararg symbols: String) {
        for (symbol in symbols) {
            type(symbol)
            waitFor { search.isPopupShowing }
            // A tap on the suggestion's row in the drop-down.
            val dropDown = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
            // Lines read "SYMBOL,Name", so matching "$symbol," picks "ACME,…" and not "ACMX,…";
            // with no match i is -1 and the wait below times out.
            val i = suggestions().indexOfFirst { it.startsWith("$symbol,") }
            // The drop-down lays out its rows on a later looper pass.
            waitFor { dropDown.getChildAt(i) != null }
            dropDown.performItemClick(dropDown.getChildAt(i), i, i.toLong())
            // Done once the row's last value differs from "0 " or the no-quote toast shows; a
            // duplicate pick whose row already has a quote passes at once.
            waitFor { row(symbol).last != "0 " || ShadowToast.getTextOfLatestToast() == "No quote for $symbol" }
        }
    }

    /**
     * The adapter's backing list, which reflects the sort order but not the views.
     */
    private fun stocks() = (list.adapter as StocksAdapter).stocks
    private fun row(symbol: String) = stocks().first { it.tickerSymbol == symbol }
    /**
     * Only positions that are laid out have a holder; any other position fails the cast on null.
     */
    private fun holder(i: Int) = list.findViewHolderForAdapterPosition(i) as StocksAdapter.StockHolder

    private fun menuItems(): Pair<MenuBuilder, List<MenuItem>> {
        // The app's toolbar carries appcompat's action_bar id; its MenuBuilder exposes
        // performItemAction.
        val menu = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu as MenuBuilder
        return menu to (0 until menu.size()).map { menu.getItem(it) }
    }

    /** Picks the options menu item with this title, as a tap on it would. */
    private fun menu(title: String): MenuItem {
        val (menu, items) = menuItems()
        val item = items.first { it.title == title }
        menu.performItemAction(item, 0)
        // Runs the handlers the menu action posted.
        shadowOf(Looper.getMainLooper()).idle()
        return item
    }

    private fun tap(i: Int): Intent? {
        val symbol = stocks()[i].tickerSymbol
        holder(i).itemView.performClick()
        // Waits for either a started activity or the no-data toast; nextStartedActivity then
        // consumes the intent, or returns null when only the toast came.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() == "No chart data for $symbol" }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun startsWithSearchBoxWatchlistAndSymbols() {
        assertEquals(7, search.adapter.count)
        assertEquals("ACME,Acme Widget Holdings", (search.adapter.getView(0, null, list) as TextView).text.toString())
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(listOf(SORT_SYMBOL, FIRST_ADD, SORT_RATING, "Night Mode"), menuItems().second.map { it.title.toString() })
        screenshot(activity, "main")
    }

    @Test
    fun typingPrefixOffersMatchingLines() {
        type("ac")
        assertTrue(search.isPopupShowing)
        assertEquals(listOf("ACME,Acme Widget Holdings", "ACMX,Acmex Logistics Group", "ACRO,Acrobat Robotics Inc"), suggestions())
    }

    @Test
    fun prefixWithNoMatchKeepsPreviousSuggestions() {
        type("GL")
        search.setText("QQ")
        var done = false
        (search.adapter as AutoCompleteAdapter).filter.filter("QQ") { done = true }
        waitFor { done }
        assertEquals(listOf("GLOBX,Globex Industrial Corp", "GLOW,Glowmark Energy"), suggestions())
    }

    @Test
    fun pickingSuggestionAddsQuotedRowOnce() {
        // The second pick must not add a second row.
        add("GLOBX", "GLOBX")
        assertEquals(1, stocks().size)
        val row = holder(0).binding
        assertEquals("GLOBX", row.symbol.text.toString())
        assertEquals("108.52", row.last.text.toString())
        assertEquals("-3.24 (-2.90%)", row.change.text.toString())
        // A negative change shows in red, and Strong Sell tints the row background.
        assertEquals(Color.parseColor("#CC0000"), row.change.currentTextColor)
        assertEquals("Strong Sell", row.rating.text.toString())
        assertEquals(Color.parseColor("#FFEBEE"), (row.layout.background as ColorDrawable).color)
    }

    @Test
    fun symbolWithNoQuoteKeepsDefaults() {
        add("ZETA")
        // With no quote the row still equals a StockQuote made from the symbol alone.
        assertEquals(StockQuote("ZETA"), row("ZETA"))
        assertEquals("0 0 ", holder(0).binding.change.text.toString())
    }

    @Test
    fun sortMenuOrdersWatchlist() {
        add("NOVA", "ZETA", "GLOBX", "ACME")
        menu(SORT_SYMBOL)
        assertEquals(listOf("ACME", "GLOBX", "NOVA", "ZETA"), stocks().map { it.tickerSymbol })
        menu(SORT_RATING)
        // Read from the holders, which checks the views as well; ZETA has no rating, sorts last
        // and shows blank.
        assertEquals(listOf("ACME", "NOVA", "GLOBX", "ZETA"), (0..3).map { holder(it).binding.symbol.text.toString() })
        assertEquals("", holder(3).binding.rating.text.toString())
        // A Strong Sell row reused for a Neutral stock keeps no red background.
        holder(2).bind(row("NOVA")) {}
        assertNull(holder(2).binding.layout.background)
        screenshot(activity, "watchlist")
        menu(FIRST_ADD)
        // FIRST_ADD restores the order in which symbols were added.
        assertEquals(listOf("NOVA", "ZETA", "GLOBX", "ACME"), stocks().map { it.tickerSymbol })
    }

    @Test
    fun nightModeDarkensListAndCharts() {
        add("ACME", "NOVA", "ACRO")
        val item = menu("Night Mode")
        // The toggle both checks the item and stores the flag in preferences.
        assertTrue(item.isChecked && MyApplication.preferences.getBoolean("Night Mode", false))
        val dark = ContextCompat.getColor(activity, R.color.dark_grey)
        assertEquals(dark, (activity.findViewById<View>(R.id.main_layout).background as ColorDrawable).color)
        assertEquals(Color.WHITE, holder(0).binding.symbol.currentTextColor)
        assertNull(holder(0).binding.layout.background)
        screenshot(activity, "watchlist_night")
        // Row 1 is NOVA; Robolectric records the intent but does not start the activity, so the
        // test builds ChartsActivity from it.
        val charts = Robolectric.buildActivity(ChartsActivity::class.java, tap(1)).setup().get()
        assertEquals(dark, (charts.findViewById<Toolbar>(R.id.chart_toolbar).background as ColorDrawable).color)
        screenshot(charts, "main_charts_night")
        charts.getMainChart()
        // Lets the fragment transaction commit so the fragment tagged fragment_main has a view.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = charts.supportFragmentManager.findFragmentByTag("fragment_main")!!.requireView()
        assertEquals(dark, (picker.background as ColorDrawable).color)
        // A second tap turns night mode off and removes the dark background.
        menu("Night Mode")
        assertTrue(!MyApplication.preferences.getBoolean("Night Mode", true))
        assertNull(activity.findViewById<View>(R.id.main_layout).background)
    }

    @Test
    fun tappingRowOpensCharts() {
        add("ACME")
        val intent = tap(0)!!
        assertEquals(ChartsActivity::class.java.name, intent.component!!.className)
        val bundle = intent.getBundleExtra("bundle")!!
        assertEquals("ACME", bundle.getString("TICKER"))
        val ohlc = bundle.getParcelableArrayList<OHLCEntity>("OHLCData")!!
        // The first of the 540 bars is the 2024-11-20 one, and the volume list has the same
        // length.
        assertEquals(540, ohlc.size)
        assertEquals(OHLCEntity("2024-11-20", 42.10f, 42.40f, 41.17f, 41.64f, 41.64f, 8382657f), ohlc[0])
        assertEquals(540, bundle.getParcelableArrayList<OHLCEntity>("VOLData")!!.size)
        screenshot(Robolectric.buildActivity(ChartsActivity::class.java, intent).setup().get(), "main_charts")
    }

    @Test
    fun symbolWithNoHistoryDoesNotOpenCharts() {
        add("ACRO")
        // ACRO has no price history, so no activity starts and tap returns null.
        assertNull(tap(0))
        assertEquals("No chart data for ACRO", ShadowToast.getTextOfLatestToast())
    }
}
