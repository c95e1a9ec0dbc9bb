/*
 * Opens Home, settings and guide screens as a user would, with taps and touch events under
 * Robolectric. It checks which screens start, what they show and which settings reach a
 * GlassesStandIn. A logged-in user comes from a BackendStandIn made per test, and the glasses
 * connect only in tests that need them. Before each test the BLE manager singleton is pointed at
 * this test's Bluetooth adapter and client, because it outlives the application that Robolectric
 * rebuilds for every test. After each test the geocoder result, the link, the shadows and the
 * backend are cleared. Started activities are read from AppHarness's queue, so a tap that opens
 * nothing leaves the queue empty.
 */
package com.ixlevel.aiglass

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dorroza.huangkai.utils.LocationAppManager
import com.elleno.ble_lib.manager.GlassBtConnectManager
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.new_ui.common.NewcomerGuideActivity
import com.ixlevel.aiglass.new_ui.common.SettingActivity
import com.ixlevel.aiglass.new_ui.compose.ComposeEntryActivity
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.aiglass.new_ui.compose.guide.PhoneBrandConfig
import com.ixlevel.aiglass.new_ui.home.HomeActivity
import com.ixlevel.aiglass.new_ui.home.ui.AIFragment
import com.ixlevel.aiglass.new_ui.home.ui.HomeFragment
import com.ixlevel.aiglass.new_ui.home.ui.MineFragment
import com.ixlevel.aiglass.ui.common.BackgroudPermissionSettingActivity
import com.ixlevel.aiglass.ui.common.CommonWebActivity
import com.ixlevel.aiglass.ui.common.SmartReminderSettingActivity
import com.ixlevel.aiglass.ui.notification.NotificationActivity
import com.ixlevel.aiglass.ui.settings.CommandLogActivity
import com.ixlevel.aiglass.ui.settings.SettingSecurityPrivacyActivity
import com.ixlevel.aiglass.ui.widget.HomeWeatherWeight
import com.ixlevel.aiglass.ui.widget.TopBarWidget
import com.ixlevel.aiglass.utils.MyNotificationListenerService
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.EllenoManager
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import standin.BackendStandIn
import standin.DeviceShadows
import standin.PlaceGeocoder
import standin.GlassesStandIn
import standin.VendorConfig
import standin.WeatherStandIn

