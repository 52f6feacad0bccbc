/*
 * Hosts a three-pane stock chart screen with one main chart container and two sub-chart
 * containers, each filled from a two-dimensional fragment table indexed by chart choice and time
 * range. The spinner picks the range and rebuilds all three panes. The toolbar menu and floating
 * buttons open picker dialogs, and onItemSelected and onSubItemSelected take a chosen index and
 * swap one pane. The range and chart indices live in fields and are mirrored into
 * SharedPreferences, so the next launch restores them. Ticker and price/volume lists arrive in an
 * intent bundle, and an interstitial ad is loaded up front and shown on back.
 */
package com.selrotor.stockcharts.charts

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.selrotor.stockcharts.MyApplication
import com.selrotor.stockcharts.R
import com.selrotor.stockcharts.charts.entity.OHLCEntity
import com.selrotor.stockcharts.charts.entity.StickEntity
import com.selrotor.stockcharts.charts.fragment.FragmentAssets
import com.selrotor.stockcharts.charts.fragment.MainChartList
import com.selrotor.stockcharts.charts.fragment.SubChartList
import com.selrotor.stockcharts.databinding.ActivityChartsBinding

class ChartsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChartsBinding
    /**
     * Holds the fragment tables. Rows are chart choices (mainNum, subNumOne, subNumTwo) and
     * columns are range indices.
     */
    private var fragmentAssets: FragmentAssets = FragmentAssets()
    /**
     * Spinner position 0 to 4, used as the column index into every fragment table, so position 0
     * (the "3 Months" entry) selects column 0.
     */
    private var range = 0
    /**
     * Row indices for the two sub panes and the main pane. They are loaded from preferences in
     * onCreate and updated by the selection callbacks.
     */
    private var subNumOne = 0
    private var subNumTwo = 0
    private var mainNum = 0
    /**
     * These are assigned at the end of onCreate from the intent bundle; reading these lateinit
     * fields earlier throws.
     */
    lateinit var symbol: String
    lateinit var ohlcData: ArrayList<OHLCEntity>
    lateinit var volData: ArrayList<StickEntity>
    lateinit var sp: SharedPreferences
    lateinit var mInterstitialAd: InterstitialAd
    var nightMode = false
    /**
     * Labels by position. Their order fixes which range index each entry maps to, e.g. "1 Month"
     * is position and range 1, while "3 Months" is 0.
     */
    private val actions = arrayOf("3 Months", "1 Month", "6 Months", "1 year", "2 years")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ad is requested in onCreate so it has the activity's lifetime to load before
        // onBackPressed checks it.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        val adRequest: AdRequest =
            AdRequest.Builder().build()

        mInterstitialAd.loadAd(adRequest)


        binding = DataBindingUtil.setContentView(this, R.layout.activity_charts)

        setSupportActionBar(binding.chartToolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)


        // Per-activity preference file holding the last spinner position and chart rows. Missing
        // keys default to 0, so a first launch shows row 0 at range 0 in every pane.
        sp = getSharedPreferences("myPreference", Context.MODE_PRIVATE)
        val spinnerPosition = sp.getInt("spinnerPosition", 0)
        mainNum = sp.getInt("MainChartPosition", 0)
        subNumOne = sp.getInt("SubChartOnePosition", 0)
        subNumTwo = sp.getInt("SubChartTwoPosition", 0)


//*********************************************************** Spinner **********************************************************

        val adapter: ArrayAdapter<String?> = ArrayAdapter(
            applicationContext,
            R.layout.spinner_item,
            actions
        )

        binding.spinnerNav.adapter = adapter
        // Restores the saved range before the listener is attached. The fragments are first placed
        // when the spinner reports its selection, not directly in onCreate.
        binding.spinnerNav.setSelection(spinnerPosition)


//***************************************************************** Night Mode ****************************************************************

        nightMode = MyApplication.preferences.getBoolean("Night Mode", false)

        if (nightMode) {
            binding.chartToolbar.background =
                ColorDrawable(ContextCompat.getColor(this@ChartsActivity, R.color.dark_grey))
            binding.mainFab.backgroundTintList =
                ContextCompat.getColorStateList(applicationContext, R.color.semiTransparent)
            binding.subOneFab.backgroundTintList =
                ContextCompat.getColorStateList(applicationContext, R.color.semiTransparent)
            binding.subTwoFab.backgroundTintList =
                ContextCompat.getColorStateList(applicationContext, R.color.semiTransparent)
            binding.spinnerNav.setPopupBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(this@ChartsActivity, R.color.dark_grey)))
        }


