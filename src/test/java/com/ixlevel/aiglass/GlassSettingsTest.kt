/*
 * Checks, under Robolectric, that the system mode page, the auto screen-off page and the factory
 * reset page send their choices to a GlassesStandIn and update the app's local settings. Each test
 * first connects through AppHarness.connectGlasses. It then drives a view model or an activity and
 * polls the glasses' settings map with DeviceShadows.waitUntil, because the commands arrive
 * asynchronously. The reset test also reads GlassConfigManager's private MMKV store by reflection
 * to see which keys are removed. tearDown disconnects and removes the shadows, so the next test
 * starts with no link and no installed glasses.
 */
package com.ixlevel.aiglass

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.dialog.CommonDialog
import com.ixlevel.aiglass.ui.settings.SettingResetActivity
import com.ixlevel.aiglass.ui.settings.state.SettingAutoScreenOffUIState
import com.ixlevel.aiglass.ui.settings.state.SettingModeUIState
import com.ixlevel.aiglass.ui.settings.vm.SettingAutoScreenOffVM
import com.ixlevel.aiglass.ui.settings.vm.SettingModeVM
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

/** Jobs 46 (system mode), 47 (auto screen-off) and 48 (factory reset) against the glasses stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, shadows = [DeviceShadows.StandInBluetoothDevice::class])
class GlassSettingsTest {

    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * glasses and no setting changed by one test is seen by another.
     */
    private val glasses = GlassesStandIn()

    @After
    fun tearDown() {
        // EllenoManager's connection outlives this test instance, so it is closed here before the
        // device shadows are removed.
        EllenoManager.bleConnManage().disconnect()
        DeviceShadows.uninstall()
    }

    /**
     * Fails the test at once when the glasses do not connect and sync, rather than letting later
     * waits time out on an empty link.
     */
    private fun connect() = assertTrue("connected and synced", AppHarness.connectGlasses(glasses))

    /**
     * GlassConfigManager keeps its MMKV instance in a private field named mmkv; reading that same
     * instance by reflection lets the test see exactly the keys the app wrote or removed.
     */
    private fun store(): MMKV =
        GlassConfigManager::class.java.getDeclaredField("mmkv").apply { isAccessible = true }.get(GlassConfigManager) as MMKV

    @Test
    fun job46_modePickedOnTheModePageReachesTheGlasses() {
        connect()
        val vm = SettingModeVM().apply { init(SettingModeUIState()) }
        // The item list is indexed from 0, while modeSelected counts from 1: items[2] later reads
        // back as selection 3.
        val items = vm.mState.modeItem.get()!!
        // "do not disturb" (item 2)
        vm.onSettingModeChanged.onSettingItemSelected(null, items[1])
        assertTrue(DeviceShadows.waitUntil { glasses.settings["AR_SYSTEM_MODE"] == 1 })
        // The local config keeps the constant, while the glasses hold the plain number checked
        // just above.
        assertEquals(GlassSettingConst.GlassSystemMode.TYPE_NOT_DISTURB, EllenoManager.localData().settingConfig.arSystemMode)
        // "silent" (item 3), and a new page shows it selected
        vm.onSettingModeChanged.onSettingItemSelected(null, items[2])
        assertTrue(DeviceShadows.waitUntil { glasses.settings["AR_SYSTEM_MODE"] == 2 })
        // A fresh view model reads the stored mode, so selection 3 proves the choice was saved and
        // not only held in vm.
        assertEquals(3, SettingModeVM().apply { init(SettingModeUIState()) }.mState.modeSelected.get())
        // back to standard
        vm.onSettingModeChanged.onSettingItemSelected(null, items[0])
        assertTrue(DeviceShadows.waitUntil { glasses.settings["AR_SYSTEM_MODE"] == 0 })
    }

    @Test
    fun job47_screenOffTimeReachesTheGlasses() {
        connect()
        val vm = SettingAutoScreenOffVM().apply { init(SettingAutoScreenOffUIState()) }
        // Items are again indexed from 0 and autoScreenOffSelected counts from 1, so items[2]
        // reads back as 3 below.
        val items = vm.mState.autoScreenOffItem.get()!!
        // "30 seconds"
        vm.onSettingAutoScreenOffChanged.onSettingItemSelected(null, items[2])
        // Index 2 arrives on the glasses as 30 and is kept locally as TYPE_LEVEL2.
        assertTrue(DeviceShadows.waitUntil { glasses.settings["SCREEN_OFF_TIME"] == 30 })
        assertEquals(GlassSettingConst.ScreenOffTime.TYPE_LEVEL2, EllenoManager.localData().settingConfig.screenOffTime)
        assertEquals(3, SettingAutoScreenOffVM().apply { init(SettingAutoScreenOffUIState()) }.mState.autoScreenOffSelected.get())
        // "5 seconds"
        vm.onSettingAutoScreenOffChanged.onSettingItemSelected(null, items[0])
        assertTrue(DeviceShadows.waitUntil { glasses.settings["SCREEN_OFF_TIME"] == 5 })
    }

    @Test
    fun job48_factoryResetResetsTheGlassesAndRemovesLocalData() {
        connect()
        // a changed glasses setting and local data that the reset must clear
        EllenoManager.command().setScreenOffTime(GlassSettingConst.ScreenOffTime.TYPE_LEVEL3)
        EllenoManager.localData().settingConfig.screenOffTime = GlassSettingConst.ScreenOffTime.TYPE_LEVEL3
        // Saving the device record writes key_glass_ble_device, one of the two keys the reset must
        // remove.
        EllenoManager.localData().saveGlassBleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(glasses.address))
        assertTrue(DeviceShadows.waitUntil { glasses.settings["SCREEN_OFF_TIME"] == 60 })
        assertTrue(store().containsKey("key_glass_settings"))
        val app = RuntimeEnvironment.getApplication()
        // A file in the app's external files dir that the reset must delete; its removal is polled
        // after the link drops.
        val leftover = File(app.getExternalFilesDir(null), "photos/a.jpg").apply { parentFile!!.mkdirs(); writeText("x") }

        val activity = AppHarness.launch<SettingResetActivity>(Intent(app, SettingResetActivity::class.java))
        // the reset button (the title shows the same words but takes no tap)
        AppHarness.tap(AppHarness.views(activity.window.decorView).first {
            it is android.widget.TextView && it.text.toString() == app.getString(R.string.restore_factory_settings) && it.hasOnClickListeners()
        })
        // The button only opens a confirmation dialog; nothing is sent until its confirm button is
        // tapped.
        val dialog = AppHarness.latestDialog() as CommonDialog
        AppHarness.tap(dialog.binding.tvConfirm)

        // RST becomes nonzero once the glasses take the reset command, and SCREEN_OFF_TIME back at
        // 15 shows their settings were restored.
        assertTrue(DeviceShadows.waitUntil { (glasses.settings["RST"] as Int) != 0 })
        assertEquals(15, glasses.settings["SCREEN_OFF_TIME"])
        // The disconnect and the file removal come later than the command, so both are polled
        // together for up to 10 s.
        assertTrue(AppHarness.waitUntil(10000) { !EllenoManager.bleClient().isConnect() && !leftover.exists() })
        assertFalse(store().containsKey("key_glass_settings"))
        assertFalse(store().containsKey("key_glass_ble_device"))
        assertTrue(AppHarness.waitUntil(3000) { activity.isFinishing })
    }
}
