/*
 * Runs the app-update, firmware, pen DFU and metered-billing flows against one backend server
 * shared by the class, with new glasses and pen objects per test. signIn prepares each test: the
 * main process name, a validated cellular network, providers, the backend address and a new user
 * numbered from a counter. runUntil and settle poll while the main looper runs, either moving its
 * clock or not. clickableWithText finds the view a tap must reach. tearDown restores the flavour,
 * disconnects the glasses and removes the device shadows.
 */
package com.ixlevel.aiglass

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixlevel.aiglass.new_ui.home.HomeActivity
import com.ixlevel.aiglass.new_ui.ota.BlePenOtaActivity
import com.ixlevel.aiglass.new_ui.update.XCUpdater
import com.ixlevel.aiglass.service.BlePenDFUService
import com.ixlevel.aiglass.ui.bt.GlassOtaActivity
import com.ixlevel.aiglass.ui.common.AboutMeActivity
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.base_lib.billing.BillingInstrument
import com.ixlevel.base_lib.billing.UserBalanceManager
import com.ixlevel.base_lib.billing.api.AccountBalance
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.manager.domain.ServerRegionHelper
import com.ixlevel.base_lib.utils.AppUtil
import com.ixlevel.base_lib.utils.SPDelegate
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import standin.DeviceShadows
import standin.GlassesStandIn
import standin.PenStandIn
import standin.Release
import standin.setBalance
import standin.wallet

