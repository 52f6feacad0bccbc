/*
 * Creates a fixed set of indicator Fragment objects when the class is constructed, and exposes
 * them both as single properties and as three two-dimensional lookup tables. Each indicator type
 * is created five times through newInstance, with the arguments 60, 30, 130, 250 and 500.
 * Main-chart types get one set of five, and sub-chart types get two independent sets, One and Two.
 * Property initializers run top to bottom, so every field exists before mainFragment,
 * subFragmentOne and subFragmentTwo gather them into rows by type and columns by argument. Callers
 * pick a Fragment by row and column index.
 */
package com.selrotor.stockcharts.charts.fragment

import androidx.fragment.app.Fragment

/**
 * 碎片总资产
 */
class FragmentAssets {

    // 主图指标
    val bollFragment60: BOLLFragment = BOLLFragment.newInstance(60)
    /**
     * The 30 instance is declared after the 60 one and takes column 1 of its row. Columns follow
     * declaration order (60, 30, 130, 250, 500), so a larger column index does not always mean a
     * larger argument. Column 0 is 60 and column 1 is 30.
     */
    val bollFragment30: BOLLFragment = BOLLFragment.newInstance(30)
    val bollFragment130: BOLLFragment = BOLLFragment.newInstance(130)
    val bollFragment250: BOLLFragment = BOLLFragment.newInstance(250)
    val bollFragment500: BOLLFragment = BOLLFragment.newInstance(500)
    /**
     * This group is var, unlike the BOLL group above. Reassigning one of these fields later
     * changes only the field. mainFragment row 1 keeps the object created here, because the array
     * captured the reference once, at construction.
     */
    var chanExitFragment60: ChanExitFragment = ChanExitFragment.newInstance(60)
    var chanExitFragment30: ChanExitFragment = ChanExitFragment.newInstance(30)
    var chanExitFragment130: ChanExitFragment = ChanExitFragment.newInstance(130)
    var chanExitFragment250: ChanExitFragment = ChanExitFragment.newInstance(250)
    var chanExitFragment500: ChanExitFragment = ChanExitFragment.newInstance(500)
    /**
     * The EMA group fills row 2 of mainFragment. For example, mainFragment[2][3] resolves to
     * emaFragment250, because column 3 is the fourth declared argument, 250, and row 2 is the
     * third group listed in the table.
     */
    val emaFragment60: EMAFragment = EMAFragment.newInstance(60)
    val emaFragment30: EMAFragment = EMAFragment.newInstance(30)
    val emaFragment130: EMAFragment = EMAFragment.newInstance(130)
    val emaFragment250: EMAFragment = EMAFragment.newInstance(250)
    val emaFragment500: EMAFragment = EMAFragment.newInstance(500)
    /**
     * EMALFragment is a type separate from EMAFragment, with its own five instances. It sits at
     * row 3, directly after EMA, so inserting a new group above it in the table would shift this
     * row index and every one below it.
     */
    val emalFragment60: EMALFragment = EMALFragment.newInstance(60)
    val emalFragment30: EMALFragment = EMALFragment.newInstance(30)
    val emalFragment130: EMALFragment = EMALFragment.newInstance(130)
    val emalFragment250: EMALFragment = EMALFragment.newInstance(250)
    val emalFragment500: EMALFragment = EMALFragment.newInstance(500)
    /**
     * This group is var. A new KELTFragment assigned here after construction would not appear at
     * mainFragment[4]; that slot keeps the instance built on this line.
     */
    var keltFragment60: KELTFragment = KELTFragment.newInstance(60)
    var keltFragment30: KELTFragment = KELTFragment.newInstance(30)
    var keltFragment130: KELTFragment = KELTFragment.newInstance(130)
    var keltFragment250: KELTFragment = KELTFragment.newInstance(250)
    var keltFragment500: KELTFragment = KELTFragment.newInstance(500)
    /**
     * PC instances are val and fill row 5 of mainFragment. Each field and its table slot point to
     * the same object for the life of this FragmentAssets.
     */
    val pcFragment60: PCFragment = PCFragment.newInstance(60)
    val pcFragment30: PCFragment = PCFragment.newInstance(30)
    val pcFragment130: PCFragment = PCFragment.newInstance(130)
    val pcFragment250: PCFragment = PCFragment.newInstance(250)
    val pcFragment500: PCFragment = PCFragment.newInstance(500)
    /**
     * The SMA group is row 6. Its five objects are built eagerly with the rest, even if a caller
     * only ever reads one column.
     */
    val smaFragment60: SMAFragment = SMAFragment.newInstance(60)
    val smaFragment30: SMAFragment = SMAFragment.newInstance(30)
    val smaFragment130: SMAFragment = SMAFragment.newInstance(130)
    val smaFragment250: SMAFragment = SMAFragment.newInstance(250)
    val smaFragment500: SMAFragment = SMAFragment.newInstance(500)
    /**
     * SMALFragment is distinct from SMAFragment and follows it at row 7. Keep the table row in the
     * same position as this group if the order of declarations changes.
     */
    val smalFragment60: SMALFragment = SMALFragment.newInstance(60)
    val smalFragment30: SMALFragment = SMALFragment.newInstance(30)
    val smalFragment130: SMALFragment = SMALFragment.newInstance(130)
    val smalFragment250: SMALFragment = SMALFragment.newInstance(250)
    val smalFragment500: SMALFragment = SMALFragment.newInstance(500)
    /**
     * This group is var and fills row 8 of mainFragment. As with the other var groups, the table
     * keeps the objects created here.
     */
    var sureFragment60: SUREFragment = SUREFragment.newInstance(60)
    var sureFragment30: SUREFragment = SUREFragment.newInstance(30)
    var sureFragment130: SUREFragment = SUREFragment.newInstance(130)
    var sureFragment250: SUREFragment = SUREFragment.newInstance(250)
    var sureFragment500: SUREFragment = SUREFragment.newInstance(500)
    /**
     * The WMA group is the last main-chart row, index 9. mainFragment therefore has 10 rows, so a
     * row index outside 0 to 9 throws ArrayIndexOutOfBoundsException, because no bounds check is
     * done here.
     */
    var wmaFragment60: WMAFragment = WMAFragment.newInstance(60)
    var wmaFragment30: WMAFragment = WMAFragment.newInstance(30)
    var wmaFragment130: WMAFragment = WMAFragment.newInstance(130)
    var wmaFragment250: WMAFragment = WMAFragment.newInstance(250)
    var wmaFragment500: WMAFragment = WMAFragment.newInstance(500)