//*********************************************^** Кількість днів в спінері ***************************************************************

        binding.spinnerNav.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The range index equals the spinner position for all five entries.
                when (position) {
                    0 -> range = 0
                    1 -> range = 1
                    2 -> range = 2
                    3 -> range = 3
                    4 -> range = 4
                }
                // All three panes are rebuilt because every fragment table is indexed by range,
                // while the chart rows stay as they were.
                addMainFragment(mainNum, range)
                addSubFragmentOne(subNumOne, range)
                addSubFragmentTwo(subNumTwo, range)


                val editor: SharedPreferences.Editor = sp.edit()

                // Persists the range choice; apply writes asynchronously, so the activity does not
                // wait on disk.
                editor.putInt("spinnerPosition", binding.spinnerNav.selectedItemPosition)
                editor.apply()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


//**************************************************************Listeners**********************************************************************


        binding.mainFab.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                getMainChart()
            }
        })

        binding.subOneFab.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                getSubChartOne()

            }
        })



        binding.subTwoFab.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                getSubChartTwo()
            }
        })

        // A missing bundle leaves symbol as a single space and both data lists empty instead of
        // failing.
        val bundle = intent.getBundleExtra("bundle")

        symbol = bundle?.getString("TICKER") ?: " "
        ohlcData = bundle?.getParcelableArrayList("OHLCData") ?: arrayListOf()
        volData = bundle?.getParcelableArrayList("VOLData") ?: arrayListOf()

    }

    /**
     * Replaces the first sub container with the fragment at [subNum][range], and an index outside
     * the table throws. Any fragment found in the root content view is first removed in its own
     * committed transaction. commitAllowingStateLoss lets the replace run even after state has
     * been saved, and addToBackStack records each swap.
     */
    private fun addSubFragmentOne(subNum: Int, range: Int) {
        val fragmentManager = supportFragmentManager
        val currentFragment = fragmentManager?.findFragmentById(android.R.id.content)
        if (currentFragment != null) {
            fragmentManager?.beginTransaction()?.remove(currentFragment)!!.commit()
        }

        fragmentManager?.beginTransaction()
            ?.replace(R.id.sub_container1, fragmentAssets.subFragmentOne[subNum][range])
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    /**
     * Same steps as addSubFragmentOne, targeting the second sub container and its own table.
     */
    private fun addSubFragmentTwo(subNum: Int, range: Int) {

        val fragmentManager = supportFragmentManager
        val currentFragment = fragmentManager?.findFragmentById(android.R.id.content)
        if (currentFragment != null) {
            fragmentManager?.beginTransaction()?.remove(currentFragment)!!.commit()
        }
        fragmentManager?.beginTransaction()
            ?.replace(R.id.sub_container2, fragmentAssets.subFragmentTwo[subNum][range])
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    /**
     * Same steps as addSubFragmentOne, targeting the main container with the main table, e.g.
     * mainNum 2 and range 4 picks mainFragment[2][4].
     */
    private fun addMainFragment(mainNum: Int, range: Int) {

        val fragmentManager = supportFragmentManager
        val currentFragment = fragmentManager?.findFragmentById(android.R.id.content)
        if (currentFragment != null) {
            fragmentManager?.beginTransaction()?.remove(currentFragment)!!.commit()
        }
        fragmentManager?.beginTransaction()
            ?.replace(R.id.main_container, fragmentAssets.mainFragment[mainNum][range])
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }


//**********************************************************menu*****************************************************************************

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // MenuBuilder is the support library's menu class. Enabling optional icons makes item
        // icons appear in the overflow list.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        menuInflater.inflate(R.menu.charts_menu, menu)

        // Normal and small screens keep the icons set in the menu XML.
        val isXLarge = (resources.configuration.screenLayout
                and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE
        val isLarge = (resources.configuration.screenLayout
                and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE

        // Screens at extra-large size or above get 48dp icons, while exactly large screens get
        // 36dp.
        if (isXLarge) {
            menu?.findItem(R.id.mainchart)?.setIcon(R.drawable.ic_menu_main_48dp)
            menu?.findItem(R.id.subchartOne)?.setIcon(R.drawable.ic_menu_sub1_48dp)
            menu?.findItem(R.id.subchartTwo)?.setIcon(R.drawable.ic_menu_sub2_48dp)
        } else if (isLarge) {
            menu?.findItem(R.id.mainchart)?.setIcon(R.drawable.ic_menu_main_36dp)
            menu?.findItem(R.id.subchartOne)?.setIcon(R.drawable.ic_menu_sub1_36dp)
            menu?.findItem(R.id.subchartTwo)?.setIcon(R.drawable.ic_menu_sub2_36dp)
        }
        return true
    }


    /**
     * The three chart items are handled here and return true; any other item falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.mainchart -> getMainChart()
            R.id.subchartOne -> getSubChartOne()
            R.id.subchartTwo -> getSubChartTwo()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    /**
     * Takes a chosen main chart row, swaps the main pane at the current range, re-shows any hidden
     * sub pane, and saves the row. Both sub containers must already hold a fragment, or the !!
     * lookups throw; the spinner's first selection fills them.
     */
    fun onItemSelected(position: Int) {
        mainNum = position
        addMainFragment(mainNum, range)

        val fragmentOne: Fragment = supportFragmentManager.findFragmentById(R.id.sub_container1)!!
        if (fragmentOne.isHidden) {
            supportFragmentManager.beginTransaction().show(fragmentOne).commit()
        }
        val fragmentTwo: Fragment = supportFragmentManager.findFragmentById(R.id.sub_container2)!!
        if (fragmentTwo.isHidden) {
            supportFragmentManager.beginTransaction().show(fragmentTwo).commit()
        }

        val editor: SharedPreferences.Editor = sp.edit()
        editor.putInt("MainChartPosition", position)
        editor.apply()
    }

    /**
     * type selects which sub pane changes, "One" or "Two". Any other string changes no pane but
     * still re-shows the main pane. After the swap the other sub pane and the main pane are shown
     * if hidden, and the row is saved under its own key, e.g. ("Two", 3) stores 3 as
     * SubChartTwoPosition.
     */
    fun onSubItemSelected(type: String, position: Int) {

        if (type == "One") {
            subNumOne = position
            addSubFragmentOne(subNumOne, range)

            val fragmentTwo: Fragment = supportFragmentManager.findFragmentById(R.id.sub_container2)!!
            if (fragmentTwo.isHidden) {
                supportFragmentManager.beginTransaction().show(fragmentTwo).commit()
            }
            val editor: SharedPreferences.Editor = sp.edit()
            editor.putInt("SubChartOnePosition", position)
            editor.apply()
        }
        if (type == "Two") {
            subNumTwo = position
            addSubFragmentTwo(subNumTwo, range)
            val fragmentOne: Fragment = supportFragmentManager.findFragmentById(R.id.sub_container1)!!
            if (fragmentOne.isHidden) {
                supportFragmentManager.beginTransaction().show(fragmentOne).commit()
            }
            val editor: SharedPreferences.Editor = sp.edit()
            editor.putInt("SubChartTwoPosition", position)
            editor.apply()
        }
        val main: Fragment = supportFragmentManager.findFragmentById(R.id.main_container)!!
        if (main.isHidden) {
            supportFragmentManager.beginTransaction().show(main).commit()
        }


    }

    /**
     * Opens the main chart picker as a dialog tagged "fragment_main". Each of the three picker
     * methods is reached from both its floating button and its menu item.
     */
    fun getMainChart() {
        val dialogFragment = MainChartList.newInstance()
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
        dialogFragment.show(
            supportFragmentManager,
            "fragment_main"
        )
    }

    fun getSubChartOne() {


        // The string given to the picker equals the type value that onSubItemSelected compares
        // against for the first sub pane.
        val dialogFragment = SubChartList.newInstance("One")
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)


        dialogFragment.show(
            supportFragmentManager,
            "fragment_subOne"
        )

    }

    fun getSubChartTwo() {

        val dialogFragment = SubChartList.newInstance("Two")
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)

        dialogFragment.show(
            supportFragmentManager,
            "fragment_subTwo"
        )

    }

    /**
     * Shows the interstitial only if it has loaded, then finishes the activity either way without
     * calling the superclass.
     */
    override fun onBackPressed() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show()
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
        finish()
    }

}
