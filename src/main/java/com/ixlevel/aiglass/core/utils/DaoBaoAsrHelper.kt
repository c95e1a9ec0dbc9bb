/*
 * Builds and parses the binary frames exchanged with a streaming speech-recognition WebSocket
 * service. createPacket gzips a JSON or audio payload and puts a 4-byte header and a big-endian
 * payload length in front of it. parsePacket reverses this for frames coming back from the server.
 * getType masks a message-type byte down to its high nibble so it can be compared with the
 * response constants. The object holds no mutable state, so its methods can be called in any
 * order.
 */
package com.ixlevel.aiglass.core.utils

import android.media.AudioFormat
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object DaoBaoAsrHelper {

    const val ERROR = 3
    const val RECONGIN_RESULT = 2
    const val SAMPLE_RATE = 16000
    const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
    const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    const val SET_CONFIG_SUCCESS = 1
    const val RESPONSE_SUCCESS_CODE = 1000

    const val APP_ID = "YOUR_APP_ID"
    const val API_KEY = "YOUR_API_KEY"
    const val WWS_URL = "wss://openspeech.bytedance.com/api/v2/asr"
    const val FULL_CLIENT_REQUEST: Byte = 0x10.toByte()
    const val AUDIO_ONLY_REQUEST: Byte = 0x20.toByte()
    const val AUDIO_ONLY_LAST_REQUEST: Byte = 0x22.toByte()
    const val FULL_SERVER_RESPONSE: Byte = 0x90.toByte()
    const val FULL_SERVER_ERROR: Byte = 0xF0.toByte()
    const val FILTER_TAG: Byte = 0xF0.toByte()

    fun compress(payload: ByteArray): ByteArray? {
        // runCatching turns any compression failure into null, and createPacket then returns a
        // null packet.
        return runCatching {
            val out = ByteArrayOutputStream()
            // use closes the gzip stream before toByteArray runs, which writes the gzip trailer;
            // reading out any earlier would give a truncated stream.
            GZIPOutputStream(out).use { gzipOutputStream -> gzipOutputStream.write(payload) }
            out.toByteArray()
        }.getOrNull()
    }

    @Throws(IOException::class)
    fun decompress(compressedData: ByteArray?): ByteArray? {
        // Null or empty input gives null instead of an exception; malformed gzip data still throws
        // IOException.
        if (compressedData == null || compressedData.isEmpty()) {
            return null
        }
        val out = ByteArrayOutputStream()
        GZIPInputStream(ByteArrayInputStream(compressedData)).use { `in` ->
            val buffer = ByteArray(1024)
            var len: Int
            while (`in`.read(buffer).also { len = it } != -1) {
                out.write(buffer, 0, len)
            }
        }
        return out.toByteArray()
    }

    fun getType(type: Byte): Byte {
        // Keeps only the high four bits: 0x92 and 0xF0 gives 0x90, which equals
        // FULL_SERVER_RESPONSE.
        return (type.toInt() and FILTER_TAG.toInt()).toByte()
    }

    @Throws(IOException::class)
    fun parsePacket(data: ByteArray): ByteArray? {
        val indicator = ByteArray(4)
        System.arraycopy(data, 0, indicator, 0, 4)
        val packLenOrErrorCode = ByteArray(4)
        System.arraycopy(data, 4, packLenOrErrorCode, 0, 4)
        // ByteBuffer reads big-endian by default, which matches how intToByteArray writes the
        // length in createPacket. data must hold at least 8 + length bytes, or arraycopy throws.
        val length = ByteBuffer.wrap(packLenOrErrorCode).int

        val body = ByteArray(length)
        System.arraycopy(data, 8, body, 0, length)
        return decompress(body)
    }

    // 包结构：4 字节头部 + 4 字节负载长度 + gzip 压缩后的负载
    fun createPacket(type: Byte, jsonData: ByteArray): ByteArray? {
        val header = ByteArray(4)
        header[0] = ((1 shl 4) or 1).toByte()
        header[1] = type
        // Audio frames get 0x01 in the third header byte; every other type gets the same 0x11
        // value as the first byte.
        header[2] = (if (type == AUDIO_ONLY_REQUEST || type == AUDIO_ONLY_LAST_REQUEST) 0x01 else (1 shl 4) or 1).toByte()
        header[3] = 0x00
        val compress = compress(jsonData)
        if (compress == null) {
            return null
        }
        val dataLen = compress.size
        // Example: a 100-byte compressed payload gives a 108-byte packet, with bytes 4 to 7 set to
        // 00 00 00 64.
        val packet = ByteArray(8 + dataLen)
        System.arraycopy(header, 0, packet, 0, 4)
        System.arraycopy(intToByteArray(dataLen), 0, packet, 4, 4)
        System.arraycopy(compress, 0, packet, 8, compress.size)
        return packet
    }

    fun intToByteArray(value: Int): ByteArray {
        return ByteBuffer.allocate(4).putInt(value).array()
    }
}