    // 副图指标
    var adlFragmentOne60: ADLFragment = ADLFragment.newInstance(60)
    /**
     * Every sub-chart type is created twice per argument. The One fields fill subFragmentOne and
     * the Two fields fill subFragmentTwo, so both tables can offer the same type and argument
     * without handing one Fragment object to two places.
     */
    var adlFragmentOne30: ADLFragment = ADLFragment.newInstance(30)
    var adlFragmentOne130: ADLFragment = ADLFragment.newInstance(130)
    var adlFragmentOne250: ADLFragment = ADLFragment.newInstance(250)
    var adlFragmentOne500: ADLFragment = ADLFragment.newInstance(500)
    /**
     * adlFragmentTwo60 comes from its own newInstance call, so it is a different object from
     * adlFragmentOne60. The two compare unequal by reference even though type and argument match.
     */
    var adlFragmentTwo60: ADLFragment = ADLFragment.newInstance(60)
    var adlFragmentTwo30: ADLFragment = ADLFragment.newInstance(30)
    var adlFragmentTwo130: ADLFragment = ADLFragment.newInstance(130)
    var adlFragmentTwo250: ADLFragment = ADLFragment.newInstance(250)
    var adlFragmentTwo500: ADLFragment = ADLFragment.newInstance(500)
    /**
     * The AROON group is row 1 in both sub tables. Its One and Two sets are built in the same
     * argument order, so column indices line up between the tables.
     */
    var aroonFragmentOne60: AROONFragment = AROONFragment.newInstance(60)
    var aroonFragmentOne30: AROONFragment = AROONFragment.newInstance(30)
    var aroonFragmentOne130: AROONFragment = AROONFragment.newInstance(130)
    var aroonFragmentOne250: AROONFragment = AROONFragment.newInstance(250)
    var aroonFragmentOne500: AROONFragment = AROONFragment.newInstance(500)
    var aroonFragmentTwo60: AROONFragment = AROONFragment.newInstance(60)
    var aroonFragmentTwo30: AROONFragment = AROONFragment.newInstance(30)
    var aroonFragmentTwo130: AROONFragment = AROONFragment.newInstance(130)
    var aroonFragmentTwo250: AROONFragment = AROONFragment.newInstance(250)
    var aroonFragmentTwo500: AROONFragment = AROONFragment.newInstance(500)
    /**
     * The AROONOS group comes right after AROON, at row 2, and before ADX. The sub tables are
     * therefore not alphabetical, and a caller must use these exact positions rather than sort
     * order.
     */
    var aroonOsFragmentOne60: AROONOSFragment = AROONOSFragment.newInstance(60)
    var aroonOsFragmentOne30: AROONOSFragment = AROONOSFragment.newInstance(30)
    var aroonOsFragmentOne130: AROONOSFragment = AROONOSFragment.newInstance(130)
    var aroonOsFragmentOne250: AROONOSFragment = AROONOSFragment.newInstance(250)
    var aroonOsFragmentOne500: AROONOSFragment = AROONOSFragment.newInstance(500)
    var aroonOsFragmentTwo60: AROONOSFragment = AROONOSFragment.newInstance(60)
    var aroonOsFragmentTwo30: AROONOSFragment = AROONOSFragment.newInstance(30)
    var aroonOsFragmentTwo130: AROONOSFragment = AROONOSFragment.newInstance(130)
    var aroonOsFragmentTwo250: AROONOSFragment = AROONOSFragment.newInstance(250)
    var aroonOsFragmentTwo500: AROONOSFragment = AROONOSFragment.newInstance(500)
    /**
     * The ADX group is row 3 of each sub table. For example, subFragmentOne[3][4] is
     * adxFragmentOne500, because column 4 holds the 500 instance.
     */
    var adxFragmentOne60: ADXFragment = ADXFragment.newInstance(60)
    var adxFragmentOne30: ADXFragment = ADXFragment.newInstance(30)
    var adxFragmentOne130: ADXFragment = ADXFragment.newInstance(130)
    var adxFragmentOne250: ADXFragment = ADXFragment.newInstance(250)
    var adxFragmentOne500: ADXFragment = ADXFragment.newInstance(500)
    var adxFragmentTwo60: ADXFragment = ADXFragment.newInstance(60)
    var adxFragmentTwo30: ADXFragment = ADXFragment.newInstance(30)
    var adxFragmentTwo130: ADXFragment = ADXFragment.newInstance(130)
    var adxFragmentTwo250: ADXFragment = ADXFragment.newInstance(250)
    var adxFragmentTwo500: ADXFragment = ADXFragment.newInstance(500)
    /**
     * The ATR group is row 4. Both copies of each argument are created whether or not the second
     * table is ever used.
     */
    var atrFragmentOne60: ATRFragment = ATRFragment.newInstance(60)
    var atrFragmentOne30: ATRFragment = ATRFragment.newInstance(30)
    var atrFragmentOne130: ATRFragment = ATRFragment.newInstance(130)
    var atrFragmentOne250: ATRFragment = ATRFragment.newInstance(250)
    var atrFragmentOne500: ATRFragment = ATRFragment.newInstance(500)
    var atrFragmentTwo60: ATRFragment = ATRFragment.newInstance(60)
    var atrFragmentTwo30: ATRFragment = ATRFragment.newInstance(30)
    var atrFragmentTwo130: ATRFragment = ATRFragment.newInstance(130)
    var atrFragmentTwo250: ATRFragment = ATRFragment.newInstance(250)
    var atrFragmentTwo500: ATRFragment = ATRFragment.newInstance(500)
    /**
     * The CCI group is row 5. subFragmentTwo[5][1] gives cciFragmentTwo30, because column 1 is the
     * 30 instance, not the 130 one.
     */
    var cciFragmentOne60: CCIFragment = CCIFragment.newInstance(60)
    var cciFragmentOne30: CCIFragment = CCIFragment.newInstance(30)
    var cciFragmentOne130: CCIFragment = CCIFragment.newInstance(130)
    var cciFragmentOne250: CCIFragment = CCIFragment.newInstance(250)
    var cciFragmentOne500: CCIFragment = CCIFragment.newInstance(500)
    var cciFragmentTwo60: CCIFragment = CCIFragment.newInstance(60)
    var cciFragmentTwo30: CCIFragment = CCIFragment.newInstance(30)
    var cciFragmentTwo130: CCIFragment = CCIFragment.newInstance(130)
    var cciFragmentTwo250: CCIFragment = CCIFragment.newInstance(250)
    var cciFragmentTwo500: CCIFragment = CCIFragment.newInstance(500)
    /**
     * The CMF group is row 6. The CHO group follows it even though CHO sorts before CMF.
     */
    var cmfFragmentOne60: CMFFragment = CMFFragment.newInstance(60)
    var cmfFragmentOne30: CMFFragment = CMFFragment.newInstance(30)
    var cmfFragmentOne130: CMFFragment = CMFFragment.newInstance(130)
    var cmfFragmentOne250: CMFFragment = CMFFragment.newInstance(250)
    var cmfFragmentOne500: CMFFragment = CMFFragment.newInstance(500)
    var cmfFragmentTwo60: CMFFragment = CMFFragment.newInstance(60)
    var cmfFragmentTwo30: CMFFragment = CMFFragment.newInstance(30)
    var cmfFragmentTwo130: CMFFragment = CMFFragment.newInstance(130)
    var cmfFragmentTwo250: CMFFragment = CMFFragment.newInstance(250)
    var cmfFragmentTwo500: CMFFragment = CMFFragment.newInstance(500)
    /**
     * The CHO group is row 7. Changing the order of rows in one sub table without the other would
     * make the same index pick different types in the two tables.
     */
    var choFragmentOne60: CHOFragment = CHOFragment.newInstance(60)
    var choFragmentOne30: CHOFragment = CHOFragment.newInstance(30)
    var choFragmentOne130: CHOFragment = CHOFragment.newInstance(130)
    var choFragmentOne250: CHOFragment = CHOFragment.newInstance(250)
    var choFragmentOne500: CHOFragment = CHOFragment.newInstance(500)
    var choFragmentTwo60: CHOFragment = CHOFragment.newInstance(60)
    var choFragmentTwo30: CHOFragment = CHOFragment.newInstance(30)
    var choFragmentTwo130: CHOFragment = CHOFragment.newInstance(130)
    var choFragmentTwo250: CHOFragment = CHOFragment.newInstance(250)
    var choFragmentTwo500: CHOFragment = CHOFragment.newInstance(500)
    /**
     * The COPP group is row 8 in both sub tables.
     */
    var coppFragmentOne60: COPPFragment = COPPFragment.newInstance(60)
    var coppFragmentOne30: COPPFragment = COPPFragment.newInstance(30)
    var coppFragmentOne130: COPPFragment = COPPFragment.newInstance(130)
    var coppFragmentOne250: COPPFragment = COPPFragment.newInstance(250)
    var coppFragmentOne500: COPPFragment = COPPFragment.newInstance(500)
    var coppFragmentTwo60: COPPFragment = COPPFragment.newInstance(60)
    var coppFragmentTwo30: COPPFragment = COPPFragment.newInstance(30)
    var coppFragmentTwo130: COPPFragment = COPPFragment.newInstance(130)
    var coppFragmentTwo250: COPPFragment = COPPFragment.newInstance(250)
    var coppFragmentTwo500: COPPFragment = COPPFragment.newInstance(500)
    /**
     * The EMV group is row 9 and, like most sub-chart groups, is var. Reassigning the field does
     * not update the table entry.
     */
    var emvFragmentOne60: EMVFragment = EMVFragment.newInstance(60)
    var emvFragmentOne30: EMVFragment = EMVFragment.newInstance(30)
    var emvFragmentOne130: EMVFragment = EMVFragment.newInstance(130)
    var emvFragmentOne250: EMVFragment = EMVFragment.newInstance(250)
    var emvFragmentOne500: EMVFragment = EMVFragment.newInstance(500)
    var emvFragmentTwo60: EMVFragment = EMVFragment.newInstance(60)
    var emvFragmentTwo30: EMVFragment = EMVFragment.newInstance(30)
    var emvFragmentTwo130: EMVFragment = EMVFragment.newInstance(130)
    var emvFragmentTwo250: EMVFragment = EMVFragment.newInstance(250)
    var emvFragmentTwo500: EMVFragment = EMVFragment.newInstance(500)
    /**
     * The FORCE group is row 10, the midpoint of the 21 sub-chart rows.
     */
    var forceFragmentOne60: FORCEFragment = FORCEFragment.newInstance(60)
    var forceFragmentOne30: FORCEFragment = FORCEFragment.newInstance(30)
    var forceFragmentOne130: FORCEFragment = FORCEFragment.newInstance(130)
    var forceFragmentOne250: FORCEFragment = FORCEFragment.newInstance(250)
    var forceFragmentOne500: FORCEFragment = FORCEFragment.newInstance(500)
    var forceFragmentTwo60: FORCEFragment = FORCEFragment.newInstance(60)
    var forceFragmentTwo30: FORCEFragment = FORCEFragment.newInstance(30)
    var forceFragmentTwo130: FORCEFragment = FORCEFragment.newInstance(130)
    var forceFragmentTwo250: FORCEFragment = FORCEFragment.newInstance(250)
    var forceFragmentTwo500: FORCEFragment = FORCEFragment.newInstance(500)
    /**
     * The KDLine group is row 11. Its fields keep the mixed-case KDLine spelling used by the class
     * name.
     */
    var kdLineFragmentOne60: KDLineFragment = KDLineFragment.newInstance(60)
    var kdLineFragmentOne30: KDLineFragment = KDLineFragment.newInstance(30)
    var kdLineFragmentOne130: KDLineFragment = KDLineFragment.newInstance(130)
    var kdLineFragmentOne250: KDLineFragment = KDLineFragment.newInstance(250)
    var kdLineFragmentOne500: KDLineFragment = KDLineFragment.newInstance(500)
    var kdLineFragmentTwo60: KDLineFragment = KDLineFragment.newInstance(60)
    var kdLineFragmentTwo30: KDLineFragment = KDLineFragment.newInstance(30)
    var kdLineFragmentTwo130: KDLineFragment = KDLineFragment.newInstance(130)
    var kdLineFragmentTwo250: KDLineFragment = KDLineFragment.newInstance(250)
    var kdLineFragmentTwo500: KDLineFragment = KDLineFragment.newInstance(500)
    /**
     * The MACD group is val, as is the RSI group. Every other sub-chart group is var.
     * subFragmentOne[12] and subFragmentTwo[12] hold these objects either way.
     */
    val macdFragmentOne60: MACDFragment = MACDFragment.newInstance(60)
    val macdFragmentOne30: MACDFragment = MACDFragment.newInstance(30)
    val macdFragmentOne130: MACDFragment = MACDFragment.newInstance(130)
    val macdFragmentOne250: MACDFragment = MACDFragment.newInstance(250)
    val macdFragmentOne500: MACDFragment = MACDFragment.newInstance(500)
    val macdFragmentTwo60: MACDFragment = MACDFragment.newInstance(60)
    val macdFragmentTwo30: MACDFragment = MACDFragment.newInstance(30)
    val macdFragmentTwo130: MACDFragment = MACDFragment.newInstance(130)
    val macdFragmentTwo250: MACDFragment = MACDFragment.newInstance(250)
    val macdFragmentTwo500: MACDFragment = MACDFragment.newInstance(500)
    /**
     * The MASS group is row 13 in both sub tables.
     */
    var massFragmentOne60: MASSFragment = MASSFragment.newInstance(60)
    var massFragmentOne30: MASSFragment = MASSFragment.newInstance(30)
    var massFragmentOne130: MASSFragment = MASSFragment.newInstance(130)
    var massFragmentOne250: MASSFragment = MASSFragment.newInstance(250)
    var massFragmentOne500: MASSFragment = MASSFragment.newInstance(500)
    var massFragmentTwo60: MASSFragment = MASSFragment.newInstance(60)
    var massFragmentTwo30: MASSFragment = MASSFragment.newInstance(30)
    var massFragmentTwo130: MASSFragment = MASSFragment.newInstance(130)
    var massFragmentTwo250: MASSFragment = MASSFragment.newInstance(250)
    var massFragmentTwo500: MASSFragment = MASSFragment.newInstance(500)
    /**
     * The MFI group is row 14. The One and Two instances at a given argument are independent
     * objects.
     */
    var mfiFragmentOne60: MFIFragment = MFIFragment.newInstance(60)
    var mfiFragmentOne30: MFIFragment = MFIFragment.newInstance(30)
    var mfiFragmentOne130: MFIFragment = MFIFragment.newInstance(130)
    var mfiFragmentOne250: MFIFragment = MFIFragment.newInstance(250)
    var mfiFragmentOne500: MFIFragment = MFIFragment.newInstance(500)
    var mfiFragmentTwo60: MFIFragment = MFIFragment.newInstance(60)
    var mfiFragmentTwo30: MFIFragment = MFIFragment.newInstance(30)
    var mfiFragmentTwo130: MFIFragment = MFIFragment.newInstance(130)
    var mfiFragmentTwo250: MFIFragment = MFIFragment.newInstance(250)
    var mfiFragmentTwo500: MFIFragment = MFIFragment.newInstance(500)
    /**
     * The OBV group is row 15.
     */
    var obvFragmentOne60: OBVFragment = OBVFragment.newInstance(60)
    var obvFragmentOne30: OBVFragment = OBVFragment.newInstance(30)
    var obvFragmentOne130: OBVFragment = OBVFragment.newInstance(130)
    var obvFragmentOne250: OBVFragment = OBVFragment.newInstance(250)
    var obvFragmentOne500: OBVFragment = OBVFragment.newInstance(500)
    var obvFragmentTwo60: OBVFragment = OBVFragment.newInstance(60)
    var obvFragmentTwo30: OBVFragment = OBVFragment.newInstance(30)
    var obvFragmentTwo130: OBVFragment = OBVFragment.newInstance(130)
    var obvFragmentTwo250: OBVFragment = OBVFragment.newInstance(250)
    var obvFragmentTwo500: OBVFragment = OBVFragment.newInstance(500)
    /**
     * The PercentB group is row 16. Its fields follow the class's mixed-case name, and its rows
     * follow the same 60-first column order as every other group.
     */
    var percentBFragmentOne60: PercentBFragment = PercentBFragment.newInstance(60)
    var percentBFragmentOne30: PercentBFragment = PercentBFragment.newInstance(30)
    var percentBFragmentOne130: PercentBFragment = PercentBFragment.newInstance(130)
    var percentBFragmentOne250: PercentBFragment = PercentBFragment.newInstance(250)
    var percentBFragmentOne500: PercentBFragment = PercentBFragment.newInstance(500)
    var percentBFragmentTwo60: PercentBFragment = PercentBFragment.newInstance(60)
    var percentBFragmentTwo30: PercentBFragment = PercentBFragment.newInstance(30)
    var percentBFragmentTwo130: PercentBFragment = PercentBFragment.newInstance(130)
    var percentBFragmentTwo250: PercentBFragment = PercentBFragment.newInstance(250)
    var percentBFragmentTwo500: PercentBFragment = PercentBFragment.newInstance(500)
    /**
     * The ROC group is row 17.
     */
    var rocFragmentOne60: ROCFragment = ROCFragment.newInstance(60)
    var rocFragmentOne30: ROCFragment = ROCFragment.newInstance(30)
    var rocFragmentOne130: ROCFragment = ROCFragment.newInstance(130)
    var rocFragmentOne250: ROCFragment = ROCFragment.newInstance(250)
    var rocFragmentOne500: ROCFragment = ROCFragment.newInstance(500)
    var rocFragmentTwo60: ROCFragment = ROCFragment.newInstance(60)
    var rocFragmentTwo30: ROCFragment = ROCFragment.newInstance(30)
    var rocFragmentTwo130: ROCFragment = ROCFragment.newInstance(130)
    var rocFragmentTwo250: ROCFragment = ROCFragment.newInstance(250)
    var rocFragmentTwo500: ROCFragment = ROCFragment.newInstance(500)
    /**
     * The RSI group is val and fills row 18. For example, subFragmentOne[18][0] and
     * subFragmentTwo[18][0] are both RSI with argument 60, but they are two separate objects.
     */
    val rsiFragmentOne60: RSIFragment = RSIFragment.newInstance(60)
    val rsiFragmentOne30: RSIFragment = RSIFragment.newInstance(30)
    val rsiFragmentOne130: RSIFragment = RSIFragment.newInstance(130)
    val rsiFragmentOne250: RSIFragment = RSIFragment.newInstance(250)
    val rsiFragmentOne500: RSIFragment = RSIFragment.newInstance(500)
    val rsiFragmentTwo60: RSIFragment = RSIFragment.newInstance(60)
    val rsiFragmentTwo30: RSIFragment = RSIFragment.newInstance(30)
    val rsiFragmentTwo130: RSIFragment = RSIFragment.newInstance(130)
    val rsiFragmentTwo250: RSIFragment = RSIFragment.newInstance(250)
    val rsiFragmentTwo500: RSIFragment = RSIFragment.newInstance(500)
    /**
     * The TREND group is row 19, the second-to-last sub-chart row.
     */
    var trendFragmentOne60: TRENDFragment = TRENDFragment.newInstance(60)
    var trendFragmentOne30: TRENDFragment = TRENDFragment.newInstance(30)
    var trendFragmentOne130: TRENDFragment = TRENDFragment.newInstance(130)
    var trendFragmentOne250: TRENDFragment = TRENDFragment.newInstance(250)
    var trendFragmentOne500: TRENDFragment = TRENDFragment.newInstance(500)
    var trendFragmentTwo60: TRENDFragment = TRENDFragment.newInstance(60)
    var trendFragmentTwo30: TRENDFragment = TRENDFragment.newInstance(30)
    var trendFragmentTwo130: TRENDFragment = TRENDFragment.newInstance(130)
    var trendFragmentTwo250: TRENDFragment = TRENDFragment.newInstance(250)
    var trendFragmentTwo500: TRENDFragment = TRENDFragment.newInstance(500)
    /**
     * The WPR group is the last sub-chart row, index 20. Each sub table has 21 rows, so valid row
     * indices are 0 to 20, and anything else throws ArrayIndexOutOfBoundsException.
     */
    var wprFragmentOne60: WPRFragment = WPRFragment.newInstance(60)
    var wprFragmentOne30: WPRFragment = WPRFragment.newInstance(30)
    var wprFragmentOne130: WPRFragment = WPRFragment.newInstance(130)
    var wprFragmentOne250: WPRFragment = WPRFragment.newInstance(250)
    var wprFragmentOne500: WPRFragment = WPRFragment.newInstance(500)
    /**
     * The WPR Two set is the last field. All fields above are created eagerly when FragmentAssets
     * is constructed: 50 for the main chart plus 210 for the sub charts, 260 objects in all. Each
     * FragmentAssets instance builds its own set.
     */
    var wprFragmentTwo60: WPRFragment = WPRFragment.newInstance(60)
    var wprFragmentTwo30: WPRFragment = WPRFragment.newInstance(30)
    var wprFragmentTwo130: WPRFragment = WPRFragment.newInstance(130)
    var wprFragmentTwo250: WPRFragment = WPRFragment.newInstance(250)
    var wprFragmentTwo500: WPRFragment = WPRFragment.newInstance(500)

