/*
 * Drives the app's command, client and local-data managers directly, as the device page and the
 * Home screen call them, and checks the effect on a GlassesStandIn. The checks cover restart, the
 * device info shown, battery and charging status, brightness, silent mode and the log files pulled
 * from the glasses on connect. Every test but the last connects first. The last installs the
 * glasses without connecting, to show that commands are dropped. Results are polled with waitUntil
 * because replies arrive asynchronously. tearDown disconnects and uninstalls the shadows, so
 * managers shared across tests start each test unconnected.
 */
package com.ixlevel.aiglass

import android.content.Intent
import com.elleno.ble_lib.const_.GlassSettingConst
import com.elleno.ble_lib.entity.GlassInfoEntity
import com.google.gson.JsonParser
import com.ixlevel.aiglass.ui.common.GLassDeviceActivity
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.GlassLogUtils
import com.ixlevel.base_lib.BaseApplication
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.manager.GlassConfigManager
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.DeviceShadows
import standin.GlassesStandIn

/**
 * Jobs 13, 16, 17, 19 and 64 (glasses device page, the Home dashboard controls and the glasses' log files) against the glasses stand-in, through
 * the app's own managers the way GlassConnectActivity and HomeFragment call them; plus a command while no glasses
 * are connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, shadows = [DeviceShadows.StandInBluetoothDevice::class])
class GlassesHomeTest {

    /**
     * A new instance per test method, so counters such as restarts and the command record start
     * empty in each test.
     */
    private val glasses = GlassesStandIn()

    @After
    fun tearDown() {
        // The managers are singletons that outlive this instance, so the link is closed before the
        // shadows are removed.
        EllenoManager.bleConnManage().disconnect()
        DeviceShadows.uninstall()
    }

    private fun connect() = assertTrue("connected and synced", AppHarness.connectGlasses(glasses))

    @Test
    fun job13_restartFromTheDevicePageRestartsTheGlasses() {
        connect()
        // GlassConnectActivity's restart icon, once confirmed
        EllenoManager.command().restartGlass()
        // The glasses count each restart they carry out; exactly 1 shows the command was sent
        // once.
        assertTrue(DeviceShadows.waitUntil { glasses.restarts == 1 })
        assertEquals(1, glasses.commands(0x06).last().tlv(0x01)!!.int())
        // the glasses drop the link while they restart; the phone sees it
        assertTrue(DeviceShadows.waitUntil { !EllenoManager.bleClient().isConnect() })
    }

    @Test
    fun job13_devicePageShowsTheConnectedGlassesAtOnce() {
        connect()
        val app = RuntimeEnvironment.getApplication()
        val page = AppHarness.launch<GLassDeviceActivity>(Intent(app, GLassDeviceActivity::class.java))
        // no new status from the glasses is needed: the page gets what the phone already knows
        assertTrue(AppHarness.waitUntil(2000) {
            // All four must show together: this GlassesStandIn's own name and address plus two
            // fixed strings the connected glasses report.
            AppHarness.texts(page.window.decorView).containsAll(listOf(glasses.name, "AIG01", "1.0.0", glasses.address))
        })
    }

    @Test
    fun job64_eachGlassesLogFileHoldsOnlyItsOwnLog() {
        // With 16-byte batches one log takes many requests, so the paging is exercised rather than
        // a single reply.
        glasses.logBatchBytes = 16 // sent in batches, each asked for, as the glasses pace them
        // Written before initLog runs; finding the line later under glass_normal_log shows that
        // the path from createGlassLogPath is the file the normal log is appended to.
        File(FileCreateUtils.createGlassLogPath()).writeText("earlier today\n") // this month's logs are kept
        GlassLogUtils.initLog()
        connect()
        // on connect the app asks for the error log, then the normal one, and writes each to its own file
        fun logged(dir: String) = File(FileCreateUtils.getLogDir(), dir).listFiles().orEmpty().joinToString("") { it.readText() }
        // Up to 10 s is allowed because the batched transfer takes many round trips for both logs.
        assertTrue(DeviceShadows.waitUntil(10000) { logged("glass_crash_log").contains("watchdog reset") && logged("glass_normal_log").contains("advertising") })
        // A short pause after both logs appear gives any late write time to land, so the negative
        // check below would catch a stray copy.
        Thread.sleep(200)
        val normal = logged("glass_normal_log")
        assertFalse("the error log is not written again into the normal log: $normal", normal.contains("watchdog reset"))
        assertTrue(normal.contains("earlier today"))
        // The reverse also holds: text from the normal log never lands in the crash log folder.
        assertFalse(logged("glass_crash_log").contains("advertising"))
    }

    @Test
    fun job16_glassesStatusReachesTheHomeListener() {
        connect()
        var seen: GlassInfoEntity? = null
        // Kept in a val so the same reference can be unregistered in finally.
        val listener = { it: GlassInfoEntity -> seen = it }
        EllenoManager.bleClient().registerGlassInfoChange(listener)
        try {
            glasses.setBattery(35)
            glasses.setCharging(true)
            // Battery and charging arrive as separate updates, so both are awaited on the last
            // entity the listener saw.
            assertTrue(DeviceShadows.waitUntil { seen?.glassBatteryLevel == 35 && seen?.glassCharging == true })
            assertEquals(35, EllenoManager.bleClient().glassInfo.glassBatteryLevel)
            glasses.setCharging(false)
            assertTrue(DeviceShadows.waitUntil { seen?.glassCharging == false })
        } finally {
            // Unregistered even when an assertion fails, since the client outlives this test and
            // would keep the listener.
            EllenoManager.bleClient().unRegisterGlassInfoChange(listener)
        }
    }

    @Test
    fun job17_brightnessLevelReachesTheGlassesAndIsSaved() {
        connect()
        // HomeFragment's BrightnessAdjustView.onBrightChange(progress = 4), auto brightness off
        val config = EllenoManager.localData().settingConfig
        config.brightnessAuto = false
        // Bar position 4 becomes index 3; the glasses then hold 3 and the saved settings hold
        // TYPE_LEVEL3.
        config.brightnessLevel = GlassSettingConst.getBrighLevel(4 - 1)
        EllenoManager.command().setBrightnessLevel(config.brightnessLevel)

        assertTrue(DeviceShadows.waitUntil {
            // Both the glasses' value and the phone's copy in glassInfo must change, so the phone
            // has read the new level back.
            glasses.settings["BRIGHTNESS_LEVEL"] == 3 && EllenoManager.bleClient().glassInfo.brightnessLevel == 3
        })
        // what GlassConfigManager wrote to its MMKV store (the store it opened when first used in this JVM)
        val store = GlassConfigManager::class.java.getDeclaredField("mmkv").apply { isAccessible = true }.get(GlassConfigManager) as MMKV
        // The settings are saved as JSON under key_glass_settings, with the brightness level
        // written as its name, hence the string compare.
        val saved = JsonParser.parseString(store.decodeString("key_glass_settings")).asJsonObject
        assertEquals("TYPE_LEVEL3", saved.get("brightnessLevel").asString)
    }

    @Test
    fun job19_silentModeSwitchReachesTheGlasses() {
        connect()
        val info = EllenoManager.bleClient().glassInfo
        // HomeFragment's switchMute.onSwitch(true)
        if (info.isSlienceMode() != true) {
            val mode = GlassSettingConst.GlassSystemMode.TYPE_SILENCE
            EllenoManager.command().setGlassSystemMode(mode)
            EllenoManager.localData().settingConfig.arSystemMode = mode
        }
        // info is the client's live glassInfo object, so isSlienceMode turns true only once the
        // glasses report mode 2.
        assertTrue(DeviceShadows.waitUntil { glasses.settings["AR_SYSTEM_MODE"] == 2 && info.isSlienceMode() })
        assertTrue(EllenoManager.localData().settingConfig.isSilenceMode)
        // and back to normal
        EllenoManager.command().setGlassSystemMode(GlassSettingConst.GlassSystemMode.TYPE_NORMAL)
        EllenoManager.localData().settingConfig.arSystemMode = GlassSettingConst.GlassSystemMode.TYPE_NORMAL
        assertTrue(DeviceShadows.waitUntil { glasses.settings["AR_SYSTEM_MODE"] == 0 && !info.isSlienceMode() })
    }

    @Test
    fun commandWithoutConnectedGlassesIsNotSent() {
        // Installs the glasses shadows without connecting, so the device exists but no link is
        // open.
        DeviceShadows.install(glasses)
        assertFalse(EllenoManager.bleClient().isConnect())
        EllenoManager.command().setBrightnessLevel(GlassSettingConst.BrightnessLevel.TYPE_LEVEL0)
        EllenoManager.command().restartGlass()
        // A condition that never holds, used only to give any stray command 500 ms to arrive
        // before checking that none did.
        DeviceShadows.waitUntil(500) { false }
        assertTrue(glasses.commands.isEmpty())
        assertEquals(0, glasses.restarts)
        // Brightness still at 2 shows the level command never reached the glasses.
        assertEquals(2, glasses.settings["BRIGHTNESS_LEVEL"])
    }
}
