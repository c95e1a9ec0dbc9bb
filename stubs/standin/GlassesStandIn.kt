/*
 * Stand-in for the smart glasses (a BLE peripheral): their advertising, their GATT services (the glasses service of
 * BluetoothConstants with its command, notify, audio and log characteristics, and the firmware-update service that
 * BluzDeviceBle uses) and their firmware's side of the app's protocol (PacketCommandUtils / PacketParseUtils,
 * GlassLogUtils, OTAManager). It keeps every command the phone writes, decoded (type and TLVs), keeps its own
 * settings, status, page, texts and messages, answers as the glasses do, and sends the events the app handles
 * (keys, the power double-click, microphone frames, log lines, a disconnect). Under Robolectric it is joined to the
 * phone's Bluetooth stack by src/test/java/standin/DeviceShadows.kt.
 *
 * Protocol (from the app's code):
 *   packet   = [0] 0x01 | [1] type | [2] 0x00 phone->glasses, 0x80 glasses->phone | [3..4] content length LE | TLVs
 *   TLV      = type (1) | length (2, LE) | value (numbers LE, strings UTF-8)
 *   commands : 0x01 open page, 0x03 setting (empty = send every setting), 0x04 time, 0x05 weather, 0x06 system,
 *              0x07 status request, 0x08 message count, 0x09 notification, 0x0A mic, 0x0B text,
 *              0x0C teleprompter timer, 0x0D navigation, 0x0E firmware-update notify.
 *   answers  : 0x80 general response (TLV1 command, TLV2 1 = done / 0 = refused) to every command,
 *              0x83 one setting (TLV1 name, TLV2 0x02 int32 / 0x03 bool / 0x04 string / 0x05 bytes),
 *              0x87 one status (TLV 0x01 battery, 0x02 worn, 0x03 charging), 0x88 message count (TLV1).
 *   events   : 0x82 key (TLV1 key code), 0x86 power double-click ([5] 1 start / 2 stop / 3 close, then the time).
 *   log      : phone writes 1D cmd 01 00 00 (0x22 send the logs, 0x10 continue); the glasses answer on the log
 *              characteristic with 1D F0 81 (start: [5] 1 error log / 0 normal log, [6..7] batch, text from [8]),
 *              plain text packets, 1D F2 81 ([8..11] bytes still to send: the phone asks to continue), 1D F1 81 00 00
 *              (end). The error log comes first, then the normal log.
 *   OTA      : frames [cmd][length LE16][payload] both ways (OTAManager): 0x01 status -> 0x81, 0x02 start (JSON
 *              header) -> 0x82 [result], 0x03 data [offset LE32][bytes] -> 0x83 [result][received LE32], 0x04 end
 *              [total LE32][crc32 LE32] -> 0x84 [result], 0x05 cancel. Results: 0 ok, 1 package invalid (board),
 *              3 battery below the threshold, 4 block out of order, 5 size or checksum wrong, 6 not started.
 *              After a good end the glasses install the image (their version becomes the header's) and restart.
 */
package standin

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.elleno.ble_lib.const_.BluetoothConstants
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32

