/*
 * Runs the watchlist screen. At start it downloads the symbol list on a background thread and
 * feeds it to the search box. Picking a suggestion adds a placeholder row, then fills it from a
 * quote fetched on its own thread. Tapping a row downloads price history and opens the chart
 * screen. stocks is shared by reference with StocksAdapter, and addedSymbols keeps first-add order
 * and blocks duplicates. Every network result is applied in runOnUiThread, because views may only
 * change on the main thread.
 */
package com.selrotor.stockcharts.main

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrotor.stockcharts.MyApplication
import com.selrotor.stockcharts.R
import com.selrotor.stockcharts.charts.ChartsActivity
import com.selrotor.stockcharts.charts.entity.OHLCEntity
import com.selrotor.stockcharts.charts.entity.StickEntity
import org.json.JSONObject
import java.net.URL

    /**
     * The symbol is appended directly, without URL encoding.
     */
    const val CHART_URL = "http://www.quotes-site.example/app_stockcharts/appstockcharts.php?symbol="
    const val STOCK_SYMBOLS_URL = "http://www.quotes-site.example/stocks/stocksymbols_us.txt"
    const val TAG_QUOTE = "stockquote"
    const val TAG_LAST_PRICE = "last"
    const val TAG_CHANGE = "change"
    const val TAG_PERCENT_CHANGE = "percent"
    const val TAG_RATING = "rating"
    const val SORT_SYMBOL = "Sort by symbol"
    const val FIRST_ADD = "First added"
    const val SORT_RATING = "Sort by rating"
    const val QUOTE_URL = "http://quotes-site.example/app_stockquote/app_stockchart.php?symbol="

class MainActivity : AppCompatActivity() {
    private val stocks = ArrayList<StockQuote>()
    // Symbols in the order they were added, for FIRST_ADD.
    private val addedSymbols = ArrayList<String>()
    private lateinit var stocksAdapter: StocksAdapter
    private lateinit var stocksList: RecyclerView
    private lateinit var search: AutoCompleteTextView
    // The theme's hint colours, which day mode keeps.
    private lateinit var dayHintColors: ColorStateList
    private lateinit var mainLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        mainLayout = findViewById(R.id.main_layout)
        search = findViewById(R.id.search)
        // Read before setNightMode can change the hint colour, so day mode restores the theme's
        // colours and not the night grey.
        dayHintColors = search.hintTextColors
        stocksList = findViewById(R.id.stocks_list)

        // The adapter holds this same list, so every change to stocks here must be followed by a
        // notify call or an adapter reset.
        stocksAdapter = StocksAdapter(this, stocks) { stock -> openCharts(stock.tickerSymbol) }
        stocksList.layoutManager = LinearLayoutManager(this)
        stocksList.adapter = stocksAdapter
        setNightMode()

//*********************************************************** Symbols list **********************************************************

        Thread {
            // Any download failure gives an empty list, so the search box offers no suggestions.
            val lines = try {
                URL(STOCK_SYMBOLS_URL).readText().lines().filter { it.isNotBlank() }
            } catch (e: Exception) {
                arrayListOf()
            }
            // Until this runs the search box has no adapter and suggests nothing.
            runOnUiThread { search.setAdapter(AutoCompleteAdapter(this, R.layout.mylist, lines)) }
        }.start()

        // A picked line "SYMBOL,Company name" adds the text before the comma.
        search.setOnItemClickListener { parent, _, position, _ ->
            addStock((parent.getItemAtPosition(position) as String).substringBefore(','))
            search.text.clear()
        }
    }

    private fun addStock(symbol: String) {
        // Repeat picks are ignored, so each symbol has one row and one index in addedSymbols.
        if (symbol in addedSymbols) return
        addedSymbols.add(symbol)
        // Shown at once with StockQuote's defaults until the quote arrives.
        val stock = StockQuote(tickerSymbol = symbol)
        stocks.add(stock)
        stocksAdapter.notifyItemInserted(stocks.size - 1)

        Thread {
            val quote = try {
                // Expects an object with a "stockquote" member holding the last, change, percent
                // and rating strings.
                val json = JSONObject(URL(QUOTE_URL + symbol).readText()).getJSONObject(TAG_QUOTE)
                // The percent comes as a plain number; the row shows it after the change.
                StockQuote(symbol, json.getString(TAG_LAST_PRICE), json.getString(TAG_CHANGE),
                    " (" + json.getString(TAG_PERCENT_CHANGE) + "%)", json.getString(TAG_RATING))
            } catch (e: Exception) {
                // A network, JSON or missing-key error all give null, and the row keeps its
                // placeholder values.
                null
            }
            runOnUiThread {
                if (quote == null) {
                    Toast.makeText(this, "No quote for $symbol", Toast.LENGTH_SHORT).show()
                    return@runOnUiThread
                }
                // The fields are copied into the object already in the list, so the row's object
                // stays the same.
                stock.last = quote.last
                stock.change = quote.change
                stock.per_change = quote.per_change
                stock.rating = quote.rating
                // The position is looked up now, not at insertion, because a sort may have moved
                // the row while the quote loaded.
                stocksAdapter.notifyItemChanged(stocks.indexOf(stock))
            }
        }.start()
    }

