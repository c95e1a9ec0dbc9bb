/*
 * Decodes byte packets from a BLE device into typed results and listener callbacks. A frame starts
 * with header byte 0x01. It then holds a command byte at index 1, an attribute byte at index 2
 * that must equal GENERAL_RESPONSE, a little-endian 16-bit content length at indices 3–4, and then
 * the content. The content is usually a run of TLV entries, each with a 1-byte type, a 2-byte
 * little-endian length and a value. parseCommand passes a frame to parseResponse, which picks a
 * private parser by the command byte and wraps its result in a Response subclass, and parseCommand
 * then hands setting, status and count results to every registered listener. Key-event and
 * double-click frames go through parseKeyEventValuePacket and parseSystemEventPacket instead, and
 * the listener list is the only state the parsing reads across calls.
 */
package com.elleno.ble_lib

import com.elleno.ble_lib.utils.LogUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder

object PacketParseUtils {

    /**
     * Command bytes compared against packet[1], except GENERAL_RESPONSE, which is also the value
     * required at packet[2] by every parser here.
     */
    const val GENERAL_RESPONSE: Byte = 0x80.toByte()
    const val SYNC_NOTIFICATION: Byte = 0x88.toByte()
    const val SYNC_RESPONSE: Byte = 0x83.toByte()
    const val SYSTEM_STATUS_RESPONSE: Byte = 0x87.toByte()
    /**
     * Status TLV types returned by parseStatusPacket; parseCommand matches the same three values
     * as literal bytes 0x01, 0x02 and 0x03.
     */
    const val SYSTEM_STATUS_BATTERY: Byte = 0x01
    const val SYSTEM_STATUS_WEAR_STATE: Byte = 0x02
    const val SYSTEM_STATUS_CHARGING_STATE: Byte = 0x03
    const val REMOTE_CONTROL_COMMAND: Byte = 0x82.toByte()
    const val DB_CLICK_COMMAND: Byte = 0x86.toByte()

    /**
     * Result codes of parseSystemEventPacket, where STATUS_ERROR covers any length, header, tag or
     * value mismatch.
     */
    object DbClickKeyValue{
        const val STATUS_ERROR: Int = -1
        const val STATUS_START: Int = 1
        const val STATUS_STOP: Int = 2
        const val STATUS_CLOSE: Int = 3
    }

    /**
     * Result codes of parseKeyEventValuePacket; KEY_NULL is a valid key byte of 0x00, while
     * KEY_ERROR means the frame or key byte was rejected.
     */
    object RemoteControlKeyEvent{
        const val KEY_ERROR: Int = -1
        const val KEY_NULL: Int = 0
        const val KEY_NEXT: Int = 1
        const val KEY_PREV: Int = 2
        const val KEY_ENTER: Int = 3
        const val KEY_RIGHT: Int = 4
        const val KEY_LEFT: Int = 5
        const val KEY_ESC: Int = 6
    }

    object ReceiveValue{
        const val FAIL: Byte = 0
        const val SUCCESS: Byte = 1
    }

    /**
     * One decoded TLV entry, with value holding a copy of exactly the declared number of value
     * bytes.
     */
    data class TlvVauleData(
        val type : Byte,
        val value : ByteArray
    )

    /**
     * Parsed frame kinds produced by parseResponse, one per accepted command byte: General for
     * 0x80, SettingSync for 0x83, Status for 0x87 and Count for 0x88.
     */
    sealed class Response{
        data class Status(val statusType: Byte, val statusValue : Any?) : Response()
        data class SettingSync(val name : String, val value : Any?) : Response()
        data class General(val cmd : Byte, val isSuccess : Boolean) : Response()
        data class Count(val count : Int) : Response()
    }

    var onDataChangeResult : ((Any,Any) -> Unit)? = null
    /**
     * Listeners are called in registration order by dispatchDataChange, and only parseCommand
     * triggers that dispatch.
     */
    private val dataChangeListeners = mutableListOf<(Any, Any) -> Unit>()
    private fun dispatchDataChange(key: Any, o: Any) {
        dataChangeListeners.forEach { it(key, o) }
    }