class GlassesStandIn(
    address: String = "C0:FF:EE:00:47:01",
    name: String = "AIGlass-4701",
) : BleDeviceStandIn(address, name) {

    /** One TLV of a packet. */
    class Tlv(val type: Int, val value: ByteArray) {
        /** The value as an unsigned little-endian number (1, 2 or 4 bytes) or signed (8 bytes). */
        fun int(): Int = when (value.size) {
            1 -> value[0].toInt() and 0xFF
            2 -> ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).short.toInt() and 0xFFFF
            4 -> ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).int
            8 -> ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).long.toInt()
            else -> throw IllegalArgumentException("no number of ${value.size} bytes")
        }

        fun long(): Long = if (value.size == 8) ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).long else int().toLong()

        fun string(): String = value.toString(Charsets.UTF_8)

        fun bool(): Boolean = value.isNotEmpty() && value[0].toInt() != 0

        override fun toString() = "%02X:%s".format(type, value.joinToString("") { "%02X".format(it) })
    }

    /** One command the phone wrote, decoded. */
    class Command(val type: Int, val tlvs: List<Tlv>, val raw: ByteArray) {
        fun tlv(type: Int): Tlv? = tlvs.firstOrNull { it.type == type }

        override fun toString() = "Command(%02X %s)".format(type, tlvs)
    }

    /** A phone notification shown by the glasses. */
    data class Message(val id: Int, val appName: String, val title: String, val text: String, val time: Long)

    /** A text shown on a page: page id, display mode (1 page, 2 line down, 3 line up, 4 generating), percent. */
    data class Text(val page: Int, val mode: Int, val percent: Int, val text: String)

    // ---- what the phone sent ----

    /** Every command packet, decoded, in order. */
    val commands = CopyOnWriteArrayList<Command>()

    /** Every request on the log channel (its command byte). */
    val logRequests = CopyOnWriteArrayList<Int>()

    /** Every OTA frame the phone sent: command and payload. */
    val otaFrames = CopyOnWriteArrayList<Pair<Int, ByteArray>>()

    fun commands(type: Int): List<Command> = commands.filter { it.type == type }

    // ---- the glasses' own state ----

    /** Settings by the names of the setting sync; values Int, Boolean, String or ByteArray (AR_VERSION). */
    val settings: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap(defaultSettings(name))

    @Volatile var battery = 80
        private set
    @Volatile var worn = true
        private set
    @Volatile var charging = false
        private set

    @Volatile var page = PAGE_HOME
        private set
    @Volatile var micOpen = false
        private set
    val texts = CopyOnWriteArrayList<Text>()
    val messages = CopyOnWriteArrayList<Message>()
    /** Local time the phone set (year, month, day, hour, minute, second) and its offset from UTC in minutes. */
    @Volatile var clock: List<Int>? = null
        private set
    @Volatile var utcOffsetMinutes = 0
        private set
    /** Weather items by TLV type (1 temperature in Kelvin, 2 weather type). */
    val weather: MutableMap<Int, Int> = java.util.concurrent.ConcurrentHashMap()
    /** Teleprompter countdown in seconds while it runs, else null. */
    @Volatile var countdown: Int? = null
        private set
    /** Navigation fields by TLV type (1 direction, 2 distance, 3 speed, 4 text, 5 remaining, 6 mode, 7 time). */
    val navigation: MutableMap<Int, String> = java.util.concurrent.ConcurrentHashMap()
    @Volatile var updateNotified = false
        private set
    @Volatile var restarts = 0
        private set

    /** Logs the glasses keep; sent when the phone asks (see the header). */
    @Volatile var errorLog = "E 00:00:01 boot: watchdog reset\n"
    @Volatile var normalLog = "I 00:00:00 boot: firmware started\nI 00:00:02 ble: advertising\n"
    /** Bytes of log sent before the glasses wait for the phone's "continue". */
    @Volatile var logBatchBytes = 512

    /** Battery needed for a firmware update (sent in the OTA status). */
    @Volatile var otaBatteryThreshold = 30
    @Volatile var boardName = "AIG01"
    @Volatile var hardwareRev = "B"
    /** The last image installed by OTA. */
    @Volatile var installedImage: ByteArray? = null
        private set

    private var logSession: LogSession? = null
    private var ota: OtaTransfer? = null

    private class LogSession(val mode: Int, val text: ByteArray, val next: LogSession?) {
        var sent = 0
        var batch = 0
    }

    private class OtaTransfer(val header: String) {
        val image = ByteArrayOutputStream()
    }

    override fun advertisedServices(): List<UUID> = BluetoothConstants.UUID_GLASS_TAGS

    override fun buildServices(): List<BluetoothGattService> = listOf(
        service(
            BluetoothConstants.UUID_GLASS_SERVICE,
            characteristic(BluetoothConstants.UUID_GLASS_WRITE, WRITE),
            characteristic(BluetoothConstants.UUID_GLASS_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
            characteristic(BluetoothConstants.UUID_GLASS_AUDIO_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
            characteristic(BluetoothConstants.UUID_GLASS_LOG_WRITE, WRITE),
            characteristic(BluetoothConstants.UUID_GLASS_LOG_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
        ),
        service(
            OTA_SERVICE,
            characteristic(OTA_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE),
            characteristic(OTA_READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ),
        ),
    )

    override fun packetLength(uuid: UUID, buffer: ByteArray): Int? = when (uuid) {
        BluetoothConstants.UUID_GLASS_WRITE -> framed(buffer, 0x01)
        BluetoothConstants.UUID_GLASS_LOG_WRITE -> framed(buffer, 0x1D)
        OTA_WRITE -> if (buffer.size < 3) 3 else 3 + le16(buffer, 1)
        else -> null
    }

    private fun framed(buffer: ByteArray, header: Int): Int = when {
        buffer[0].toInt() and 0xFF != header -> 0
        buffer.size < 5 -> 5
        else -> 5 + le16(buffer, 3)
    }

    override fun onWrite(link: Link, uuid: UUID, value: ByteArray) {
        when (uuid) {
            BluetoothConstants.UUID_GLASS_WRITE -> onCommand(link, value)
            BluetoothConstants.UUID_GLASS_LOG_WRITE -> onLogRequest(link, value)
            OTA_WRITE -> onOtaFrame(link, value)
        }
    }

    override fun onLinkDown(link: Link) {
        if (links.none { it.connected }) {
            micOpen = false
            logSession = null
        }
    }

    // ---- commands ----

    private fun onCommand(link: Link, packet: ByteArray) {
        val type = packet[1].toInt() and 0xFF
        val tlvs = parseTlvs(packet, 5, 5 + le16(packet, 3))
        val command = Command(type, tlvs, packet)
        commands.add(command)
        val done: Boolean = when (type) {
            0x01 -> command.tlv(0x01)?.let { page = it.int(); true } ?: false
            0x03 -> onSetting(link, command)
            0x04 -> command.tlv(0x01)?.takeIf { it.value.size == 7 }?.let { t ->
                val v = t.value
                clock = listOf(le16(v, 0), v[2].toInt(), v[3].toInt(), v[4].toInt(), v[5].toInt(), v[6].toInt())
                command.tlv(0x02)?.let { utcOffsetMinutes = it.value.let { o -> ByteBuffer.wrap(o).order(ByteOrder.LITTLE_ENDIAN).short.toInt() } }
                true
            } ?: false
            0x05 -> if (tlvs.isEmpty()) false else { tlvs.forEach { weather[it.type] = it.int() }; true }
            0x06 -> if (command.tlv(0x01)?.int() == 1) { restart(); true } else false
            0x07 -> {
                sendStatus(link, STATUS_BATTERY)
                sendStatus(link, STATUS_WORN)
                sendStatus(link, STATUS_CHARGING)
                true
            }
            0x08 -> { sendMessageCount(link); true }
            0x09 -> onMessage(link, command)
            0x0A -> command.tlv(0x01)?.let { micOpen = it.int() == 1; true } ?: false
            0x0B -> command.tlv(0x04)?.let {
                texts.add(Text(command.tlv(0x01)?.int() ?: page, command.tlv(0x02)?.int() ?: 1, command.tlv(0x03)?.int() ?: 100, it.string()))
                true
            } ?: false
            0x0C -> when {
                command.tlv(0x01) != null -> { countdown = command.tlv(0x01)!!.int(); true }
                command.tlv(0x02) != null -> { countdown = null; true }
                else -> false
            }
            0x0D -> { tlvs.forEach { navigation[it.type] = if (it.type == 0x01 || it.type == 0x06) it.int().toString() else it.string() }; true }
            0x0E -> { updateNotified = true; true }
            else -> false
        }
        send(link, packet(0x80, byteTlv(0x01, type), byteTlv(0x02, if (done) 1 else 0)))
    }

    /** Empty: every setting is sent. Else the setting is stored (when its value has the setting's type) and echoed. */
    private fun onSetting(link: Link, command: Command): Boolean {
        if (command.tlvs.isEmpty()) {
            settings.keys.toList().forEach { sendSetting(link, it) }
            return true
        }
        val name = command.tlv(0x01)?.string() ?: return false
        val valueTlv = command.tlvs.firstOrNull { it.type in 0x02..0x05 } ?: return false
        val value: Any = when (valueTlv.type) {
            0x02 -> valueTlv.int()
            0x03 -> valueTlv.bool()
            0x04 -> valueTlv.string()
            else -> valueTlv.value
        }
        val current = settings[name] ?: return false
        if (current::class != value::class || name == "AR_VERSION" || name == "sn_epd" || name == "AR_TYPE") return false
        if (name == "RST") {
            val keep = settings.filterKeys { it in FACTORY_KEYS }
            settings.clear()
            settings.putAll(defaultSettings(this.name))
            settings.putAll(keep)
            settings["RST"] = (System.currentTimeMillis() / 1000).toInt()
            messages.clear()
            settings.keys.toList().forEach { sendSetting(link, it) }
            return true
        }
        settings[name] = value
        if (name == "AR_NAME") this.name = value as String
        sendSetting(link, name)
        return true
    }

    private fun onMessage(link: Link, command: Command): Boolean {
        val id = command.tlv(0x01)?.int() ?: return false
        messages.add(
            Message(
                id,
                command.tlv(0x02)?.string() ?: "",
                command.tlv(0x03)?.string() ?: "",
                command.tlv(0x04)?.string() ?: "",
                command.tlv(0x05)?.long() ?: 0L
            )
        )
        sendMessageCount(link)
        return true
    }

    private fun restart() {
        restarts++
        post(100) {
            disconnectAll()
            page = PAGE_HOME
            micOpen = false
            countdown = null
            texts.clear()
        }
    }

    private fun sendSetting(link: Link, name: String) {
        val value = settings[name] ?: return
        val valueTlv = when (value) {
            is Int -> PacketTlv(0x02, le32(value))
            is Boolean -> PacketTlv(0x03, byteArrayOf(if (value) 1 else 0))
            is String -> PacketTlv(0x04, value.toByteArray(Charsets.UTF_8))
            is ByteArray -> PacketTlv(0x05, value)
            else -> return
        }
        send(link, packet(0x83, PacketTlv(0x01, name.toByteArray(Charsets.UTF_8)), valueTlv))
    }

    private fun sendStatus(link: Link, status: Int) {
        val value = when (status) {
            STATUS_BATTERY -> battery
            STATUS_WORN -> if (worn) 1 else 0
            else -> if (charging) 1 else 0
        }
        send(link, packet(0x87, byteTlv(status, value)))
    }

    private fun sendMessageCount(link: Link) {
        send(link, packet(0x88, byteTlv(0x01, messages.size.coerceAtMost(255))))
    }

    private fun send(link: Link, packet: ByteArray) {
        notify(link, BluetoothConstants.UUID_GLASS_NOTIFY, packet)
    }

    // ---- log channel ----

    private fun onLogRequest(link: Link, packet: ByteArray) {
        val cmd = packet[1].toInt() and 0xFF
        logRequests.add(cmd)
        when (cmd) {
            LOG_SEND -> {
                logSession = LogSession(1, errorLog.toByteArray(), LogSession(0, normalLog.toByteArray(), null))
                sendLogBatch(link)
            }
            LOG_CONTINUE -> if (logSession != null) sendLogBatch(link)
        }
    }

    private fun sendLogBatch(link: Link) {
        val session = logSession ?: return
        val room = (link.mtu - 3).coerceAtLeast(20)
        val end = minOf(session.text.size, session.sent + logBatchBytes)
        var offset = session.sent
        if (session.sent == 0) {
            val first = minOf(end, offset + room - 8)
            val content = byteArrayOf(session.mode.toByte(), (session.batch and 0xFF).toByte(), (session.batch shr 8).toByte()) +
                session.text.copyOfRange(offset, first)
            notify(link, BluetoothConstants.UUID_GLASS_LOG_NOTIFY, logPacket(0xF0, content))
            offset = first
        }
        while (offset < end) {
            var stop = minOf(end, offset + room)
            if (end - stop in 1..4) stop = end - 5 // every packet the app reads has at least 5 bytes
            if (stop - offset < 5) stop = end
            notify(link, BluetoothConstants.UUID_GLASS_LOG_NOTIFY, session.text.copyOfRange(offset, stop))
            offset = stop
        }
        session.sent = end
        session.batch++
        val remaining = session.text.size - session.sent
        if (remaining > 0) {
            val content = byteArrayOf(session.mode.toByte(), (session.batch and 0xFF).toByte(), (session.batch shr 8).toByte()) + le32(remaining)
            notify(link, BluetoothConstants.UUID_GLASS_LOG_NOTIFY, logPacket(0xF2, content))
            return
        }
        notify(link, BluetoothConstants.UUID_GLASS_LOG_NOTIFY, logPacket(0xF1, ByteArray(0)))
        logSession = session.next
        if (logSession != null) sendLogBatch(link)
    }

    private fun logPacket(cmd: Int, content: ByteArray): ByteArray =
        byteArrayOf(0x1D, cmd.toByte(), 0x81.toByte(), (content.size and 0xFF).toByte(), (content.size shr 8).toByte()) + content

    // ---- firmware update ----

    private fun onOtaFrame(link: Link, frame: ByteArray) {
        val cmd = frame[0].toInt() and 0xFF
        val payload = frame.copyOfRange(3, frame.size)
        otaFrames.add(cmd to payload)
        when (cmd) {
            0x01 -> {
                val status = ByteArrayOutputStream()
                status.write(otaBatteryThreshold)
                status.write(le32(versionCode()))
                status.write(le32(0))
                listOf(boardName, hardwareRev, versionName()).forEach { status.write(it.toByteArray(Charsets.UTF_8)); status.write(0) }
                otaReply(link, 0x81, status.toByteArray())
            }
            0x02 -> {
                val header = payload.toString(Charsets.UTF_8)
                val board = try {
                    JsonParser.parseString(header).asJsonObject.get("boardName")?.asString
                } catch (e: Exception) {
                    null
                }
                val result = when {
                    board == null || board != boardName -> 1
                    battery < otaBatteryThreshold -> 3
                    else -> 0
                }
                ota = if (result == 0) OtaTransfer(header) else null
                otaReply(link, 0x82, byteArrayOf(result.toByte()))
            }
            0x03 -> {
                val transfer = ota
                val result = when {
                    transfer == null -> 6
                    payload.size < 4 || le32(payload, 0) != transfer.image.size() -> 4
                    else -> { transfer.image.write(payload, 4, payload.size - 4); 0 }
                }
                otaReply(link, 0x83, byteArrayOf(result.toByte()) + le32(transfer?.image?.size() ?: 0))
            }
            0x04 -> {
                val transfer = ota
                val image = transfer?.image?.toByteArray()
                val crc = CRC32().apply { image?.let { update(it) } }.value.toInt()
                val result = when {
                    transfer == null || image == null -> 6
                    payload.size < 8 || le32(payload, 0) != image.size || le32(payload, 4) != crc -> 5
                    else -> 0
                }
                otaReply(link, 0x84, byteArrayOf(result.toByte()))
                if (result == 0) install(transfer!!.header, image!!)
                ota = null
            }
            0x05 -> ota = null
        }
    }

    private fun otaReply(link: Link, type: Int, payload: ByteArray) {
        val frame = byteArrayOf(type.toByte(), (payload.size and 0xFF).toByte(), (payload.size shr 8).toByte()) + payload
        notifyStream(link, OTA_READ, frame)
    }

    /** The new image becomes the firmware: the version is the header's, and the glasses restart. */
    private fun install(header: String, image: ByteArray) {
        installedImage = image
        val version = try {
            JsonParser.parseString(header).asJsonObject.get("versionCode")?.asString
        } catch (e: Exception) {
            null
        }
        val parts = version?.split('.')?.mapNotNull { it.trim().toIntOrNull() }
        if (!parts.isNullOrEmpty()) settings["AR_VERSION"] = ByteArray(parts.size) { parts[it].toByte() }
        post(500) { restart() }
    }

    private fun versionBytes(): ByteArray = settings["AR_VERSION"] as? ByteArray ?: byteArrayOf()

    fun versionName(): String = versionBytes().joinToString(".") { (it.toInt() and 0xFF).toString() }

    private fun versionCode(): Int = versionBytes().fold(0) { acc, b -> acc * 100 + (b.toInt() and 0xFF) }

    // ---- events the glasses send ----

    /** A key of the glasses (KEY_* codes), sent as 0x82. */
    fun pressKey(code: Int) = post { linkFor(NOTIFY)?.let { send(it, packet(0x82, byteTlv(0x01, code))) } }

    /**
     * Double click of the power button (0x86): starts the voice AI from the home page (status 1), stops it on the
     * power-AI page (2), closes what runs on another page (3).
     */
    fun doubleClickPower() = post {
        val status = when (page) {
            PAGE_HOME -> 1
            PAGE_POWER_AI -> 2
            else -> 3
        }
        val content = byteArrayOf(status.toByte()) + le32((System.currentTimeMillis() / 1000).toInt())
        linkFor(NOTIFY)?.let { send(it, packetRaw(0x86, content)) }
    }

    /** Microphone audio: Opus frames, sent only while the phone has the microphone open. */
    fun sendMicFrames(frames: List<ByteArray>): Boolean = onRadio {
        val link = linkFor(BluetoothConstants.UUID_GLASS_AUDIO_NOTIFY) ?: return@onRadio false
        if (!micOpen) return@onRadio false
        frames.all { notifyStream(link, BluetoothConstants.UUID_GLASS_AUDIO_NOTIFY, it) }
    }

    fun setBattery(level: Int) = post { battery = level.coerceIn(0, 100); linkFor(NOTIFY)?.let { sendStatus(it, STATUS_BATTERY) } }

    fun setWorn(on: Boolean) = post { worn = on; linkFor(NOTIFY)?.let { sendStatus(it, STATUS_WORN) } }

    fun setCharging(on: Boolean) = post { charging = on; linkFor(NOTIFY)?.let { sendStatus(it, STATUS_CHARGING) } }

    /** The glasses drop the connection (e.g. out of range); the phone sees a disconnect. */
    fun disconnect() = disconnectAll()

    // ---- packets ----

    private class PacketTlv(val type: Int, val value: ByteArray)

    private fun byteTlv(type: Int, value: Int) = PacketTlv(type, byteArrayOf(value.toByte()))

    private fun packet(type: Int, vararg tlvs: PacketTlv): ByteArray {
        val content = ByteArrayOutputStream()
        tlvs.forEach {
            content.write(it.type)
            content.write(it.value.size and 0xFF)
            content.write(it.value.size shr 8)
            content.write(it.value)
        }
        return packetRaw(type, content.toByteArray())
    }

    private fun packetRaw(type: Int, content: ByteArray): ByteArray =
        byteArrayOf(0x01, type.toByte(), 0x80.toByte(), (content.size and 0xFF).toByte(), (content.size shr 8).toByte()) + content

    companion object {
        val OTA_SERVICE: UUID = UUID.fromString("e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1")
        val OTA_WRITE: UUID = UUID.fromString("e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1")
        val OTA_READ: UUID = UUID.fromString("e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1")

        private const val WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE
        private val NOTIFY = BluetoothConstants.UUID_GLASS_NOTIFY

        const val PAGE_HOME = 0
        const val PAGE_TRANSLATE = 1
        const val PAGE_AI = 2
        const val PAGE_POWER_AI = 3
        const val PAGE_MEETING = 4
        const val PAGE_NAVIGATION = 5
        const val PAGE_TELEPROMPTER = 6

        const val STATUS_BATTERY = 0x01
        const val STATUS_WORN = 0x02
        const val STATUS_CHARGING = 0x03

        /** Key codes of 0x82 (as PacketParseUtils.parseKeyEventValuePacket reads them). */
        const val KEY_NEXT = 0x09
        const val KEY_ENTER = 0x0A
        const val KEY_PREV = 0x0B
        const val KEY_ESC = 0x1B
        const val KEY_RIGHT = 0x13
        const val KEY_LEFT = 0x14

        const val LOG_SEND = 0x22
        const val LOG_CONTINUE = 0x10

        /** Settings a factory reset keeps: what identifies the hardware and its firmware. */
        private val FACTORY_KEYS = setOf("AR_VERSION", "AR_TYPE", "sn_epd")

        fun defaultSettings(name: String): Map<String, Any> = linkedMapOf(
            "AR_VERSION" to byteArrayOf(1, 0, 0),
            "AR_TYPE" to "AIG01",
            "AR_NAME" to name,
            "sn_epd" to "EPD0000000001",
            "LANGUAGE_TYPE" to "zh-CN",
            "FONT_SIZE" to 0,
            "BRIGHTNESS_LEVEL" to 2,
            "BRIGHTNESS_AUTO" to false,
            "SCREEN_OFF_TIME" to 15,
            "DISPLAY_DISTANCE_LEVEL" to 0,
            "DISPLAY_HEIGHT_LEVEL" to 5,
            "MESSAGE_DISPLAY_MODE" to 0,
            "MESSAGE_DISPLAY_TIME" to 10,
            "INSCRIPTION_MODE" to 0,
            "AR_SYSTEM_MODE" to 0,
            "RST" to 0,
        )

        private fun le16(b: ByteArray, at: Int) = (b[at].toInt() and 0xFF) or ((b[at + 1].toInt() and 0xFF) shl 8)

        private fun le32(b: ByteArray, at: Int) = ByteBuffer.wrap(b, at, 4).order(ByteOrder.LITTLE_ENDIAN).int

        private fun le32(v: Int): ByteArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array()

        fun parseTlvs(packet: ByteArray, from: Int, to: Int): List<Tlv> {
            val out = ArrayList<Tlv>()
            var offset = from
            val end = minOf(to, packet.size)
            while (offset + 3 <= end) {
                val type = packet[offset].toInt() and 0xFF
                val len = le16(packet, offset + 1)
                offset += 3
                if (offset + len > end) break
                out.add(Tlv(type, packet.copyOfRange(offset, offset + len)))
                offset += len
            }
            return out
        }
    }
}