    /**
     * Holds 10 rows by 5 columns. A row is a main-chart type in declaration order, and a column is
     * the argument in the order 60, 30, 130, 250, 500. The element type is Fragment, so callers
     * need a cast to reach type-specific members. The arrays are mutable: writing
     * mainFragment[r][c] replaces the table entry without changing the matching field. This table
     * must stay below the fields it reads, since initializers run in declaration order.
     */
    val mainFragment: Array<Array<Fragment>> = arrayOf(
    arrayOf(bollFragment60, bollFragment30, bollFragment130, bollFragment250, bollFragment500),
    arrayOf(chanExitFragment60, chanExitFragment30, chanExitFragment130, chanExitFragment250, chanExitFragment500),
    arrayOf(emaFragment60, emaFragment30, emaFragment130, emaFragment250, emaFragment500),
    arrayOf(emalFragment60, emalFragment30, emalFragment130, emalFragment250, emalFragment500),
    arrayOf(keltFragment60, keltFragment30, keltFragment130, keltFragment250, keltFragment500),
    arrayOf(pcFragment60, pcFragment30, pcFragment130, pcFragment250, pcFragment500),
    arrayOf(smaFragment60, smaFragment30, smaFragment130, smaFragment250, smaFragment500),
    arrayOf(smalFragment60, smalFragment30, smalFragment130, smalFragment250, smalFragment500),
    arrayOf(sureFragment60, sureFragment30, sureFragment130, sureFragment250, sureFragment500),
    arrayOf(wmaFragment60, wmaFragment30, wmaFragment130, wmaFragment250, wmaFragment500)
    )