    /**
     * Duplicates are detected with equals, so the same lambda instance is registered at most once.
     */
    fun addDataChangeListener(listener: (Any, Any) -> Unit) {
        if (!dataChangeListeners.contains(listener)) {
            dataChangeListeners.add(listener)
        }
    }
    fun removeDataChangeListener(listener: (Any, Any) -> Unit) {
        dataChangeListeners.remove(listener)
    }

    /**
     * Forwards a setting only when its value has the type expected for its name. LANGUAGE_TYPE and
     * names not listed here are dropped. AR_VERSION casts the value to ByteArray and joins the
     * bytes as unsigned decimals, so bytes 01 02 FF become "1.2.255"; a non-ByteArray value makes
     * the cast throw, and parseCommand's catch absorbs that.
     */
    private fun handleSettingSync(result : Response.SettingSync){
        val name = result.name
        val value = result.value
        LogUtils.info("handDataSetting","handDataSetting   $name   $value")
        when(name){
            "FONT_SIZE" -> if(value is Int){ dispatchDataChange(name,value) }
            "LANGUAGE_TYPE" -> return
            "sn_epd" -> if(value is String){ dispatchDataChange(name,value)}
            "AR_VERSION" -> dispatchDataChange(name,(value as ByteArray).joinToString(".") { PacketParseUtils.toUnsignedString(it) })
            "AR_TYPE" -> if(value is String){ dispatchDataChange(name,value)}
            "BRIGHTNESS_LEVEL" -> if(value is Int){ dispatchDataChange(name,value)}
            "BRIGHTNESS_AUTO" -> if(value is Boolean){ dispatchDataChange(name,value)}
            "SCREEN_OFF_TIME" -> if(value is Int){ dispatchDataChange(name,value)}
            "DISPLAY_DISTANCE_LEVEL" -> if(value is Int){ dispatchDataChange(name,value)}
            "DISPLAY_HEIGHT_LEVEL" -> if(value is Int){ dispatchDataChange(name,value)}
            "AR_NAME" -> if(value is String){ dispatchDataChange(name,value)}
            "MESSAGE_DISPLAY_MODE" -> if(value is Int){ dispatchDataChange(name,value)}
            "MESSAGE_DISPLAY_TIME" -> if(value is Int){ dispatchDataChange(name,value)}
            "INSCRIPTION_MODE" -> if(value != null){ dispatchDataChange(name,value)}
            "AR_SYSTEM_MODE" -> if(value is Int){ dispatchDataChange(name,value)}
            "RST" -> if(value is Int){ dispatchDataChange(name,value)}
        }
    }

    /**
     * Masks with 0xFF so negative bytes print as 128–255 instead of a signed value.
     */
    private fun toUnsignedString(b: Byte): CharSequence {
        return (b.toInt() and 0xFF).toString()
    }

