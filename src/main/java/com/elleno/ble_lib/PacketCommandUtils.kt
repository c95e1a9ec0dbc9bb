/*
 * Turns app-level requests (open a page, change a setting, push text, time, weather,
 * notifications, navigation) into the byte arrays the phone writes to the glasses. Every builder
 * funnels into createPacket. The tlv* helpers encode one value either little-endian or as UTF-8,
 * and createPacket prefixes each value with its type and 16-bit length, then wraps the whole
 * content in the five-byte header. The nested objects only choose the packet type, the page and
 * the TLV numbers. Fixed packets such as the mic and open-page commands are built once, when their
 * object is first used; the rest build a fresh array on each call. LogCommand is the exception: it
 * assembles its five bytes by hand with its own header.
 */
package com.elleno.ble_lib

import com.elleno.ble_lib.const_.GlassSettingConst
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar

/**
 * Builds the command packets the phone writes to the glasses. The framing is the one
 * PacketParseUtils reads, with the attribute byte of a request instead of a response:
 *
 *     [0] 0x01 header | [1] packet type | [2] attribute: 0x00 request (0x80 = response)
 *     [3..4] content length, little-endian | [5..] content: TLV entries
 *     TLV = type (1 byte) | value length (2 bytes, little-endian) | value
 *
 * Numbers in values are little-endian; strings are UTF-8. Setting commands use the same two TLVs
 * as the glasses' setting sync (0x83): 0x01 setting name, then 0x02 int32 / 0x03 bool / 0x04 string.
 */
object PacketCommandUtils {

    /**
     * First byte of every command packet; LogCommand packets start with LOG_HEADER instead.
     */
    const val PACKET_HEADER: Byte = 0x01
    const val ATTR_REQUEST: Byte = 0x00

    /** Packet types of the commands (phone -> glasses). */
    const val TYPE_OPEN_PAGE: Byte = 0x01
    const val TYPE_SETTING: Byte = 0x03 // answered by SYNC_RESPONSE 0x83
    const val TYPE_SYNC_TIME: Byte = 0x04
    const val TYPE_SYNC_WEATHER: Byte = 0x05
    const val TYPE_SYSTEM: Byte = 0x06
    const val TYPE_STATUS_REQUEST: Byte = 0x07 // answered by SYSTEM_STATUS_RESPONSE 0x87
    const val TYPE_NOTIFY_SYNC: Byte = 0x08 // answered by SYNC_NOTIFICATION 0x88 (message count)
    const val TYPE_NOTIFY_MESSAGE: Byte = 0x09
    const val TYPE_MIC: Byte = 0x0A
    const val TYPE_TEXT: Byte = 0x0B
    const val TYPE_TELEPROMPTER_TIMER: Byte = 0x0C
    const val TYPE_NAVIGATION: Byte = 0x0D
    const val TYPE_UPDATE_NOTIFY: Byte = 0x0E

    /** TLV value types of a setting value, as in the setting sync. */
    const val VALUE_INT: Byte = 0x02
    /**
     * Booleans travel as one byte, 1 for true and 0 for false (see settingBool).
     */
    const val VALUE_BOOL: Byte = 0x03
    /**
     * A string value is its raw UTF-8 bytes with no terminator; only the TLV length marks where it
     * ends.
     */
    const val VALUE_STRING: Byte = 0x04

    /** Display modes of a text command (TLV 0x02 of TYPE_TEXT). */
    const val TEXT_MODE_PAGE: Byte = 0x01
    /**
     * createPacketLineText picks LINE_UP when isUp is true and LINE_DOWN otherwise.
     */
    const val TEXT_MODE_LINE_DOWN: Byte = 0x02
    const val TEXT_MODE_LINE_UP: Byte = 0x03
    /**
     * Sent by createPacketGenerrating with empty text and percent 0.
     */
    const val TEXT_MODE_GENERATING: Byte = 0x04

    /** One TLV entry of a command. */
    class Tlv(val type: Byte, val value: ByteArray)

    /**
     * Keeps only the low 8 bits of value, so 300 (0x12C) is sent as 0x2C; callers must stay within
     * one byte.
     */
    fun tlvByte(type: Int, value: Int) = Tlv(type.toByte(), byteArrayOf(value.toByte()))