    /**
     * Holds 21 rows by 5 columns, built only from the One fields. The row order is ADL, AROON,
     * AROONOS, ADX, ATR, CCI, CMF, CHO, COPP, EMV, FORCE, KDLine, MACD, MASS, MFI, OBV, PercentB,
     * ROC, RSI, TREND, WPR. As with mainFragment, later reassignment of a var field does not reach
     * this table.
     */
    val subFragmentOne: Array<Array<Fragment>> = arrayOf(
    arrayOf(adlFragmentOne60, adlFragmentOne30, adlFragmentOne130, adlFragmentOne250, adlFragmentOne500),
    arrayOf(aroonFragmentOne60, aroonFragmentOne30, aroonFragmentOne130, aroonFragmentOne250, aroonFragmentOne500),
    arrayOf(aroonOsFragmentOne60, aroonOsFragmentOne30, aroonOsFragmentOne130, aroonOsFragmentOne250, aroonOsFragmentOne500),
    arrayOf(adxFragmentOne60, adxFragmentOne30, adxFragmentOne130, adxFragmentOne250, adxFragmentOne500),
    arrayOf(atrFragmentOne60, atrFragmentOne30, atrFragmentOne130, atrFragmentOne250, atrFragmentOne500),
    arrayOf(cciFragmentOne60, cciFragmentOne30, cciFragmentOne130, cciFragmentOne250, cciFragmentOne500),
    arrayOf(cmfFragmentOne60, cmfFragmentOne30, cmfFragmentOne130, cmfFragmentOne250, cmfFragmentOne500),
    arrayOf(choFragmentOne60, choFragmentOne30, choFragmentOne130, choFragmentOne250, choFragmentOne500),
    arrayOf(coppFragmentOne60, coppFragmentOne30, coppFragmentOne130, coppFragmentOne250, coppFragmentOne500),
    arrayOf(emvFragmentOne60, emvFragmentOne30, emvFragmentOne130, emvFragmentOne250, emvFragmentOne500),
    arrayOf(forceFragmentOne60, forceFragmentOne30, forceFragmentOne130, forceFragmentOne250, forceFragmentOne500),
    arrayOf(kdLineFragmentOne60, kdLineFragmentOne30, kdLineFragmentOne130, kdLineFragmentOne250, kdLineFragmentOne500),
    arrayOf(macdFragmentOne60, macdFragmentOne30, macdFragmentOne130, macdFragmentOne250, macdFragmentOne500),
    arrayOf(massFragmentOne60, massFragmentOne30, massFragmentOne130, massFragmentOne250, massFragmentOne500),
    arrayOf(mfiFragmentOne60, mfiFragmentOne30, mfiFragmentOne130, mfiFragmentOne250, mfiFragmentOne500),
    arrayOf(obvFragmentOne60, obvFragmentOne30, obvFragmentOne130, obvFragmentOne250, obvFragmentOne500),
    arrayOf(percentBFragmentOne60, percentBFragmentOne30, percentBFragmentOne130, percentBFragmentOne250, percentBFragmentOne500),
    arrayOf(rocFragmentOne60, rocFragmentOne30, rocFragmentOne130, rocFragmentOne250, rocFragmentOne500),
    arrayOf(rsiFragmentOne60, rsiFragmentOne30, rsiFragmentOne130, rsiFragmentOne250, rsiFragmentOne500),
    arrayOf(trendFragmentOne60, trendFragmentOne30, trendFragmentOne130, trendFragmentOne250, trendFragmentOne500),
    arrayOf(wprFragmentOne60, wprFragmentOne30, wprFragmentOne130, wprFragmentOne250, wprFragmentOne500)
    )