/**
 * Jobs 6 (Home with its tabs and function grid), 18 (display distance and height), 20 (weather after a location
 * fix), 21 (beginner guide), 43 (smart-reminder display settings), 49 (security and privacy page), 50 (background
 * permission guide) and 67 (command log), reached as a user reaches them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceShadows.StandInBluetoothDevice::class, PlaceGeocoder::class])
class HomeSettingsTest {

    /**
     * A getter, so each use reads the current test's application rather than one captured when the
     * field was set.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val glasses = GlassesStandIn()
    /**
     * Set only by tests that start a backend, so tearDown stops one only when it exists.
     */
    private var backend: BackendStandIn? = null

    companion object {
        /**
         * Held in the companion so it survives the new test instance JUnit makes for each method;
         * it remembers which client the manager was last made to listen to.
         */
        private var managerListensTo: Any? = null
    }

    @Before
    fun freshManagers() {
        // The BLE managers are objects that outlive each test's app in this JVM (a process has one): as in a fresh
        // process they use this test's Bluetooth adapter and listen to its glasses client
        listOf("bluetoothManager", "bluetoothAdapter", "bleScanner").forEach { ReflectionHelpers.setField(GlassBtConnectManager, it, null) }
        GlassBtConnectManager.device()
        val client = EllenoManager.bleClient()
        // Registers again only when the client changed since an earlier test; the first test skips
        // it, and the same client is never registered twice.
        if (managerListensTo != null && managerListensTo !== client) GlassBtConnectManager.registerConnectListener()
        managerListensTo = client
        AppHarness.installProviders()
    }

    @After
    fun tearDown() {
        // The geocoder result is static, so it is reset to no places before the next test.
        PlaceGeocoder.place = emptyList()
        EllenoManager.bleConnManage().disconnect()
        DeviceShadows.uninstall()
        backend?.stop()
    }

    private fun connect() {
        assertTrue("connected and synced", AppHarness.connectGlasses(glasses))
    }

    /** A logged-in user opens Home. */
    private fun openHome(phone: String): HomeActivity {
        val api = AppHarness.backend().also { backend = it }
        // Creates the user on the backend, logs in and stores the token where the app reads it, so
        // Home opens signed in.
        AppInfoManager.token = api.login(api.addUser(phone, null, "secret123"))["token"] as String
        val home = AppHarness.launch<HomeActivity>(Intent(app, HomeActivity::class.java))
        // Drains the queue of started intents, so later checks see only what the test's own taps
        // open.
        while (AppHarness.nextStarted() != null) { /* drop what the start opened */ }
        return home
    }

    /** A finger tap: down and up through the view's touch handling, so a disabled view ignores it. */
    private fun tap(v: View) {
        // Both events share one down time, as a real gesture does; the up follows 20 ms later at
        // the same point.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2f, 2f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2f, 2f, 0))
        // Runs the work the tap posted before the caller checks its result.
        AppHarness.idle(200)
    }

    /**
     * Hidden fragments are left out, so single() fails when more than one tab shows at once.
     */
    private fun shown(home: HomeActivity): List<Fragment> = home.supportFragmentManager.fragments.filter { it.isVisible }

    @Test
    fun job6_homeOpensWithItsThreeTabs() {
        val home = openHome("13900006001")
        assertTrue(shown(home).single() is HomeFragment)
        // Each tab change is checked both by the fragment that shows and by the selected state of
        // the tab's own view.
        AppHarness.tap(home.findViewById<View>(R.id.ll_ai)!!)
        assertTrue(shown(home).single() is AIFragment)
        assertTrue(home.findViewById<View>(R.id.ll_ai)!!.isSelected)
        AppHarness.tap(home.findViewById<View>(R.id.ll_mine)!!)
        assertTrue(shown(home).single() is MineFragment)
        assertFalse(home.findViewById<View>(R.id.ll_ai)!!.isSelected)
        AppHarness.tap(home.findViewById<View>(R.id.ll_home)!!)
        assertTrue(shown(home).single() is HomeFragment)
        AppHarness.screenshot(home, "home-tab")
    }


    /**
     * Reads the text under a tile, where the unread count or the tile's own caption appears.
     */
    private fun tip(tile: View) = tile.findViewById<TextView>(R.id.tv_description)!!.text.toString()

    @Test
    fun job6_gridTilesOpenTheirScreensOnceTheGlassesConnect() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // One message waiting on the glasses gives an unread count of 1 once they connect.
        glasses.messages.add(GlassesStandIn.Message(1, "Chat", "Alice", "hi", 0L))
        val home = openHome("13900006002")
        val grid = home.findViewById<RecyclerView>(R.id.rv_function_contian)!!
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // then fails the test.
        fun tile(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(6, grid.adapter!!.itemCount)
        // disabled until the glasses connect: a tap opens nothing
        assertFalse(tile(5).isEnabled)
        // Uses the touch-based tap rather than performClick, so a disabled tile really ignores it.
        tap(tile(5))
        assertNull(AppHarness.nextStarted())

        connect()
        assertTrue(AppHarness.waitUntil(3000) { tile(0).isEnabled })
        // the glasses' unread count shows on the smart-reminder tile; the meeting tile keeps its own text
        assertTrue(AppHarness.waitUntil(3000) { tip(tile(4)) == app.getString(R.string.n_unread, 1) })
        assertEquals(app.getString(R.string.remote_collaboration), tip(tile(3)))
        // Taps every tile in order and records the class started, adding the route after # when
        // the target is ComposeEntryActivity; a tile that starts nothing gives null.
        val opened = (0..5).map { i ->
            AppHarness.tap(tile(i))
            AppHarness.nextStarted()?.let { it.component!!.className + (it.getStringExtra(ComposeEntryActivity.ROUTE)?.let { r -> "#$r" } ?: "") }
        }
        // Index 4, the smart-reminder tile, gives null because it shows a permission dialog
        // instead, which is checked next.
        assertEquals(
            listOf(
                ComposeEntryActivity::class.java.name + "#" + Screen.Translate.route,
                "com.ixlevel.aiglass.ui.teleprompter.TeleprompterActivity",
                "com.ixlevel.aiglass.new_ui.navigation.NavigationMainActivity",
                "com.ixlevel.aiglass.new_ui.meeting_assistant.ui.MeetingAssistantActivity",
                null,
                NewcomerGuideActivity::class.java.name,
            ),
            opened
        )
        // smart reminder without notification access asks for it; once granted, the tile opens the app list
        assertTrue(AppHarness.texts(AppHarness.latestDialog()!!.window!!.decorView).contains(app.getString(R.string.grad_perm_reminder)))
        // Listing the app's listener service in this secure setting is how Android records
        // notification access as granted.
        Settings.Secure.putString(
            app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, MyNotificationListenerService::class.java).flattenToString()
        )
        // The same tile that gave null before now starts an activity.
        AppHarness.tap(tile(4))
        assertEquals(NotificationActivity::class.java.name, AppHarness.nextStarted()!!.component!!.className)
        // the gear opens the settings
        AppHarness.tap(home.findViewById<View>(R.id.iv_settings)!!)
        assertEquals(SettingActivity::class.java.name, AppHarness.nextStarted()!!.component!!.className)
    }

    @Test
    fun job18_displayDistanceAndHeightReachTheGlasses() {
        val home = openHome("13900006018")
        connect()
        val widget = home.findViewById<HomeWeatherWeight>(R.id.hww_contian)!!
        // The settings icon shows only after the glasses connect, so it is awaited before edit
        // mode is entered.
        assertTrue(AppHarness.waitUntil(3000) { widget.findViewById<View>(R.id.iv_set)!!.visibility == View.VISIBLE })
        // edit mode, then the distance bar to 6 (4.0 m)
        AppHarness.tap(widget.findViewById<View>(R.id.iv_set)!!)
        // Setting progress from code still calls the bar's change listener, which is what sends
        // the level to the glasses.
        widget.findViewById<SeekBar>(R.id.seek_distance)!!.progress = 6
        assertTrue(DeviceShadows.waitUntil { glasses.settings["DISPLAY_DISTANCE_LEVEL"] == 6 })
        assertEquals(6, EllenoManager.localData().settingConfig.displayDistanceLevel)
        // drag the display picture down two and a half height steps: two levels lower (height counts from the bottom)
        val content = widget.findViewById<View>(R.id.ll_contian)!!
        // One height step is a sixth of 60 dp in pixels.
        val step = ConvertUtils.dp2px(60f) / 6f
        // The current offset plus 2.5 steps, divided by the step and truncated, is taken from 6:
        // from an offset of 0 that is 6 - 2 = 4.
        val height = 6 - ((content.translationY + step * 2.5f) / step).toInt()
        val t = SystemClock.uptimeMillis()
        // A down, a move by 2.5 steps, then an up at that same point, so the drag ends where it
        // moved.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 0f, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5f, step * 2.5f, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5f, step * 2.5f, 0))
        assertTrue(DeviceShadows.waitUntil { glasses.settings["DISPLAY_HEIGHT_LEVEL"] == height })
        assertEquals(height, EllenoManager.localData().settingConfig.displayHeightLevel)
    }

    @Test
    fun job20_locationFixGivesTheCityButNoWeatherIsFetchedWithoutTheKey() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val weather = WeatherStandIn.start()
        val api = AppHarness.backend().also { backend = it }
        // Points the app at the backend, with the vendor config that names the local weather
        // server.
        AppHarness.pointAt(api) { VendorConfig.withVendors(it, weather = weather) }
        // The shadowed geocoder answers with this address, and the city name the app keeps comes
        // from it.
        PlaceGeocoder.place = listOf(Address(Locale.US).apply {
            locality = "Hangzhou"; adminArea = "Zhejiang"; countryCode = "CN"; countryName = "China"; thoroughfare = "Wensan Rd"
        })
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // CMGApplication asks for one location fix each time the glasses connect
        connect()
        // Lets the request made on connect register before the fix is simulated.
        AppHarness.idle(100)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = 120.15; time = System.currentTimeMillis() })
        assertTrue(AppHarness.waitUntil(5000) { LocationAppManager.cityName == "Hangzhou" })
        // WeatherUtils.fetchWeatherAndCache passes XCKeyManager.getOpenWeatherMapKey() (no key here) as the
        // non-null apiKey: the call fails before any request, so the glasses get no weather
        assertTrue("online", NetworkUtils.isConnected())
        assertNull(XCKeyManager.getOpenWeatherMapKey() as String?)
        // Allows up to 1.5 s for a request that should not come; the wait's result is ignored and
        // the emptiness is asserted next.
        AppHarness.waitUntil(1500) { weather.cities.isNotEmpty() }
        assertTrue(weather.cities.isEmpty())
        assertTrue(glasses.commands(0x05).isEmpty())
        weather.stop()
    }

    @Test
    fun job21_beginnerGuideShowsTheBundledPdf() {
        val guide = AppHarness.launch<NewcomerGuideActivity>(Intent(app, NewcomerGuideActivity::class.java))
        assertTrue(AppHarness.texts(guide.window.decorView).contains(app.getString(R.string.beginner_guidance)))
        // the viewer opens the bundled guide (its one page) and lays it out
        val pdf = guide.findViewById<com.github.barteksc.pdfviewer.PDFView>(R.id.pdf_view)!!
        // The document loads asynchronously, so the page count is polled rather than read once.
        assertTrue(AppHarness.waitUntil(5000) { pdf.pageCount == 1 })
    }

    @Test
    fun job43_messageDisplayModeAndTimeReachTheGlasses() {
        connect()
        val list = AppHarness.launch<NotificationActivity>(Intent(app, NotificationActivity::class.java))
        list.findViewById<TopBarWidget>(R.id.topBarWidget)!!.getRightImageView().performClick()
        // followNext gives the SmartReminderSettingActivity that the icon's click started.
        val settings = AppHarness.followNext<SmartReminderSettingActivity>()
        settings.findViewById<View>(R.id.ll_overlay_style)!!.performClick()
        settings.findViewById<View>(R.id.cv_type_speed4)!!.performClick()
        // Overlay style arrives as mode 1 and speed card 4 as 20; single style and card 1 give 0
        // and 5 below.
        assertTrue(DeviceShadows.waitUntil { glasses.settings["MESSAGE_DISPLAY_MODE"] == 1 && glasses.settings["MESSAGE_DISPLAY_TIME"] == 20 })
        // a new settings page shows the stored choice
        val again = AppHarness.launch<SmartReminderSettingActivity>(Intent(app, SmartReminderSettingActivity::class.java))
        // The selected state on a fresh page proves the choice was stored and not only kept by the
        // first page.
        assertTrue(again.findViewById<View>(R.id.ll_overlay_style)!!.isSelected)
        assertFalse(again.findViewById<View>(R.id.ll_single_style)!!.isSelected)
        again.findViewById<View>(R.id.ll_single_style)!!.performClick()
        again.findViewById<View>(R.id.cv_type_speed1)!!.performClick()
        assertTrue(DeviceShadows.waitUntil { glasses.settings["MESSAGE_DISPLAY_MODE"] == 0 && glasses.settings["MESSAGE_DISPLAY_TIME"] == 5 })
    }

    @Test
    fun job49_securityPrivacyOpensTheSafePrivacyPage() {
        val api = AppHarness.backend().also { backend = it }
        val settings = AppHarness.launch<SettingActivity>(Intent(app, SettingActivity::class.java))
        AppHarness.tap(settings.findViewById<View>(R.id.item_safe_privacy)!!)
        val forward = AppHarness.followNext<SettingSecurityPrivacyActivity>()
        // SettingSecurityPrivacyActivity only forwards: it is already finishing by the time the
        // web page starts.
        assertTrue(forward.isFinishing)
        val web = AppHarness.followNext<CommonWebActivity>()
        val url = shadowOf(web.findViewById<WebView>(R.id.web_common)!!).lastLoadedUrl
        // The loaded URL is the backend's base URL plus a fixed path, so the page follows the
        // server the app uses.
        assertEquals(api.baseUrl + "/api/protocol/front/safe_privacy", url)
        assertTrue(AppHarness.texts(web.window.decorView).contains(app.getString(R.string.safety_privacy_protection_guide)))
    }

    @Test
    fun job50_backgroundPermissionPageAsksTheComposeHostForTheGuide() {
        val settings = AppHarness.launch<SettingActivity>(Intent(app, SettingActivity::class.java))
        AppHarness.tap(settings.findViewById<View>(R.id.item_backgroud_permission)!!)
        val page = AppHarness.followNext<BackgroudPermissionSettingActivity>()
        // The entry is found by position: the second child of the first view in the content frame.
        val root = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        AppHarness.tap(root.getChildAt(1))
        // the Compose host shows the guide: the brands, then the chosen brand's steps
        val next = AppHarness.nextStarted()!!
        assertEquals(ComposeEntryActivity::class.java.name, next.component!!.className)
        // The route extra chooses which Compose screen the host shows.
        assertEquals(Screen.BgPermissionSetting.route, next.getStringExtra(ComposeEntryActivity.ROUTE))
        // Robolectric records a started intent without launching it, so the host is launched here
        // from the captured intent.
        val guide = AppHarness.launch<ComposeEntryActivity>(next)
        val screen = guide.window.decorView
        // Picks the brand by its label; the brand's first guide step must then show its title,
        // description and instructions.
        AppHarness.clickCompose(screen, app.getString(R.string.phone_huawei))
        val first = PhoneBrandConfig.HuaweiHonor.guideSteps.first()
        assertTrue(AppHarness.composeTexts(screen).containsAll(listOf(first.title, first.description, first.instructions)))
    }

    @Test
    fun job67_commandLogPageOpens() {
        val log = AppHarness.launch<CommandLogActivity>(Intent(app, CommandLogActivity::class.java))
        // The title text shows that the page opened even though its list stays empty.
        assertTrue(AppHarness.texts(log.window.decorView).contains(app.getString(R.string.command_log)))
        // nothing in the app gives this list an adapter or feeds it the glasses' commands
        assertNull(log.findViewById<RecyclerView>(R.id.rv_contian)!!.adapter)
    }
}
