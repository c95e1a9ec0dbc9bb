/*
 * Checks place search, route planning and turn-by-turn guidance on the navigation screens, using a
 * place-search server, a simulated GPS fix and a glasses object that records what it is sent.
 * JUnit makes a new instance for each test, so the glasses and the search server are new each
 * time. tearDown stops the server, drops the BLE link and removes the device shadows.
 * openNavigation sets permissions, the server and the fix before launching the main screen. pick
 * drives the search box and the result list through rows, which forces a layout so the list has
 * child views to read.
 */
package com.ixlevel.aiglass

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.aiglass.new_ui.dialog.NavigationFirstTipDialog
import com.ixlevel.aiglass.new_ui.navigation.NavigationMainActivity
import com.ixlevel.aiglass.new_ui.navigation.ui.NavigationDetailActivity
import com.ixlevel.base_lib.manager.EllenoManager
import org.junit.After
import org.junit.FixMethodOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.DeviceShadows
import standin.GlassesStandIn
import standin.MapSearchStandIn
import standin.VendorConfig

/**
 * Navigation: search a destination, pick it, plan the route in a mode, history kept (39); start navigation and the
 * turn-by-turn guidance reaches the glasses (40). AMap's map, search and navigation engine are the stand-ins in
 * stubs/com/amap/api; the place search answers from standin.MapSearchStandIn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceShadows.StandInBluetoothDevice::class])
// job 40 first: GlassBtConnectManager keeps the BluetoothAdapter of the first app it meets in this JVM, and a later
// test's app has a new one, so only the class's first test can connect the glasses
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class NavigationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val glasses = GlassesStandIn()
    /**
     * Started per instance, so each test has its own search server with only the places it adds;
     * tearDown stops it.
     */
    private val search = MapSearchStandIn.start()

    @After
    fun tearDown() {
        search.stop()
        // Drops any glasses link the test made before the device shadows are removed.
        EllenoManager.bleConnManage().disconnect()
        DeviceShadows.uninstall()
    }

    /** Points the app at the search stand-in, gives the phone a GPS fix and opens Navigation as the Home tile does. */
    private fun openNavigation(): NavigationMainActivity {
        // Permissions and the fix are in place before the activity starts, so the screen sees them
        // as it opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val api = AppHarness.backend()
        // The vendor config sends place search to this test's server, while the rest of the app
        // keeps the backend.
        AppHarness.pointAt(api) { VendorConfig.withVendors(it, mapSearch = search) }
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix is at 30.27, 120.15; the route test expects these values as the stored last
        // location and as the search centre.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.2700; longitude = 120.1500; time = System.currentTimeMillis()
        })
        return AppHarness.launch(Intent(app, NavigationMainActivity::class.java))
    }

    /** Types the keyword, waits for the results and taps the row titled [title]. */
    private fun pick(activity: NavigationMainActivity, keyword: String, title: String) {
        val b = activity.binding!!
        b.etSearch.setText(keyword)
        val rv = b.rvContain
        // Both conditions are needed, since results can be counted before the row with the wanted
        // title is bound.
        assertTrue("search results listed", AppHarness.waitUntil { rv.adapter!!.itemCount > 0 && rowTitles(activity).contains(title) })
        AppHarness.tap(rowView(activity, title)!!)
        AppHarness.idle()
    }

    private fun rows(activity: NavigationMainActivity): List<View> {
        val rv = activity.binding!!.rvContain
        // RecyclerView creates rows only during layout, and nothing lays it out here, so it is
        // measured and laid out at 1080×2000 first; rows beyond that height are invisible to these
        // helpers.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 2000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * A row without tv_title yields the text "null", which never equals a real title.
     */
    private fun rowTitles(activity: NavigationMainActivity) =
        rows(activity).map { it.findViewById<android.widget.TextView>(R.id.tv_title)?.text.toString() }

    private fun rowView(activity: NavigationMainActivity, title: String) =
        rows(activity).firstOrNull { it.findViewById<android.widget.TextView>(R.id.tv_title)?.text.toString() == title }

    @Test
    fun t2_job39_searchPickAPlaceAndPlanARouteInEachMode() {
        // Two titles match "museum" and one does not; pick taps the row by its exact title.
        search.addPlace("West Lake Museum", "1 Beishan Rd", 30.2740, 120.1550, "Hangzhou")
        search.addPlace("Museum of Tea", "88 Longjing Rd", 30.2350, 120.1200, "Hangzhou")
        search.addPlace("Lakeside Cafe", "5 Nanshan Rd", 30.2600, 120.1600, "Hangzhou")
        val activity = openNavigation()
        val b = activity.binding!!

        // first visit: the tip dialog; "don't remind again" is kept
        val tip = AppHarness.latestDialog() as NavigationFirstTipDialog
        // tvCancel is the don't-remind choice, which stores false under the dialog flag.
        AppHarness.tap(tip.binding.tvCancel)
        assertFalse(SPUtils.getInstance().getBoolean("sp_show_navigation_dialog", true))
        // the fix is shown and kept as the last location
        assertTrue(AppHarness.waitUntil { SPUtils.getInstance().getString("sp_location_latitude") == "30.27" })
        assertEquals("120.15", SPUtils.getInstance().getString("sp_location_longitude"))

        pick(activity, "museum", "West Lake Museum")
        // searched around the fix
        assertEquals("120.15,30.27", search.queries.last()["location"])
        assertEquals("museum", search.queries.last()["keywords"])

        // tapping the place plans a drive route to it and shows it
        assertTrue("route shown", AppHarness.waitUntil { b.llWay1.visibility == View.VISIBLE && b.tvWay1Distance.text.isNotEmpty() })
        assertEquals("West Lake Museum", b.tvEndLocation.text.toString())
        // Drive, shown by llModeCaring, is the mode selected by default.
        assertTrue(b.llModeCaring.isSelected)
        val driveTime = b.tvWay1Time.text.toString()
        val distance = b.tvWay1Distance.text.toString()
        // The museum is 0.004° north (about 445 m) and 0.005° east (about 481 m at this latitude)
        // of the fix; going east then north, that is about 0.93 km, hence the 0.9 prefix.
        assertTrue(distance, distance.startsWith("0.9"))
        assertTrue("route drawn with start and end", b.naviView.map.polylines.isNotEmpty() && b.naviView.map.markers.size >= 2)

        // walking: same way, longer time
        AppHarness.tap(b.llModeWalking)
        // Waiting on both the selection and a changed time avoids reading the old drive values.
        assertTrue(AppHarness.waitUntil { b.llModeWalking.isSelected && b.tvWay1Time.text.toString() != driveTime })
        assertFalse(b.llModeCaring.isSelected)
        assertEquals(distance, b.tvWay1Distance.text.toString())
        assertNotEquals(driveTime, b.tvWay1Time.text.toString())

        // the pick is in the history, listed when the search box is empty
        assertTrue(SPUtils.getInstance().getString("sp_history_items").contains("West Lake Museum"))
        // Clearing the box switches the list to history, which must hold only this pick.
        b.etSearch.setText("")
        AppHarness.idle()
        assertEquals(listOf("West Lake Museum"), rowTitles(activity))
    }

    @Test
    fun t1_job40_startNavigationMirrorsTheGuidanceOnTheGlasses() {
        // The glasses must be connected before navigation starts, so guidance has a link to go out
        // on.
        assertTrue("glasses connected", AppHarness.connectGlasses(glasses))
        search.addPlace("West Lake Museum", "1 Beishan Rd", 30.2740, 120.1550, "Hangzhou")
        val main = openNavigation()
        pick(main, "West Lake", "West Lake Museum")
        val b = main.binding!!
        assertTrue(AppHarness.waitUntil { b.llWay1.visibility == View.VISIBLE })

        // "start navigation" (background location granted) opens the guidance page in the planned mode
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        AppHarness.tap(b.tvNavigation)
        val detail = AppHarness.followNext<NavigationDetailActivity>()
        assertTrue("glasses on the navigation page", DeviceShadows.waitUntil { glasses.page == GlassesStandIn.PAGE_NAVIGATION })

        // first step: east along the road, then a left turn north to the museum; drive mode
        assertTrue("guidance on the glasses", AppHarness.waitUntil { glasses.navigation[5] != null })
        assertEquals("straight on while the turn is far", "0", glasses.navigation[1])
        assertEquals("Eastbound", glasses.navigation[4])
        assertEquals("2", glasses.navigation[6])
        assertEquals("40km/h", glasses.navigation[3])
        // Each poll idles the main looper for a second so guidance moves along; the outcome is
        // asserted on the next line, not here.
        AppHarness.waitUntil(10_000) { AppHarness.idle(1000); glasses.navigation[1] == "1" }
        assertEquals("left turn shown near the corner", "1", glasses.navigation[1])
        assertEquals("Northbound", glasses.navigation[4])
        // The distance to the turn carries the metre suffix; with that stripped, the integer must
        // be under 200.
        assertTrue(glasses.navigation[2]!!.removeSuffix(detail.getString(R.string.string_navitation_main_distance_m)).toInt() < 200)

        // arrival: the last update reaches the glasses and the page closes by itself 5 s later
        assertTrue(AppHarness.waitUntil(20_000) { AppHarness.idle(1000); detail.isFinishing })
        // On arrival the remaining distance is zero, formatted with one decimal and the km unit.
        assertEquals("0.0" + detail.getString(R.string.string_navitation_main_distance_km), glasses.navigation[5])
    }
}
