/*
 * Exercises four profile-area features against one backend that every test in the class shares:
 * the feedback view model's submit path, the experience-plan switch, the app update check and the
 * firmware upgrade log. Each test first calls signIn, which points the app at that backend and
 * logs in a new user. Because of that, records other tests leave on the server never match this
 * test's user id. Assertions read what the server recorded, such as api.feedbacks and
 * api.requests, or the UI state after polling with AppHarness.waitUntil.
 */
package com.ixlevel.aiglass

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean
import com.ixlevel.aiglass.new_ui.update.XCUpdater
import com.ixlevel.aiglass.ui.bt.UpgradeLogActivity
import com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState
import com.ixlevel.aiglass.ui.common.ExperienceImprovementPlanActivity
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM
import com.ixlevel.aiglass.ui.common.state.FeedBackUIState
import com.ixlevel.aiglass.ui.home.SwitchButtonView
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import standin.Release

/** Jobs 58, 60, 51 and 53 (§2 M and K): feedback, experience plan, app update check, firmware upgrade log. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    companion object {
        // The app's services build their Retrofit once per process against the api domain, so the class shares one server.
        private val api by lazy { BackendStandIn.start() }
        /**
         * Each signIn takes the next value, so the first user's number is the six-digit prefix
         * followed by 05801; distinct numbers keep repeated addUser calls on the shared server
         * from colliding.
         */
        private val phones = AtomicInteger(5800)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Providers and the server address are set before the user is created and signed in; the
     * returned server id is what the feedback tests use to find their own records.
     */
    private fun signIn(): Int {
        AppHarness.installProviders()
        AppHarness.pointAt(api)
        val user = api.addUser("139000${"%05d".format(phones.incrementAndGet())}", null, "pw123456")
        AppHarness.signIn(api, user)
        return user["id"] as Int
    }

    /**
     * The feedback form's VM as FeedBackActivity joins it (init with its UI state, then loadData); the whole form, with
     * images and logs, is ProfileMineTest's.
     */
    private fun feedbackForm(): FeedBackVM {
        val vm = FeedBackVM()
        vm.init(FeedBackUIState())
        vm.loadData()
        // loadData fills the choices asynchronously; runCatching counts any exception while
        // reading the list as not ready instead of failing the poll.
        assertTrue("form choices loaded", AppHarness.waitUntil { runCatching { vm.primaryQuestionTypes.isNotEmpty() }.getOrDefault(false) })
        return vm
    }

    @Test
    fun job58_feedbackReachesTheBackend() {
        val userId = signIn()
        val vm = feedbackForm()
        val state = vm.mState as FeedBackUIState
        // Takes the first non-blank device entry; the server must record it as the device name
        // checked below.
        vm.onDeviceItemClick(state.deviceList.value!!.first { it.isNotBlank() })
        vm.selectPrimaryType("Translation")
        // Idles so the secondary types for the chosen primary type are in place before index 0 is
        // read.
        AppHarness.idle()
        vm.selectSecondaryType(vm.currentSecondaryTypes.value!![0])
        vm.onFrequencyItemClick(vm.problemFrequencyTypes[1])
        vm.onToggleUploadLog(false)
        state.problemDesc.set("Subtitles lag behind speech")
        vm.onSubmitClick()
        // Submitting is asynchronous, so the server's list is polled for this user's record before
        // it is read.
        assertTrue(AppHarness.waitUntil { api.feedbacks.any { it.userId == userId } })
        val received = api.feedbacks.first { it.userId == userId }
        assertEquals("AI Glass", received.deviceName)
        // The category is the primary and secondary type joined with a slash.
        assertEquals("Translation/Wrong translation", received.category)
        assertEquals("Often", received.frequency)
        assertEquals("Subtitles lag behind speech", received.content)
        assertFalse(received.uploadLog)
    }

    @Test
    fun job58_emptyDescriptionIsRefusedWithoutARequest() {
        val userId = signIn()
        val vm = feedbackForm()
        val state = vm.mState as FeedBackUIState
        vm.onDeviceItemClick("App")
        // Whitespace only, so the form must trim the text rather than merely test it for
        // emptiness.
        state.problemDesc.set("   ")
        // Only requests sent after this snapshot are inspected, since the server's request log is
        // shared with earlier tests.
        val before = api.requests.size
        vm.onSubmitClick()
        // Half a second of idle gives any request time to appear before the checks.
        AppHarness.idle(500)
        assertTrue(api.requests.drop(before).none { it.contains("submitWithFiles") })
        assertTrue(api.feedbacks.none { it.userId == userId })
        // The toast uses a custom layout, so its text is read from the tvToastMessage view.
        val toastText = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvToastMessage)?.text?.toString()
        assertEquals(app.getString(R.string.tip_input_problem_desc), toastText)
    }

    @Test
    fun job60_experiencePlanSwitchIsStored() {
        signIn()
        // Starting from false makes the tap's effect visible as a change to true.
        SPUtils.getInstance().put("sp_experience_plan", false)
        val controller = Robolectric.buildActivity(ExperienceImprovementPlanActivity::class.java,
            Intent(app, ExperienceImprovementPlanActivity::class.java)).setup()
        val switch = controller.get().findViewById<SwitchButtonView>(R.id.switch_button)!!
        assertFalse(switch.getSwitchStatus())
        // A down and an up 50 ms apart at the same point form one tap on the switch.
        val t = SystemClock.uptimeMillis()
        switch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        switch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertTrue(switch.getSwitchStatus())
        // The preference is read only after the activity is destroyed, so the stored value must
        // not depend on the screen staying alive.
        controller.pause().stop().destroy()
        assertTrue(SPUtils.getInstance().getBoolean("sp_experience_plan", false))
    }

    @Test
    fun job51_updateCheckFindsTheNewerApp() {
        signIn()
        // 99.1.0 is above the installed version, so the check must report an update; the 2048
        // bytes give the release its md5 and download URL.
        val release = Release("99.1.0", ByteArray(2048) { it.toByte() }, "Faster translation", isForceUpdate = true)
        api.latestApp = release
        var found: AppUpdateInfoBean? = null
        val collector = CoroutineScope(Dispatchers.IO).launch { found = XCUpdater.getUpdateInfoFlow().first() }
        // Gives the collector time to subscribe before checkUpdate emits, so a flow without replay
        // does not drop the result.
        Thread.sleep(100)
        runBlocking { XCUpdater.checkUpdate(app) }
        assertTrue("update info emitted", AppHarness.waitUntil { found != null })
        // The collector runs on Dispatchers.IO outside any test scope, so it is cancelled by hand.
        collector.cancel()
        val info = found!!
        assertTrue(info.hasUpdate)
        assertEquals("99.1.0", info.latestVersion)
        assertEquals(release.md5, info.fileMd5)
        assertEquals(release.downloadUrl, info.downloadUrl)
        assertEquals(XCUpdater.UPDATE_WORK_APK, info.updateType)
    }

    @Test
    fun job53_upgradeLogListsPublishedFirmware() {
        signIn()
        // Two releases are published in order; the page must list the later one, 1.0.8, first.
        api.latestFirmware = Release("1.0.7", ByteArray(512) { 1 }, "Older firmware")
        api.latestFirmware = Release("1.0.8", ByteArray(512) { 2 }, "Battery fixes")
        val activity = AppHarness.launch<UpgradeLogActivity>(Intent(app, UpgradeLogActivity::class.java))
        val state = activity.mViewMode.mState as GlassOtaUIState
        assertTrue(AppHarness.waitUntil { (state.upgradeLogs.value?.size ?: 0) >= 2 })
        val logs = state.upgradeLogs.value!!
        assertEquals(api.firmwareHistory.size, logs.size)
        assertEquals("1.0.8", logs[0].versionName)
        assertEquals("Battery fixes", logs[0].releaseNotes)
    }
}