    /**
     * Uses the same row and column order as subFragmentOne but holds only the Two fields. The same
     * index pair picks the same type and argument in both tables while returning different
     * objects. Any row added to one sub table needs a matching row at the same index in the other.
     */
    val subFragmentTwo: Array<Array<Fragment>> = arrayOf(
        arrayOf(adlFragmentTwo60, adlFragmentTwo30, adlFragmentTwo130, adlFragmentTwo250, adlFragmentTwo500),
        arrayOf(aroonFragmentTwo60, aroonFragmentTwo30, aroonFragmentTwo130, aroonFragmentTwo250, aroonFragmentTwo500),
        arrayOf(aroonOsFragmentTwo60, aroonOsFragmentTwo30, aroonOsFragmentTwo130, aroonOsFragmentTwo250, aroonOsFragmentTwo500),
        arrayOf(adxFragmentTwo60, adxFragmentTwo30, adxFragmentTwo130, adxFragmentTwo250, adxFragmentTwo500),
        arrayOf(atrFragmentTwo60, atrFragmentTwo30, atrFragmentTwo130, atrFragmentTwo250, atrFragmentTwo500),
        arrayOf(cciFragmentTwo60, cciFragmentTwo30, cciFragmentTwo130, cciFragmentTwo250, cciFragmentTwo500),
        arrayOf(cmfFragmentTwo60, cmfFragmentTwo30, cmfFragmentTwo130, cmfFragmentTwo250, cmfFragmentTwo500),
        arrayOf(choFragmentTwo60, choFragmentTwo30, choFragmentTwo130, choFragmentTwo250, choFragmentTwo500),
        arrayOf(coppFragmentTwo60, coppFragmentTwo30, coppFragmentTwo130, coppFragmentTwo250, coppFragmentTwo500),
        arrayOf(emvFragmentTwo60, emvFragmentTwo30, emvFragmentTwo130, emvFragmentTwo250, emvFragmentTwo500),
        arrayOf(forceFragmentTwo60, forceFragmentTwo30, forceFragmentTwo130, forceFragmentTwo250, forceFragmentTwo500),
        arrayOf(kdLineFragmentTwo60, kdLineFragmentTwo30, kdLineFragmentTwo130, kdLineFragmentTwo250, kdLineFragmentTwo500),
        arrayOf(macdFragmentTwo60, macdFragmentTwo30, macdFragmentTwo130, macdFragmentTwo250, macdFragmentTwo500),
        arrayOf(massFragmentTwo60, massFragmentTwo30, massFragmentTwo130, massFragmentTwo250, massFragmentTwo500),
        arrayOf(mfiFragmentTwo60, mfiFragmentTwo30, mfiFragmentTwo130, mfiFragmentTwo250, mfiFragmentTwo500),
        arrayOf(obvFragmentTwo60, obvFragmentTwo30, obvFragmentTwo130, obvFragmentTwo250, obvFragmentTwo500),
        arrayOf(percentBFragmentTwo60, percentBFragmentTwo30, percentBFragmentTwo130, percentBFragmentTwo250, percentBFragmentTwo500),
        arrayOf(rocFragmentTwo60, rocFragmentTwo30, rocFragmentTwo130, rocFragmentTwo250, rocFragmentTwo500),
        arrayOf(rsiFragmentTwo60, rsiFragmentTwo30, rsiFragmentTwo130, rsiFragmentTwo250, rsiFragmentTwo500),
        arrayOf(trendFragmentTwo60, trendFragmentTwo30, trendFragmentTwo130, trendFragmentTwo250, trendFragmentTwo500),
        arrayOf(wprFragmentTwo60, wprFragmentTwo30, wprFragmentTwo130, wprFragmentTwo250, wprFragmentTwo500)
    )


}