    /**
     * Two bytes, low byte first. toShort keeps the low 16 bits, so 293 gives 25 01 and -300 gives
     * D4 FE.
     */
    fun tlvShort(type: Int, value: Int) = Tlv(
        type.toByte(),
        ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value.toShort()).array()
    )

    /**
     * Four bytes, low byte first: 1 becomes 01 00 00 00.
     */
    fun tlvInt(type: Int, value: Int) = Tlv(
        type.toByte(),
        ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()
    )

    /**
     * Eight bytes, low byte first; used for the millisecond post time of a notification.
     */
    fun tlvLong(type: Int, value: Long) = Tlv(
        type.toByte(),
        ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array()
    )

    /**
     * The value length counts UTF-8 bytes, not characters, so "é" gives a 2-byte value. An empty
     * string gives a TLV of length 0.
     */
    fun tlvString(type: Int, value: String) = Tlv(type.toByte(), value.toByteArray(Charsets.UTF_8))

    /**
     * Frames the TLVs as one packet of the given type. A packet with no TLV has content length 0.
     */
    fun createPacket(type: Byte, vararg tlvs: Tlv): ByteArray {
        /**
         * The content is assembled first because its total size must be written into the header
         * that precedes it.
         */
        val content = ByteArrayOutputStream()
        tlvs.forEach { tlv ->
            content.write(tlv.type.toInt())
            // Each value length goes low byte then high byte, so a single value must stay under
            // 65536 bytes.
            content.write(tlv.value.size and 0xFF)
            content.write((tlv.value.size shr 8) and 0xFF)
            content.write(tlv.value)
        }
        val body = content.toByteArray()
        /**
         * Five header bytes followed by the content.
         */
        val packet = ByteArray(5 + body.size)
        packet[0] = PACKET_HEADER
        packet[1] = type
        packet[2] = ATTR_REQUEST
        /**
         * Content length, low byte first. The mic command's single TLV (01 01 00 01) is 4 bytes,
         * giving 04 00 here and the 9-byte packet 01 0A 00 04 00 01 01 00 01.
         */
        packet[3] = (body.size and 0xFF).toByte()
        packet[4] = ((body.size shr 8) and 0xFF).toByte()
        System.arraycopy(body, 0, packet, 5, body.size)
        return packet
    }

    /**
     * For example, settingInt("FONT_SIZE", 2) gives TLV 01 09 00 plus the nine name bytes, then
     * TLV 02 04 00 02 00 00 00: 19 content bytes and 24 bytes in all.
     */
    private fun settingInt(name: String, value: Int) =
        createPacket(TYPE_SETTING, tlvString(0x01, name), tlvInt(VALUE_INT.toInt(), value))

    /**
     * The value TLV is 03 01 00 followed by 01 or 00.
     */
    private fun settingBool(name: String, value: Boolean) =
        createPacket(TYPE_SETTING, tlvString(0x01, name), tlvByte(VALUE_BOOL.toInt(), if (value) 1 else 0))

    private fun settingString(name: String, value: String) =
        createPacket(TYPE_SETTING, tlvString(0x01, name), tlvString(VALUE_STRING.toInt(), value))

    /**
     * Text for a page of the glasses: 0x01 page id, 0x02 display mode, 0x03 percent (0..100), 0x04
     * text.
     */
    private fun textPacket(page: GlassSettingConst.PageType, mode: Byte, text: String, prcent: Int) =
        createPacket(
            TYPE_TEXT,
            tlvByte(0x01, page.value),
            tlvByte(0x02, mode.toInt()),
            tlvByte(0x03, prcent.coerceIn(0, 100)),
            tlvString(0x04, text)
        )

    /**
     * The page id is one byte, so TYPE_HOME gives 01 01 00 04 00 01 01 00 00.
     */
    private fun openPage(page: GlassSettingConst.PageType) =
        createPacket(TYPE_OPEN_PAGE, tlvByte(0x01, page.value))

    /** Glasses microphone: TLV 0x01 = 1 open, 0 close. */
    object MicCommand {
        // Built once, when MicCommand is first used, and shared by every caller, so callers must
        // not modify these arrays.
        val OPEN_MIC: ByteArray = createPacket(TYPE_MIC, tlvByte(0x01, 1))
        val CLOSE_MIC: ByteArray = createPacket(TYPE_MIC, tlvByte(0x01, 0))
    }

    /** Opens a page of the glasses: TLV 0x01 = PageType.value. */
    object OpenPageCommand {
        /**
         * The entries differ only in the final page-id byte; like MicCommand, the arrays are built
         * once and shared.
         */
        val ENTER_HOME: ByteArray = openPage(GlassSettingConst.PageType.TYPE_HOME)
        val ENTER_TRANSLATE: ByteArray = openPage(GlassSettingConst.PageType.TYPE_TRANSLATE)
        val ENTER_AI: ByteArray = openPage(GlassSettingConst.PageType.TYPE_UI_AI)
        val ENTER_POWER_AI: ByteArray = openPage(GlassSettingConst.PageType.TYPE_POWER_AI)
        val ENTER_MEETING: ByteArray = openPage(GlassSettingConst.PageType.TYPE_MEETING_ASSISTANT)
        val ENTER_NAVIGATION: ByteArray = openPage(GlassSettingConst.PageType.TYPE_NAVIGATION)
        val ENTER_TELEPROMPTER: ByteArray = openPage(GlassSettingConst.PageType.TYPE_PROMPTU)
    }

    /**
     * Settings, named as in the glasses' setting sync (see PacketParseUtils.handleSettingSync).
     */
    object SettingCommand {
        /**
         * These names go out as their UTF-8 bytes in TLV 0x01, so their spelling and case are part
         * of the packet.
         */
        const val RST = "RST"
        const val FONT_SIZE = "FONT_SIZE"
        const val LANGUAGE_TYPE = "LANGUAGE_TYPE"
        const val BRIGHTNESS_LEVEL = "BRIGHTNESS_LEVEL"
        const val BRIGHTNESS_AUTO = "BRIGHTNESS_AUTO"
        const val SCREEN_OFF_TIME = "SCREEN_OFF_TIME"
        const val DISPLAY_DISTANCE_LEVEL = "DISPLAY_DISTANCE_LEVEL"
        const val DISPLAY_HEIGHT_LEVEL = "DISPLAY_HEIGHT_LEVEL"
        const val AR_NAME = "AR_NAME"
        const val MESSAGE_DISPLAY_MODE = "MESSAGE_DISPLAY_MODE"
        const val MESSAGE_DISPLAY_TIME = "MESSAGE_DISPLAY_TIME"
        const val INSCRIPTION_MODE = "INSCRIPTION_MODE"
        const val AR_SYSTEM_MODE = "AR_SYSTEM_MODE"

        /** Factory reset of the glasses. */
        fun createPacketSetRST(): ByteArray = settingInt(RST, 1)

        /**
         * A bool setting, unlike the others here, which send int32 or string values.
         */
        fun createPacketSetBrightnessAuto(isAuto: Boolean): ByteArray = settingBool(BRIGHTNESS_AUTO, isAuto)

        /**
         * The level is passed through unchecked as an int32; BrightnessLevel defines 0..4.
         */
        fun createPacketSetBrightnessLevel(level: Int): ByteArray = settingInt(BRIGHTNESS_LEVEL, level)

        fun createPacketSetDisplayDistanceLevel(level: Int): ByteArray = settingInt(DISPLAY_DISTANCE_LEVEL, level)

        fun createPacketSetDisplayHeightLevel(level: Int): ByteArray = settingInt(DISPLAY_HEIGHT_LEVEL, level)

        /**
         * The size goes out unchecked; FontSizeType defines 0..2.
         */
        fun createPacketSetFontSize(size: Int): ByteArray = settingInt(FONT_SIZE, size)

        /**
         * The name goes out as UTF-8 in a string TLV (0x04).
         */
        fun createPacketSetARName(name: String): ByteArray = settingString(AR_NAME, name)

        /**
         * Sends the enum's number as an int32, for example 2 for TYPE_SILENCE.
         */
        fun createPacketSetARSystemMode(mode: GlassSettingConst.GlassSystemMode): ByteArray =
            settingInt(AR_SYSTEM_MODE, mode.value)

        /** Receiving messages during interpretation: true = normal mode, false = not disturb. */
        fun createPacketSetReciverMessage(isReciver: Boolean): ByteArray = settingInt(
            INSCRIPTION_MODE,
            if (isReciver) GlassSettingConst.InscriptionMode.TYPE_NORMAL.value
            else GlassSettingConst.InscriptionMode.TYPE_NOT_DISTURB.value
        )

        /** The language goes as its tag (e.g. "en-US"). */
        fun createPacketSelectLanguage(language: GlassSettingConst.AppLanguage): ByteArray =
            settingString(LANGUAGE_TYPE, language.language)

        /**
         * Takes a raw number rather than the enum; MessageDisplayMode defines 0 and 1.
         */
        fun createPacketSetMessageDisplayMode(mode: Int): ByteArray = settingInt(MESSAGE_DISPLAY_MODE, mode)

        /**
         * A raw number of seconds, for example MessageDisplayTime.TYPE_LEVEL1.value, which is 10.
         */
        fun createPacketSetMessageDisplayTime(time: Int): ByteArray = settingInt(MESSAGE_DISPLAY_TIME, time)

        /**
         * A raw number of seconds, for example ScreenOffTime.TYPE_LEVEL2.value, which is 30.
         */
        fun createPacketSetScreenOffTime(time: Int): ByteArray = settingInt(SCREEN_OFF_TIME, time)
    }

    /** Synchronisation requests and pushes. */
    object SyncModelCommand {
        /** Empty setting packet: the glasses answer with one setting sync (0x83) per setting. */
        fun createPacketSettingSync(): ByteArray = createPacket(TYPE_SETTING)

        /** Empty status packet: the glasses answer with one status (0x87) per status type. */
        fun createStatusRequest(): ByteArray = createPacket(TYPE_STATUS_REQUEST)

        /** System command 0x01: restart the glasses. */
        fun createRestart(): ByteArray = createPacket(TYPE_SYSTEM, tlvByte(0x01, 1))

        /**
         * Weather item as TLV type (1 = temperature in Kelvin, i.e. Celsius + 273; 2 = WeatherType
         * value), value as uint16.
         */
        fun createSyncWeather(item: Int, value: Int): ByteArray =
            createPacket(TYPE_SYNC_WEATHER, tlvShort(item, value))

        /**
         * Local time: TLV 0x01 = year (uint16), month 1..12, day, hour, minute, second; TLV 0x02 =
         * offset from UTC in minutes (int16).
         */
        fun createSyncTime(calendar: Calendar): ByteArray {
            // Seven bytes: the year as two bytes, low byte first, then month, day, hour, minute
            // and second as one byte each. Calendar.MONTH counts from 0, hence the + 1 that sends
            // January as 1.
            val time = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN)
                .putShort(calendar.get(Calendar.YEAR).toShort())
                .put((calendar.get(Calendar.MONTH) + 1).toByte())
                .put(calendar.get(Calendar.DAY_OF_MONTH).toByte())
                .put(calendar.get(Calendar.HOUR_OF_DAY).toByte())
                .put(calendar.get(Calendar.MINUTE).toByte())
                .put(calendar.get(Calendar.SECOND).toByte())
                .array()
            // ZONE_OFFSET plus DST_OFFSET is the calendar's current offset in milliseconds, and
            // dividing by 60000 gives minutes. For example, UTC-5 without DST is -18000000 / 60000
            // = -300, which tlvShort sends as D4 FE.
            val offsetMinutes =
                (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000
            // The time TLV is built straight from the 7 raw bytes because no tlv helper covers
            // this mixed layout.
            return createPacket(TYPE_SYNC_TIME, Tlv(0x01, time), tlvShort(0x02, offsetMinutes))
        }
    }

    /** Phone notifications forwarded to the glasses. */
    object NotifyMessageCommand {
        /** Empty packet: the glasses answer with the message count (0x88). */
        fun createSyncNotify(): ByteArray = createPacket(TYPE_NOTIFY_SYNC)

        /**
         * TLV 0x01 id (int32), 0x02 app name, 0x03 title, 0x04 text, 0x05 post time in ms (int64).
         */
        fun createPacketMessage(id: Int, appName: String, title: String, text: String, date: Long): ByteArray =
            createPacket(
                TYPE_NOTIFY_MESSAGE,
                tlvInt(0x01, id),
                tlvString(0x02, appName),
                tlvString(0x03, title),
                tlvString(0x04, text),
                tlvLong(0x05, date)
            )
    }

    /** AI answers on the AI page. */
    object AICommand {
        /**
         * Text TLV 0x04 has length 0 in this packet.
         */
        fun createPacketGenerrating(): ByteArray =
            textPacket(GlassSettingConst.PageType.TYPE_UI_AI, TEXT_MODE_GENERATING, "", 0)

        /**
         * textPacket clamps prcent to 0..100, so 150 is sent as 100 and -5 as 0.
         */
        fun createPacketText(text: String, prcent: Int): ByteArray =
            textPacket(GlassSettingConst.PageType.TYPE_UI_AI, TEXT_MODE_PAGE, text, prcent)

        /**
         * isUp defaults to false, which scrolls with TEXT_MODE_LINE_DOWN.
         */
        fun createPacketLineText(text: String, prcent: Int, isUp: Boolean = false): ByteArray =
            textPacket(
                GlassSettingConst.PageType.TYPE_UI_AI,
                if (isUp) TEXT_MODE_LINE_UP else TEXT_MODE_LINE_DOWN,
                text,
                prcent
            )
    }

    /** Meeting assistant transcript. */
    object MeettingCommand {
        /**
         * Always page mode with percent 100.
         */
        fun createPacketText(text: String): ByteArray =
            textPacket(GlassSettingConst.PageType.TYPE_MEETING_ASSISTANT, TEXT_MODE_PAGE, text, 100)
    }

    /** Translation result. */
    object TranslateCommand {
        /**
         * Same layout as MeettingCommand, but with the translate page id.
         */
        fun createPacketText(text: String): ByteArray =
            textPacket(GlassSettingConst.PageType.TYPE_TRANSLATE, TEXT_MODE_PAGE, text, 100)
    }

    /** Teleprompter text and countdown. */
    object TeleprompterCommand {
        /**
         * Same as AICommand.createPacketText, but drawn on the TYPE_PROMPTU page.
         */
        fun createPacketText(text: String, prcent: Int): ByteArray =
            textPacket(GlassSettingConst.PageType.TYPE_PROMPTU, TEXT_MODE_PAGE, text, prcent)

        /**
         * Same mode choice as AICommand.createPacketLineText, on the teleprompter page.
         */
        fun createPacketLineText(text: String, prcent: Int, isUp: Boolean = false): ByteArray =
            textPacket(
                GlassSettingConst.PageType.TYPE_PROMPTU,
                if (isUp) TEXT_MODE_LINE_UP else TEXT_MODE_LINE_DOWN,
                text,
                prcent
            )

        /** Starts the countdown: TLV 0x01 = seconds (uint16). */
        fun createPacketStartTime(time: Int): ByteArray =
            createPacket(TYPE_TELEPROMPTER_TIMER, tlvShort(0x01, time))

        /** Ends the countdown at once: TLV 0x02 = 1. */
        fun createPacketEndDownTime(): ByteArray =
            createPacket(TYPE_TELEPROMPTER_TIMER, tlvByte(0x02, 1))
    }

    /** Turn-by-turn navigation. */
    object NavigationCommand {

        /**
         * The value goes out as one byte in TLV 0x01 of createNavigationContent.
         */
        enum class NavigationDirect(val value: Int) {
            DIRECT_STRAIGHT_LINE(0),
            DIRECT_TURN_LEFT(1),
            DIRECT_TURN_RIGHT(2),
            DIRECT_BACK_TURN(3),
            DIRECT_ON_THE_LEFT(4),
            DIRECT_ON_THE_RIGHT(5),
            DIRECT_RAM_MERGIP(6),
        }

        /**
         * The value goes out as one byte in TLV 0x06.
         */
        enum class NavigationMode(val value: Int) {
            MODE_WALK(0),
            MODE_CYCLING(1),
            MODE_CARING(2),
        }

        /**
         * Only the given fields are sent: 0x01 direction, 0x02 distance to the next turn, 0x03
         * speed, 0x04 text, 0x05 remaining distance, 0x06 mode, 0x07 remaining time.
         */
        fun createNavigationContent(
            direct: NavigationDirect?,
            currentDistance: String?,
            speed: String?,
            text: String?,
            allDistance: String?,
            navigationMode: NavigationMode?,
            time: String?
        ): ByteArray {
            // TLVs are added in ascending type order 0x01..0x07 for whichever fields are given.
            // With every argument null, the packet has no content and a length of 0.
            val tlvs = mutableListOf<Tlv>()
            direct?.let { tlvs.add(tlvByte(0x01, it.value)) }
            currentDistance?.let { tlvs.add(tlvString(0x02, it)) }
            speed?.let { tlvs.add(tlvString(0x03, it)) }
            text?.let { tlvs.add(tlvString(0x04, it)) }
            allDistance?.let { tlvs.add(tlvString(0x05, it)) }
            navigationMode?.let { tlvs.add(tlvByte(0x06, it.value)) }
            time?.let { tlvs.add(tlvString(0x07, it)) }
            // The spread operator passes the list as createPacket's vararg.
            return createPacket(TYPE_NAVIGATION, *tlvs.toTypedArray())
        }
    }

    /** Firmware update. */
    object UpdateCommand {
        /** Empty packet: the glasses show that a firmware update is available. */
        fun createUpdateNotifyPacket(): ByteArray = createPacket(TYPE_UPDATE_NOTIFY)
    }

    /**
     * Log channel (own characteristics): [0] 0x1D, [1] command, [2] 0x01 request (the glasses
     * answer with 0x81), [3..4] length 0. Commands: 0x22 send the error log, 0x10 continue.
     */
    object LogCommand {
        /**
         * Takes the place of PACKET_HEADER in log packets.
         */
        const val LOG_HEADER: Byte = 0x1D
        const val LOG_REQUEST: Byte = 0x01

        /**
         * Always five bytes with no content; createLogRequest(0x22) gives 1D 22 01 00 00.
         */
        fun createLogRequest(cmd: Byte): ByteArray = byteArrayOf(LOG_HEADER, cmd, LOG_REQUEST, 0x00, 0x00)
    }
}