    /**
     * Reads the message count from a sync-notification frame, taken from the first TLV of type
     * 0x01. For example, 01 88 80 04 00 01 01 00 05 has content length 4 and content 01 01 00 05,
     * a type-1 entry of length 1 holding 5, so the result is 5.
     */
    private fun parseCountPacket(packet: ByteArray): Int? {
        if (packet.size < 5) return null //至少5字节（包头+长度+类型+长度域）
        if (packet[0] != 0x01.toByte()) return null // 验证包头

        val packageType = packet[2] // 包类型在Header之后的第1字节（Index 2）
        if (packageType != GENERAL_RESPONSE) {
            return null
        }

        // 包类型(1字节) + 包长度(2字节) + 内容(N字节)
        // 解析TLV内容（仅处理一个条目，type=0x01）
        val buffer = ByteBuffer.wrap(packet, 3, packet.size-3).order(ByteOrder.LITTLE_ENDIAN)
        // The buffer starts at index 3, so this reads indices 3–4 as an unsigned little-endian
        // length from 0 to 65535.
        val contentLength = buffer.short.toInt() and 0xFFFF

        // Rejects frames shorter than the declared content; trailing bytes beyond it are ignored.
        if (packet.size < 5 + contentLength) {
            return null // 数据不足
        }
        val content = ByteArray(contentLength)
        buffer.get(content)


        // 解析所有 TLV 条目
        val tlvList = mutableListOf<TlvVauleData>()
        var offset = 0
        // Three bytes are needed for a TLV's type and length, so fewer leftover bytes end the
        // scan.
        while (offset + 3 <= content.size) { // Type(1) + Length(2)
            val type = content[offset]
            val valueLen = (content[offset + 1].toInt() and 0xFF) or
                    ((content[offset + 2].toInt() and 0xFF) shl 8)
            offset += 3

            // A truncated entry stops parsing, but entries already collected are still used.
            if (offset + valueLen > content.size) break // 数据不足
            val value = content.copyOfRange(offset, offset + valueLen)
            offset += valueLen

            tlvList.add(TlvVauleData(type, value))
        }

        // 提取字段
        val bytes = tlvList.firstOrNull { it.type == 0x01.toByte() }?.value ?: return null
        // Only value widths of 1, 2 or 4 bytes are accepted. A 4-byte value above Int.MAX_VALUE
        // comes back negative, because toUInt().toInt() keeps the bit pattern.
        return when (bytes.size) {
            1 -> bytes[0].toUByte().toInt() // 1字节：Byte
            2 -> ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short.toUShort().toInt() // 2字节：UInt16
            4 -> ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).int.toUInt().toInt() // 4字节：UInt32
            else -> null
        }
    }

    /**
     * Decodes a general response into the acknowledged command byte and a success flag. It relies
     * on parseResponse having already checked the size, the header and the attribute byte.
     */
    private fun parseGeneralPacket(packet: ByteArray): Pair<Byte, Boolean>? {
        // 包类型(1字节) + 包长度(2字节) + 内容(N字节)
        val buffer = ByteBuffer.wrap(packet, 3, packet.size-3).order(ByteOrder.LITTLE_ENDIAN)
        val contentLength = buffer.short.toInt() and 0xFFFF

        if (packet.size < 5 + contentLength) {
            return null // 数据不足
        }
        val content = ByteArray(contentLength)
        buffer.get(content)


        // 解析所有 TLV 条目
        val tlvList = mutableListOf<TlvVauleData>()
        var offset = 0
        while (offset + 3 <= content.size) { // Type(1) + Length(2)
            val type = content[offset]
            val valueLen = (content[offset + 1].toInt() and 0xFF) or
                    ((content[offset + 2].toInt() and 0xFF) shl 8)
            offset += 3

            if (offset + valueLen > content.size) break // 数据不足
            val value = content.copyOfRange(offset, offset + valueLen)
            offset += valueLen

            tlvList.add(TlvVauleData(type, value))
        }

        // 提取字段
        val cmd = tlvList.firstOrNull { it.type.toInt() == 0x01 }?.let {
            if (it.value.size != 1) return null
            it.value[0]
        } ?: return null

        // Success is true only for the value byte 0x01; any other byte gives false, and a missing
        // or wrong-sized entry rejects the frame.
        val success = tlvList.firstOrNull { it.type.toInt() == 0x02 }?.let {
            if (it.value.size != 1) return null
            it.value[0].toInt() == 0x01
        } ?: return null

        return Pair(cmd, success)
    }

    /**
     * Reads exactly two TLVs straight from the packet starting at index 5: a UTF-8 setting name of
     * type 0x01, followed by a typed value. Bounds are checked against the packet size, not
     * against the declared content length.
     */
    private fun parseSettingSyncPacket(packet: ByteArray): Pair<String, Any?>? {
        // 包类型(1字节) + 包长度(2字节) + 内容(N字节)
        val buffer = ByteBuffer.wrap(packet, 3, packet.size-3).order(ByteOrder.LITTLE_ENDIAN)
        val contentLength = buffer.short.toInt() and 0xFFFF

        if (packet.size < 5 + contentLength) {
            return null // 数据不足
        }
        // TLV1: 设置名（Type=0x01）
        val tlv1Offset = 3 + 2
        // Each step checks that three header bytes fit before reading them, so a short frame
        // returns null instead of indexing past the end.
        if (tlv1Offset + 3 > packet.size) return null
        val tlv1Type = packet[tlv1Offset]
        if (tlv1Type != 0x01.toByte()) return null

        // The length is assembled little-endian, with the high byte at offset +2, matching the
        // other parsers.
        val len1 = (packet[tlv1Offset + 2].toInt() and 0xFF) shl 8 or (packet[tlv1Offset + 1].toInt() and 0xFF)
        val name1Offset = tlv1Offset + 3
        if (name1Offset + len1 > packet.size) return null
        val settingName = packet.copyOfRange(name1Offset, name1Offset + len1).toString(Charsets.UTF_8)

        // TLV2: 值（Type=0x02~0x05）
        val tlv2Offset = name1Offset + len1
        if (tlv2Offset + 3 > packet.size) return null
        val tlv2Type = packet[tlv2Offset]
        val len2 = (packet[tlv2Offset + 2].toInt() and 0xFF) shl 8 or (packet[tlv2Offset + 1].toInt() and 0xFF)
        if (tlv2Offset + 3 + len2 > packet.size) return null // 数据不足
        // Value types: 0x02 gives an Int, 0x03 a Boolean, 0x04 a String and 0x05 the raw bytes.
        // Any value that decodes to null, including an unknown type, makes the whole function
        // return null, so SettingSync values from here are never null.
        val value = when (tlv2Type) {
            0x02.toByte() -> packet.copyOfRange(tlv2Offset + 3, tlv2Offset + 3 + len2)
                .let {
                    when (len2) {
                        // Unlike the other parsers, a 2-byte value is sign-extended, so FF FF
                        // gives -1, and 10 00 gives 16.
                        2 -> ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).short.toInt()
                        4 -> ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).int
                        else -> null
                    }
                }
            0x03.toByte() -> packet.copyOfRange(tlv2Offset + 3, tlv2Offset + 3 + len2)
                .let {
                    // An empty value decodes to null and rejects the frame.
                    if (it.isEmpty()) null else it[0].toInt() != 0x00 // 使用非零字节作为 true
                }
            0x04.toByte() -> packet.copyOfRange(tlv2Offset + 3, tlv2Offset + 3 + len2)
                .toString(Charsets.UTF_8)
            0x05.toByte() -> packet.copyOfRange(tlv2Offset + 3, tlv2Offset + 3 + len2)
            else -> null
        } ?: return null

        return Pair(settingName, value)
    }

    /**
     * Decodes only the first TLV of a system-status frame. Type 0x01 yields an Int or null, types
     * 0x02 and 0x03 yield a Boolean, and any other type yields the raw value bytes.
     */
    private fun parseStatusPacket(packet: ByteArray): Pair<Byte, Any?>? {
        if (packet.size < 5) return null //至少5字节（包头+长度+类型+长度域）
        if (packet[0] != 0x01.toByte()) return null // 验证包头

        val packageType = packet[2] // 包类型在Header之后的第1字节（Index 2）
        if (packageType != GENERAL_RESPONSE) {
            return null
        }

        // 包类型(1字节) + 包长度(2字节) + 内容(N字节)
        val buffer = ByteBuffer.wrap(packet, 3, packet.size-3).order(ByteOrder.LITTLE_ENDIAN)
        val contentLength = buffer.short.toInt() and 0xFFFF

        if (packet.size < 5 + contentLength) {
            return null // 数据不足
        }
        val content = ByteArray(contentLength)
        buffer.get(content)


        // A single if, not a loop: any entries after the first are ignored, and an absent or
        // truncated first entry gives null.
        var offset = 0
        if (offset + 3 <= content.size) { // Type(1) + Length(2)
            val type = content[offset]
            val valueLen = (content[offset + 1].toInt() and 0xFF) or
                    ((content[offset + 2].toInt() and 0xFF) shl 8)
            offset += 3

            if (offset + valueLen <= content.size) {
                val value = content.copyOfRange(offset, offset + valueLen)
                return when (type) {
                    0x01.toByte() -> {
                        val bytes = value
                        // Accepts 1 or 2 bytes as an unsigned number, so 64 00 gives 100; any
                        // other width gives null, which parseCommand then skips.
                        val length = when (bytes.size) {
                            1 -> bytes[0].toUByte().toInt() // 1字节：Byte
                            2 -> ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short.toUShort().toInt() // 2字节：UInt16
                            else -> null
                        }
                        Pair(type, length)
                    }
                    0x02.toByte(),
                    0x03.toByte() -> {
                        val bytes = value
                        // The decoded number, despite its name, is the flag source.
                        val length = when (bytes.size) {
                            1 -> bytes[0].toUByte().toInt() // 1字节：Byte
                            2 -> ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short.toUShort().toInt() // 2字节：UInt16
                            else -> null
                        }
                        // The flag is true only when the decoded number equals 1. Byte 00 or 02
                        // gives false, and a 3-byte value decodes to null, which also gives false.
                        Pair(type, length == 1)
                    }
                    else -> {
                        Pair(type, value)
                    }
                }
            }
        }
        return null
    }

    /**
     * Routes a frame by its command byte once header and attribute match. Key-event and
     * double-click commands are not handled here and yield null, as do failed sub-parses.
     */
    fun parseResponse(packet: ByteArray) : Response?{
        // These three reads run before the size check below, so a frame shorter than 3 bytes
        // throws here, and only parseCommand's catch handles that.
        val packageHeader = packet[0]
        val packageType = packet[1]
        val packageAttr = packet[2]
        return when {
            packet.size < 5 -> null
            packageHeader != 0x01.toByte() -> null
            // packet[2] is compared with GENERAL_RESPONSE, and then packet[1] selects the parser.
            packageAttr == GENERAL_RESPONSE -> {
                when (packageType) {
                    GENERAL_RESPONSE -> {
                        val (cmd,successful) = parseGeneralPacket(packet) ?: return null
                        Response.General(cmd, successful)
                    }
                    SYNC_RESPONSE ->{
                        val (settingName,settingValue) = parseSettingSyncPacket(packet) ?: return null
                        Response.SettingSync(settingName, settingValue)
                    }
                    SYSTEM_STATUS_RESPONSE -> {
                        val (statusType,statusValue) = parseStatusPacket(packet) ?: return null
                        Response.Status(statusType, statusValue)
                    }
                    // A null count means the frame was rejected, so no Count is produced.
                    SYNC_NOTIFICATION -> {
                        val count = parseCountPacket(packet)
                        if (count != null) {
                            Response.Count(count)
                        } else {
                            return null
                        }
                    }
                    else -> return null
                }
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Entry point for incoming frames, which dispatches results to listeners. Setting values are
     * keyed by setting name, status values by their type byte and counts by "MESSAGE_COUNT". Any
     * exception from parsing or from a listener is swallowed.
     */
    fun parseCommand(data : ByteArray){
        try {
            val response = parseResponse(data)
            when(response){
                is Response.SettingSync -> {
                    handleSettingSync(response)
                }
                is Response.Status -> {
                    val statusType = response.statusType
                    val statusValue = response.statusValue
                    // A status value of the wrong type returns without dispatching. A battery
                    // value with an odd width arrives as null and is skipped the same way.
                    when(statusType){
                        0x01.toByte() ->{
                            val value = if (statusValue is Int) statusValue else return
                            dispatchDataChange(0x01.toByte(), value)
                        }
                        0x02.toByte() -> {
                            val value = if (statusValue is Boolean) statusValue else return
                            dispatchDataChange(0x02.toByte(), value)
                        }
                        0x03.toByte() -> {
                            val value = if (statusValue is Boolean) statusValue else return
                            dispatchDataChange(0x03.toByte(), value)
                        }

                    }
                }
                is Response.General -> {
                    val cmd = response.cmd
                    val successful = response.isSuccess
                    when(cmd){
                        0x06.toByte() -> {
                            if(successful){}
                        }
                    }
                }
                is Response.Count -> {
                    val count = response.count
                    // Counts always carry an Int, so they are forwarded without a type check.
                    dispatchDataChange("MESSAGE_COUNT",count)
                }
                null -> {}
            }
        }catch (e: Throwable){
            // 忽略解析异常
        }
    }

    /**
     * Decodes a remote-control key frame. The layout is header 0x01, tag 0x82, attribute 0x80,
     * content length, and one TLV of type 0x01 with a 1-byte key code. For example, 01 82 80 04 00
     * 01 01 00 0A gives KEY_ENTER.
     */
    fun parseKeyEventValuePacket(packet: ByteArray): Int {
        // Nine bytes cover exactly the 5-byte frame header plus one 3-byte TLV header and its
        // single value byte.
        if (packet.size < 9) return RemoteControlKeyEvent.KEY_ERROR
        if (packet[0] != 0x01.toByte()) return RemoteControlKeyEvent.KEY_ERROR
        val buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN)
        buffer.position(1) // 跳过包头
        val tag = buffer.get()
        if (tag != REMOTE_CONTROL_COMMAND) return RemoteControlKeyEvent.KEY_ERROR
        val method = buffer.get()
        if (method != GENERAL_RESPONSE) return RemoteControlKeyEvent.KEY_ERROR
        // The declared length is checked only against the packet size, and the TLV is read right
        // after it whatever that length says.
        val length = buffer.short.toUShort().toInt()
        if (packet.size < 5 + length) return RemoteControlKeyEvent.KEY_ERROR
        val type = buffer.get()
        val valueLength = buffer.short.toUShort().toInt()
        // Any type other than 0x01 or any value length other than 1 is rejected.
        if (type != 0x01.toByte() || valueLength != 0x01) return RemoteControlKeyEvent.KEY_ERROR
        // Unlisted key codes map to KEY_ERROR rather than being ignored.
        return when(buffer.get().toUByte().toInt()){
            0x00 -> RemoteControlKeyEvent.KEY_NULL
            0x09 -> RemoteControlKeyEvent.KEY_NEXT
            0x0A -> RemoteControlKeyEvent.KEY_ENTER
            0x0B -> RemoteControlKeyEvent.KEY_PREV
            0x1B -> RemoteControlKeyEvent.KEY_ESC
            0x13 -> RemoteControlKeyEvent.KEY_RIGHT
            0x14 -> RemoteControlKeyEvent.KEY_LEFT
            else -> RemoteControlKeyEvent.KEY_ERROR
        }
    }

    /**
     * Decodes a double-click frame with tag 0x86 and attribute 0x80 into a DbClickKeyValue code.
     */
    fun parseSystemEventPacket(packet: ByteArray): Int {
        // A minimum of ten bytes is required, although only indices 0 through 5 are read.
        if (packet.size < 10) return DbClickKeyValue.STATUS_ERROR
        if (packet[0] != 0x01.toByte()) return DbClickKeyValue.STATUS_ERROR
        val buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN)
        buffer.position(1) // 跳过包头
        val tag = buffer.get()
        if (tag != PacketParseUtils.DB_CLICK_COMMAND) return DbClickKeyValue.STATUS_ERROR
        val method = buffer.get()
        if (method != PacketParseUtils.GENERAL_RESPONSE) return DbClickKeyValue.STATUS_ERROR
        val length = buffer.short.toUShort().toInt()
        if (packet.size < 5 + length) return DbClickKeyValue.STATUS_ERROR
        // The status is the single byte right after the length field, at index 5, read without TLV
        // parsing. Only 1, 2 and 3 are valid, and anything else gives STATUS_ERROR.
        return when(buffer.get().toUByte().toInt()){
            0x01 -> DbClickKeyValue.STATUS_START
            0x02 -> DbClickKeyValue.STATUS_STOP
            0x03 -> DbClickKeyValue.STATUS_CLOSE
            else -> DbClickKeyValue.STATUS_ERROR
        }
    }

}