//*********************************************************** Charts **********************************************************

    private fun openCharts(symbol: String) {
        Thread {
            val ohlcData = ArrayList<OHLCEntity>()
            val volData = ArrayList<StickEntity>()
            try {
                // Rows "Date,Open,High,Low,Close,Adj Close,Volume"; the header and rows with a
                // value that is not a number are skipped.
                for (line in URL(CHART_URL + symbol).readText().lines()) {
                    val date = line.substringBefore(',')
                    // The six numbers are open, high, low, close, adjusted close and volume. For
                    // example, "d,1,2,0.5,1.5,1.4,900" gives [1, 2, 0.5, 1.5, 1.4, 900]. A header
                    // or a row with a missing value yields fewer than six and is skipped.
                    val v = line.split(',').drop(1).mapNotNull { it.trim().toFloatOrNull() }
                    if (v.size != 6) continue
                    ohlcData.add(OHLCEntity(date, v[0], v[1], v[2], v[3], v[4], v[5]))
                    // Each volume bar reuses the row's date and its last value.
                    volData.add(StickEntity(date, v[5]))
                }
            } catch (e: Exception) {
                // No history: ohlcData stays empty and the toast below says so.
            }
            runOnUiThread {
                if (ohlcData.isEmpty()) {
                    Toast.makeText(this, "No chart data for $symbol", Toast.LENGTH_SHORT).show()
                    return@runOnUiThread
                }
                val bundle = Bundle()
                bundle.putString("TICKER", symbol)
                bundle.putParcelableArrayList("OHLCData", ohlcData)
                bundle.putParcelableArrayList("VOLData", volData)
                // The three values travel inside one extra named "bundle", not as separate extras.
                startActivity(Intent(this, ChartsActivity::class.java).putExtra("bundle", bundle))
            }
        }.start()
    }

//**********************************************************menu*****************************************************************************

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Items are recognised by title in onOptionsItemSelected, so these strings must match the
        // when branches there.
        menu.add(SORT_SYMBOL)
        menu.add(FIRST_ADD)
        menu.add(SORT_RATING)
        menu.add("Night Mode").setCheckable(true).isChecked =
            MyApplication.preferences.getBoolean("Night Mode", false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.title.toString()) {
            SORT_SYMBOL -> stocks.sortBy { it.tickerSymbol }
            // Every stock's symbol is in addedSymbols, because addStock adds to both lists.
            FIRST_ADD -> stocks.sortBy { addedSymbols.indexOf(it.tickerSymbol) }
            // Ratings "5" (Strong Buy) down to "1"; unrated stocks last.
            SORT_RATING -> stocks.sortByDescending { it.rating.toIntOrNull() ?: 0 }
            "Night Mode" -> {
                // A checkable menu item does not toggle itself, so the new state is set here by
                // hand.
                item.isChecked = !item.isChecked
                // apply writes to disk later, but the new value can be read at once, so
                // setNightMode and later row binds see it.
                MyApplication.preferences.edit().putBoolean("Night Mode", item.isChecked).apply()
                setNightMode()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Setting the adapter again binds every row to a freshly inflated view: the row bindings
        // leave a row's background at night as the view last had it.
        stocksList.adapter = stocksAdapter
        return true
    }

    private fun setNightMode() {
        // Called from onCreate and again after each toggle, so it must set both the day and the
        // night values.
        val nightMode = MyApplication.preferences.getBoolean("Night Mode", false)
        // Without night mode the layout has no background of its own, so the theme's shows.
        mainLayout.background =
            if (nightMode) ColorDrawable(ContextCompat.getColor(this, R.color.dark_grey)) else null
        search.setTextColor(if (nightMode) Color.WHITE else Color.BLACK)
        search.setHintTextColor(if (nightMode) ColorStateList.valueOf(Color.LTGRAY) else dayHintColors)
    }
}
