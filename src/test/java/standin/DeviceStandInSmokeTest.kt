package standin

import android.bluetooth.BluetoothDevice
import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.base_lib.BaseApplication
import com.ixlevel.base_lib.manager.EllenoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The glasses and pen stand-ins under the app's own BLE classes, joined as BaseApplication joins them: a scan finds
 * the glasses, GlassBtConnectManager connects them, the phone's commands arrive decoded and the glasses' answers
 * (settings, status) reach the phone's GlassInfoEntity; the pen connects by its MAC and its keys reach the listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, shadows = [DeviceShadows.StandInBluetoothDevice::class])
class DeviceStandInSmokeTest {

    private val glasses = GlassesStandIn()
    private val pen = PenStandIn()

    @After
    fun tearDown() {
        EllenoManager.bleConnManage().disconnect()
        DeviceShadows.uninstall()
    }

    @Test
    fun glassesAndPenRunUnderTheAppsBleCode() {
        DeviceShadows.install(glasses, pen)

        var found: BluetoothDevice? = null
        EllenoManager.bleConnManage().startScan { found = it }
        assertTrue("scan finds the glasses", DeviceShadows.waitUntil { found != null })
        EllenoManager.bleConnManage().stopScan()
        assertEquals(glasses.address, found!!.address)

        EllenoManager.bleConnManage().connectBle(found!!)
        val info = EllenoManager.bleClient().glassInfo
        assertTrue("connected, status and settings synced", DeviceShadows.waitUntil {
            EllenoManager.bleClient().isConnect() && info.glassBatteryLevel == 80 && info.version == "1.0.0"
        })
        // on connect the client sends time, settings, status and message-count requests
        assertTrue(glasses.commands.map { it.type }.containsAll(listOf(0x04, 0x03, 0x07, 0x08)))

        // a command: the glasses store the setting and echo it; a status change reaches the phone
        EllenoManager.command().setBrightnessLevel(GlassSettingConst.BrightnessLevel.TYPE_LEVEL4)
        glasses.setCharging(true)
        assertTrue(DeviceShadows.waitUntil { info.brightnessLevel == 4 && info.glassCharging })
        assertEquals(4, glasses.settings["BRIGHTNESS_LEVEL"])
        val setting = glasses.commands(0x03).last { it.tlv(0x01)?.string() == "BRIGHTNESS_LEVEL" }
        assertEquals(4, setting.tlv(0x02)!!.int())

        // the power double-click reaches the client's callback
        var clicked = false
        EllenoManager.bleClient().setDBPoowerClick { clicked = true }
        glasses.doubleClickPower()
        assertTrue(DeviceShadows.waitUntil { clicked })

        // the pen, by its MAC, and one key
        EllenoManager.blePenConnManage().connectBle(pen.address)
        assertTrue(DeviceShadows.waitUntil {
            EllenoManager.blePenClient().isConnect() && EllenoManager.blePenClient().dataInfo.batteryLevel == 90
        })
        var down = 0
        EllenoManager.blePenClient().setOnKeyListener(object : BlePenClient.OnKeyListener {
            override fun onKeyDown() { down++ }
            override fun onKeyUp() {}
            override fun onKeyBack() {}
        })
        pen.pressDown()
        assertTrue(DeviceShadows.waitUntil { down == 1 })

        // the glasses drop the link: the phone sees the disconnect
        glasses.disconnect()
        assertTrue(DeviceShadows.waitUntil { !EllenoManager.bleClient().isConnect() })
    }
}