/**
 * Jobs 51 (app update: check, WorkManager download with its MD5 check, bottom sheet, install through the
 * FileProvider), 52 (glasses firmware OTA from About), 54 (pen DFU up to the DFU service start) and 57 (balance
 * and metered use), against the backend, glasses and pen stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceShadows.StandInBluetoothDevice::class])
class UpdatesMeteringTest {

    companion object {
        // The app's services read the api and res domains once per process, so the class shares one server.
        private val api by lazy { BackendStandIn.start() }
        /**
         * Each signIn takes the next number, so every test gets a new user.
         */
        private val phones = AtomicInteger(5700)
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so every test gets fresh glasses and pen
     * objects.
     */
    private val glasses = GlassesStandIn()
    private val pen = PenStandIn()
    /**
     * The flavour as the test found it, restored by tearDown after tests change it.
     */
    private val flavor = AppUtil.flavor

    @After
    fun tearDown() {
        AppUtil.flavor = flavor
        EllenoManager.bleConnManage().disconnect()
        DeviceShadows.uninstall()
    }

    private fun signIn(): Int {
        // The app runs in its main process, named after the package as the system names it (Robolectric leaves the
        // name unset); there WorkManager runs its work in-process.
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        // The phone is online on a mobile network (validated, not Wi-Fi).
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The active network is cellular with validated internet, not Wi-Fi, which decides when
        // the update sheet appears.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        AppHarness.installProviders()
        AppHarness.pointAt(api)
        // The first call formats 5701 as 05701, giving 13900005701.
        val user = api.addUser("139000${"%05d".format(phones.incrementAndGet())}", null, "pw123456")
        AppHarness.signIn(api, user)
        // The user's id, used for balance setup and wallet lookups.
        return user["id"] as Int
    }

    private fun connectGlasses() {
        // Bluetooth is on, also for the adapter object the app's BLE managers took when first used in this JVM
        val manager = EllenoManager.bleConnManage()
        // The field is private, so it is opened by reflection; the as? cast skips the step when
        // the field holds null.
        val field = manager.javaClass.getDeclaredField("bluetoothAdapter").apply { isAccessible = true }
        (field.get(manager) as? BluetoothAdapter)?.let { shadowOf(it).setEnabled(true) }
        assertTrue("glasses connected", AppHarness.connectGlasses(glasses))
    }

    /** Runs the main looper, its clock moving in steps of [stepMs], until the condition holds. */
    private fun runUntil(timeoutMs: Long, stepMs: Long = 10, condition: () -> Boolean): Boolean {
        // The deadline is wall-clock time, separate from the looper clock that idle advances; the
        // check after the loop gives the condition one last try.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            AppHarness.idle(stepMs)
            if (condition()) return true
            // Lets other threads, such as network replies and WorkManager, make progress between
            // looper steps.
            Thread.sleep(10)
        }
        return condition()
    }

    /** Runs what is due on the main looper for [ms] of real time, without moving its clock (replies arriving). */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { AppHarness.idle(); Thread.sleep(10) }
    }


    /** The clickable view that shows [text], holds a view that does, or is the row just before it. */
    private fun clickableWithText(root: View, text: String): View {
        // first throws NoSuchElementException when no TextView shows exactly this text, failing
        // the test.
        val label = AppHarness.views(root).first { it is TextView && it.text?.toString() == text }
        var v: View? = label
        // Walks up the parents to the first view with a click listener.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        if (v != null) return v
        val parent = label.parent as ViewGroup
        // With no clickable ancestor, the sibling just before the label must be clickable, or the
        // !! fails the test.
        return parent.getChildAt(parent.indexOfChild(label) - 1).takeIf { it.hasOnClickListeners() }!!
    }

    private fun nextInstall(): Intent? {
        // Drains started intents until the first ACTION_VIEW one, the installer, and returns null
        // when none are left. The intents it skips are gone for later calls.
        while (true) {
            val next = AppHarness.nextStarted() ?: return null
            if (next.action == Intent.ACTION_VIEW) return next
        }
    }

    // ---- 51: app update ----

    @Test
    fun job51_homeDownloadsTheUpdateAndOpensTheInstaller() {
        signIn()
        // The md5 and fileName read below come from this Release built over 40 000 pattern bytes.
        val release = Release("99.2.0", ByteArray(40_000) { (it * 31).toByte() }, "Faster translation")
        api.latestApp = release
        val home = AppHarness.launch<HomeActivity>(Intent(app, HomeActivity::class.java))
        // the bottom sheet (shown at once without Wi-Fi, or once the background download is done)
        assertTrue("update dialog", runUntil(15000) { AppHarness.latestDialog()?.isShowing == true })
        val dialog = AppHarness.latestDialog()!!
        assertEquals("Faster translation", dialog.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        AppHarness.tap(dialog.findViewById<View>(R.id.btnUpdate)!!)

        var install: Intent? = null
        // install keeps the first installer intent found, so later polls stop draining. The poll
        // uses 100 ms looper steps for up to 20 s of real time.
        assertTrue("installer opened", runUntil(20000, 100) { install = install ?: nextInstall(); install != null })
        val uri = install!!.data!!
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The install URI goes through the app's FileProvider, whose authority is the package name
        // plus .provider, with read permission granted.
        assertEquals("${app.packageName}.provider", uri.authority)
        assertTrue(install!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // the URI names the verified download
        assertEquals("${release.md5}.apk", uri.lastPathSegment)
        // The saved file holds exactly the release bytes.
        assertArrayEquals(release.bytes, File(XCUpdater.savedDir(app), "${release.md5}.apk").readBytes())
        assertTrue(api.requests.any { it == "GET /files/${release.fileName}" })
        home.finish()
    }

    @Test
    fun job51_aDownloadWithTheWrongMd5IsRefused() {
        signIn()
        val release = Release("99.3.0", ByteArray(20_000) { (it * 7).toByte() }, "Bad package", isForceUpdate = true)
        api.latestApp = release
        // the download host serves other bytes than the ones the check names
        api.files[release.fileName] = ByteArray(20_000) { 1 }
        AppHarness.launch<HomeActivity>(Intent(app, HomeActivity::class.java))
        assertTrue("update dialog", runUntil(15000) { AppHarness.latestDialog()?.isShowing == true })
        val dialog = AppHarness.latestDialog()!!
        AppHarness.tap(dialog.findViewById<View>(R.id.btnUpdate)!!)

        val work = WorkManager.getInstance(app)
        // Info on the first work under the update's unique name, or null before it is enqueued.
        fun info() = work.getWorkInfosForUniqueWork(XCUpdater.UPDATE_WORK_APK).get().firstOrNull()
        try {
            // the downloader deletes the bytes that fail the check and the work waits to retry (10 s later)
            assertTrue("attempt refused", runUntil(15000, 100) {
                // In WorkManager, ENQUEUED after at least one run means the attempt ended in a
                // retry, not in success or failure.
                info()?.let { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount >= 1 } == true
            })
            assertTrue(api.requests.contains("GET /files/${release.fileName}"))
            assertFalse(File(XCUpdater.savedDir(app), "${release.md5}.apk").exists())
            // No installer intent was started for the refused bytes.
            assertNull(nextInstall())
            // The bottom sheet is still showing after the refusal.
            assertTrue(dialog.isShowing)
        } finally {
            // Cancelled in finally, so the retry scheduled 10 s later cannot run into the next
            // test.
            work.cancelUniqueWork(XCUpdater.UPDATE_WORK_APK)
            runUntil(2000) { info()?.state == WorkInfo.State.CANCELLED }
        }
    }

    // ---- 52: glasses firmware OTA ----

    /** A firmware file as ActVersion reads it: head name, bin size, XML offset and size, XML with the version. */
    private fun firmware(version: String, size: Int): ByteArray {
        // The board name is taken from the glasses that the test connects.
        val xml = "<version_code>$version</version_code><board_name>${glasses.boardName}</board_name>".toByteArray()
        val bytes = ByteArray(size) { (it * 7).toByte() }
        "AIGFW\u0000\u0000\u0000".toByteArray().copyInto(bytes, 0)
        // Writes little-endian ints: the file size at offset 20, the XML offset 64 at offset 48,
        // and the XML length at offset 52. The XML is then copied to byte 64, so size must be at
        // least 64 plus the XML length.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).putInt(20, size).putInt(48, 64).putInt(52, xml.size)
        xml.copyInto(bytes, 64)
        return bytes
    }

    /** About with the glasses connected, once the firmware check has answered. */
    private fun aboutWithFirmwareOffer(release: Release, battery: Int): AboutMeActivity {
        signIn()
        // latestApp null means the backend offers no app release during this test.
        api.latestApp = null
        api.latestFirmware = release
        connectGlasses()
        val about = AppHarness.launch<AboutMeActivity>(Intent(app, AboutMeActivity::class.java))
        // the glasses report their status: About shows their version
        glasses.setBattery(battery)
        assertTrue("firmware offered", runUntil(10000) {
            // Waits until the view model holds the offered version and the screen shows the
            // glasses' current version, v1.0.0.
            about.mViewMode.mGlassUpdateLD.value?.latestVersion == release.version && AppHarness.views(about.window.decorView)
                .any { it is TextView && it.text?.toString() == "v1.0.0" }
        })
        return about
    }

    @Test
    fun job52_firmwareFromAboutIsDownloadedAndSentToTheGlasses() {
        val release = Release("1.2.7", firmware("1.2.7", 3000), "Battery fixes")
        val about = aboutWithFirmwareOffer(release, 80)
        // Empties the queue of started intents so followNext below gets the one the tap starts.
        while (AppHarness.nextStarted() != null) { /* drop what the start opened */ }
        AppHarness.tap(clickableWithText(about.window.decorView, "v1.0.0"))
        val ota = AppHarness.followNext<GlassOtaActivity>()
        // getUpdateInfo must be non-null and carry the release's download URL into the OTA screen.
        assertEquals(release.downloadUrl, ota.getUpdateInfo()!!.downloadUrl)
        // the package comes from the res domain, then the user taps Update
        assertTrue("firmware downloaded", runUntil(10000) { ota.mViewMode.mLoadGlassStatus.value == true })
        // The file at getGlassBin holds exactly the release bytes.
        assertArrayEquals(release.bytes, File(FileCreateUtils.getGlassBin()).readBytes())
        AppHarness.tap(clickableWithText(ota.window.decorView, app.getString(R.string.update)))

        // Polls for up to 20 s with DeviceShadows.waitUntil; afterwards the glasses hold exactly
        // the downloaded image.
        assertTrue("transferred", DeviceShadows.waitUntil(20000) { ota.mViewMode.mUpdateStatus.value == 2 })
        assertArrayEquals(release.bytes, glasses.installedImage)
        assertTrue(DeviceShadows.waitUntil { glasses.versionName() == "1.2.7" })
        // The OTA screen has closed itself after the transfer.
        assertTrue(ota.isFinishing)
    }

    @Test
    fun job52_lowGlassesBatteryKeepsTheOtaScreenClosed() {
        // Battery 15 here, against 80 in the test above, where the OTA screen opened.
        val about = aboutWithFirmwareOffer(Release("1.2.8", firmware("1.2.8", 2000), "Low battery"), 15)
        // Waits until the app's own view of the glasses has level 15, so the tap is judged against
        // the new level and not an earlier one.
        assertTrue(DeviceShadows.waitUntil { EllenoManager.bleClient().glassInfo.glassBatteryLevel == 15 })
        while (AppHarness.nextStarted() != null) { /* drop what the start opened */ }
        AppHarness.tap(clickableWithText(about.window.decorView, "v1.0.0"))
        AppHarness.idle(500)
        // Nothing started, so the OTA screen stayed closed.
        assertNull(AppHarness.nextStarted())
        // The toast uses a custom view whose tvToastMessage holds the message; the result is null
        // when no toast was shown.
        val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvToastMessage)?.text?.toString()
        assertEquals(app.getString(R.string.power_requirements_for_update), toast)
        // No OTA frame ever reached the glasses.
        assertTrue(glasses.otaFrames.isEmpty())
    }

    // ---- 54: pen DFU ----

    @Test
    fun job54_penOtaScreenSendsThePenToItsBootloaderAndStartsTheDfuService() {
        AppHarness.installProviders()
        // the pen reconnects on its own only while the glasses are connected
        connectGlasses()
        // Installs the device shadows for both devices; tearDown removes them.
        DeviceShadows.install(glasses, pen)
        // (BlePenBtConnectManager, a process-wide object, listens to the pen client of the first app it meets in this
        // JVM; no other test of this class uses it, so that is this test's, as in a process that runs once)
        EllenoManager.blePenConnManage().connectBle(pen.address)
        // The connection completes on other threads, so waitUntil polls isConnect.
        assertTrue("pen connected", DeviceShadows.waitUntil { EllenoManager.blePenClient().isConnect() })
        // the update package where the screen reads it (nothing in the app downloads it)
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                z.putNextEntry(ZipEntry("manifest.json"))
                // The manifest names app.bin (1024 bytes) and app.dat (64 bytes). use closes the
                // ZipOutputStream, which writes the zip's directory before toByteArray reads the
                // bytes.
                z.write("""{"manifest":{"application":{"bin_file":"app.bin","dat_file":"app.dat"}}}""".toByteArray())
                z.putNextEntry(ZipEntry("app.bin")); z.write(ByteArray(1024) { it.toByte() })
                z.putNextEntry(ZipEntry("app.dat")); z.write(ByteArray(64) { 3 })
            }
        }.toByteArray()
        File(FileCreateUtils.getBlePenBin()).writeBytes(zip)

        AppHarness.launch<BlePenOtaActivity>(Intent(app, BlePenOtaActivity::class.java))
        // Opening the screen sends the pen to its bootloader; pen.bootloader shows the pen got the
        // command.
        assertTrue("pen in its bootloader", DeviceShadows.waitUntil(10000) { pen.bootloader })
        // the pen comes back in DFU mode (the manager reconnects after 2 s) and the screen starts the DFU service
        assertTrue("reconnected in DFU mode", DeviceShadows.waitUntil(10000) { EllenoManager.blePenClient().isDfu() })
        var service: Intent? = null
        // Takes the next started service intent on each poll; nextStartedService removes it from
        // the shadow's queue.
        assertTrue("DFU service started", DeviceShadows.waitUntil { service = shadowOf(app).nextStartedService; service != null })
        assertEquals(BlePenDFUService::class.java.name, service!!.component!!.className)
        assertEquals(pen.address, service!!.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        assertEquals(FileCreateUtils.getBlePenBin(), service!!.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
        // The default here is false, so true shows the screen set the extra.
        assertTrue(service!!.getBooleanExtra(DfuBaseService.EXTRA_KEEP_BOND, false))
        EllenoManager.blePenConnManage().disconnect()
    }

    // ---- 57: balance and metered use ----

    private fun storeOn() {
        // the store gate as the code checks it: the oversea flavour and a region other than "zh"
        AppUtil.flavor = "oversea"
        ServerRegionHelper.curServerRegion = "hk"
        assertTrue(AppUtil.isSupportStore())
    }

    @Test
    fun job57_aMeteredSessionReportsItsUsageEvery30Seconds() {
        val userId = signIn()
        storeOn()
        // 600 seconds of TRANS on the server.
        api.setBalance(userId, "TRANS", 600)
        var shown: AccountBalance? = null
        // Records each balance the app pushes; seeing 600 arrive shows the listener works before
        // metering starts.
        UserBalanceManager.registerBalanceListener(ProcessLifecycleOwner.get().lifecycleScope) { shown = it }
        assertTrue(AppHarness.waitUntil { shown?.transBalance == 600L })
        // as the translation screen does once the translator has started
        BillingInstrument.createSession("TRANS")
        // Started with the app's current balance, 600.
        BillingInstrument.start("TRANS", UserBalanceManager.balance("TRANS"))
        // 30 s of looper time brings the first heartbeat due.
        AppHarness.idle(30_000)
        assertTrue("first heartbeat", AppHarness.waitUntil { api.wallet(userId).consumptions.size == 1 })
        settle(500)
        // settle handles the reply without moving the clock, so no extra seconds are counted: 600
        // − 30 = 570.
        assertEquals(30L, api.wallet(userId).consumptions[0].seconds)
        assertTrue(AppHarness.waitUntil { UserBalanceManager.balance("TRANS") == 570L && shown?.transBalance == 570L })
        // the session ends after 12 more seconds: the rest is reported at once
        AppHarness.idle(12_000)
        BillingInstrument.stop("TRANS")
        assertTrue(AppHarness.waitUntil { api.wallet(userId).consumptions.size == 2 })
        val c = api.wallet(userId).consumptions
        // Stop reports the 12 s since the last heartbeat: 570 − 12 = 558.
        assertEquals(12L, c[1].seconds)
        // Both reports carry the same business id, from the session that createSession made.
        assertEquals(c[0].relatedBusinessId, c[1].relatedBusinessId)
        assertEquals(558L, api.wallet(userId).balance["TRANS"])
        assertTrue(AppHarness.waitUntil { UserBalanceManager.balance("TRANS") == 558L })
    }

    @Test
    fun job57_usageThatFailsToReachTheServerIsKeptAndSentLater() {
        val userId = signIn()
        storeOn()
        api.setBalance(userId, "TRANS", 300)
        // Pending usage is kept in this store under pending_usage_TRANS.
        val sp = SPDelegate.getInstance(app)
        BillingInstrument.createSession("TRANS")
        BillingInstrument.start("TRANS", 300)
        // the session expires on the server: the heartbeat is refused and its 30 s are kept
        api.expireTokensOf(userId)
        AppHarness.idle(30_000)
        assertTrue(AppHarness.waitUntil { api.requests.count { it == "POST /api/wallet/consume" } >= 1 })
        // The refused 30 s are kept as pending.
        assertTrue(AppHarness.waitUntil { sp.get("pending_usage_TRANS", 0L) == 30L })
        settle(1000)
        // After 1 s of real time without moving the clock, the amount is still 30 and the server
        // has recorded nothing.
        assertEquals(30L, sp.get("pending_usage_TRANS", 0L))
        assertTrue(api.wallet(userId).consumptions.isEmpty())
        // signed in again: the next heartbeat sends the kept time with the new
        AppInfoManager.token = api.login(api.users[userId]!!)["token"] as String
        AppHarness.idle(30_000)
        assertTrue(AppHarness.waitUntil { api.wallet(userId).consumptions.size == 1 })
        // The 30 kept seconds plus 30 new ones go out as one report of 60.
        assertEquals(60L, api.wallet(userId).consumptions[0].seconds)
        assertTrue(AppHarness.waitUntil { sp.get("pending_usage_TRANS", 0L) == 0L })
        BillingInstrument.stop("TRANS")
        // 300 − 60 = 240, so stopping right after the heartbeat reported no further seconds.
        assertTrue(AppHarness.waitUntil { api.wallet(userId).balance["TRANS"] == 240L })
    }
}
