package com.elleno.ble_lib.utils

object OpusUtils {
    /**
     * 字节数据是否是帧头
     * true：是帧头（4b 41 或 4b 01）
     * false：不是帧头
     */
    fun isFrameHeader(byte1: Byte, byte2: Byte): Boolean {
        return byte1 == 0x4B.toByte() && (byte2 == 0x41.toByte() || byte2 == 0x01.toByte())
    }

    /**
     * 字节数据是否是帧头
     * true：是帧头（4b 41 或 4b 01）
     * false：不是帧头
     */
    fun isFrameHeader(byteArray: List<Byte>): Boolean {
        // Indices 0 and 1 are read without a size check, so a list shorter than two throws.
        return byteArray[0] == 0x4B.toByte() && (byteArray[1] == 0x41.toByte() || byteArray[1] == 0x01.toByte())
    }
}
