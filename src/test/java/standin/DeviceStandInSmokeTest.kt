package standin

import android.bluetooth.BluetoothDevice
import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.base_lib.BaseApplication
import com.ixlevel.aiglass.utils.GlassLogUtils
import com.ixlevel.aiglass.utils.ota_manager.device.bluzdevice.BluzDeviceBle
import com.ixlevel.aiglass.utils.ota_manager.factory.IBluzDevice
import com.ixlevel.aiglass.utils.ota_manager.ota.OTAManager
import com.ixlevel.aiglass.utils.ota_manager.ota.OtaStatus
import com.ixlevel.aiglass.utils.ota_manager.util.RemoteStatus
import com.ixlevel.base_lib.manager.EllenoManager
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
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
        // The scan callback just keeps the last device found; the assertion below checks that it
        // is the glasses' address.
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
        assertTrue(DeviceShadows.waitUntil { glasses.commands.map { it.type }.containsAll(listOf(0x04, 0x03, 0x07, 0x08)) })

        // a command: the glasses store the setting and echo it; a status change reaches the phone
        EllenoManager.command().setBrightnessLevel(GlassSettingConst.BrightnessLevel.TYPE_LEVEL4)
        glasses.setCharging(true)
        assertTrue(DeviceShadows.waitUntil { info.brightnessLevel == 4 && info.glassCharging })
        assertEquals(4, glasses.settings["BRIGHTNESS_LEVEL"])
        // The brightness command is picked out of the settings commands by its TLV 0x01 name; its
        // TLV 0x02 must carry the level 4 that TYPE_LEVEL4 sent.
        val setting = glasses.commands(0x03).last { it.tlv(0x01)?.string() == "BRIGHTNESS_LEVEL" }
        assertEquals(4, setting.tlv(0x02)!!.int())

        // the power double-click reaches the client's callback
        var clicked = false
        // The callback is set after the link is up, so only the double-click below can set
        // clicked.
        EllenoManager.bleClient().setDBPoowerClick { clicked = true }
        glasses.doubleClickPower()
        assertTrue(DeviceShadows.waitUntil { clicked })

        // the pen, by its MAC, and one key
        EllenoManager.blePenConnManage().connectBle(pen.address)
        // The pen connects by address without a scan; battery 90 shows its status has reached the
        // client's dataInfo.
        assertTrue(DeviceShadows.waitUntil {
            EllenoManager.blePenClient().isConnect() && EllenoManager.blePenClient().dataInfo.batteryLevel == 90
        })
        var down = 0
        EllenoManager.blePenClient().setOnKeyListener(object : BlePenClient.OnKeyListener {
            override fun onKeyDown() { down++ }
            override fun onKeyUp() {}
            override fun onKeyBack() {}
        })
        // down == 1 checks that one press gives exactly one onKeyDown.
        pen.pressDown()
        assertTrue(DeviceShadows.waitUntil { down == 1 })

        // the glasses drop the link: the phone sees the disconnect
        glasses.disconnect()
        assertTrue(DeviceShadows.waitUntil { !EllenoManager.bleClient().isConnect() })
    }

    @Test
    fun glassesSendTheirLogsAndTakeAFirmwareUpdate() {
        // A 16-byte batch makes the glasses send their logs in several parts, so the client has to
        // ask to continue.
        glasses.logBatchBytes = 16
        DeviceShadows.install(glasses)
        GlassLogUtils.initLog()
        // The glasses are connected from the adapter's cached device, with no scan.
        EllenoManager.bleConnManage().connectBle(android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(glasses.address))
        // on connect GlassLogUtils asks for the logs (0x22) and asks to continue (0x10) while the glasses have more
        assertTrue(DeviceShadows.waitUntil { glasses.logRequests.contains(0x22) && glasses.logRequests.contains(0x10) })

        // the firmware update as GlassOtaVM runs it: its own GATT client (BluzDeviceBle) and OTAManager
        val device = EllenoManager.bleClient().connectDevice!!
        // The device is read before the first link is dropped, so the OTA client can connect to it
        // alone.
        EllenoManager.bleConnManage().disconnect()
        val io = BluzDeviceBle()
        var serviceReady = false
        io.setOnConnectStateListener(object : IBluzDevice.OnConnectStateListener {
            // Services are discovered only after connect succeeds; serviceReady is set once they
            // are found.
            override fun onConnectSuccess(gatt: android.bluetooth.BluetoothGatt?) { gatt?.discoverServices() }
            override fun onConnectFail() {}
        })
        io.setOnServiceConnectListener(object : IBluzDevice.OnServiceConnectListener {
            override fun onServiceConnected() { serviceReady = true }
            override fun onServiceConnectFail() {}
        })
        io.connect(device)
        assertTrue(DeviceShadows.waitUntil { serviceReady })

        val image = firmware("1.2.7", "AIG01", 3000)
        val statuses = mutableListOf<OtaStatus>()
        var remote: RemoteStatus? = null
        val ota = OTAManager(io)
        ota.setOTAListener(object : OTAManager.OTAListener {
            override fun onProgress(current: Int, total: Int) {}
            override fun onAudioDataReceived(psn: Int, len: Int, data: ByteArray?) {}
            override fun onStatus(status: OtaStatus) { statuses.add(status) }
            override fun onRemoteStatusReceived(status: RemoteStatus) { remote = status }
            override fun onWriteBytes(count: Int) {}
            override fun onError(errcode: Int, errmsg: String?) {}
        })
        ota.prepare()
        assertTrue(DeviceShadows.waitUntil { statuses.contains(OtaStatus.STATE_PREPARED) })
        assertEquals("1.0.0", remote!!.versionName)
        ota.setOTAFile(image.path)
        ota.upgrade()
        // The transfer of the 3000-byte image gets 15 s instead of the default 5 s.
        assertTrue(DeviceShadows.waitUntil(15000) { statuses.contains(OtaStatus.STATE_TRANSFERRED) })
        assertArrayEquals(image.readBytes(), glasses.installedImage)
        // The installed version should match the version_code in the image's XML.
        assertTrue(DeviceShadows.waitUntil { glasses.versionName() == "1.2.7" })
        ota.release()
    }

    /** A firmware file as ActVersion reads it: head name, bin size, XML offset and size, XML with the version. */
    private fun firmware(version: String, board: String, size: Int): File {
        // For "1.2.7" and "AIG01" the XML is 64 bytes long, so with offset 64 it fills bytes 64 to
        // 127.
        val xml = "<version_code>$version</version_code><board_name>$board</board_name>".toByteArray()
        // Filler byte i is (i * 7) truncated to a byte; for example i = 40 gives 280, which
        // becomes 24.
        val bytes = ByteArray(size) { (it * 7).toByte() }
        "AIGFW\u0000\u0000\u0000".toByteArray().copyInto(bytes, 0)
        // Offsets 20, 48 and 52 get little-endian ints: the bin size (3000), the XML offset (64)
        // and the XML length (64).
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).putInt(20, size).putInt(48, 64).putInt(52, xml.size)
        xml.copyInto(bytes, 64)
        // The file is deleted when the JVM exits, not when the test ends.
        return File.createTempFile("glass", ".bin").apply { writeBytes(bytes); deleteOnExit() }
    }
}
