/*
 * Turns framed server packets into text and gzip-compresses outgoing payloads. parsePacket checks
 * the second header byte and either hands off to a 12-byte-header parser or reads its own 8-byte
 * layout. Each path reads a big-endian length and returns null when that length is out of range.
 * Bit 0 of the third header byte then decides whether the payload is gunzipped or read as UTF-8.
 */
package com.ixlevel.aiglass.core.ars.voice_record.utils

import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.toHexString
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object ArsHelperUtils {

    /**
     * toByte() keeps only the low byte of each literal, which parsePacket compares against the
     * masked second header byte.
     */
    const val FULL_SERVER_ERROR: Byte = 0xFFFFFFF0.toByte()
    const val FULL_SERVER_RESPONSE: Byte = 0xFFFFFF91.toByte()
    const val GZIP_PARSE_FILTER: Byte = 0x0000001

    /**
     * Returns the gzip bytes, or null if compression throws; closing the gzip stream in use()
     * writes the gzip trailer before the buffer is read.
     */
    fun compressPayload(payload: ByteArray): ByteArray? {
        return runCatching {
            val outputStream = ByteArrayOutputStream()
            GZIPOutputStream(outputStream).use { gzip -> gzip.write(payload) }
            outputStream.toByteArray()
        }.getOrNull()
    }

    /**
     * Returns null for null or empty input; bytes that are not valid gzip throw from
     * GZIPInputStream rather than returning null.
     */
    fun decompress(compressedData: ByteArray?): String? {
        if (compressedData == null || compressedData.isEmpty()) return null
        return GZIPInputStream(ByteArrayInputStream(compressedData)).use { gzip ->
            ByteArrayOutputStream().use { output ->
                val buffer = ByteArray(1024)
                var len: Int
                while (gzip.read(buffer).also { len = it } != -1) {
                    output.write(buffer, 0, len)
                }
                output.toString()
            }
        }
    }

    /**
     * Expects a 12-byte header, so inputs shorter than 12 bytes return null.
     */
    fun parseContentPacket(data: ByteArray): String? {
        if (data.size < 12) return null
        val bytesA = ByteArray(4)
        System.arraycopy(data, 0, bytesA, 0, 4)

        val bytesB = ByteArray(4)
        System.arraycopy(data, 4, bytesB, 0, 4)

        val bytesC = ByteArray(4)
        System.arraycopy(data, 8, bytesC, 0, 4)
        // ByteBuffer reads big-endian, so header bytes 00 00 01 00 give a length of 256.
        val length = ByteBuffer.wrap(bytesC).int

        if (!isPayloadInBounds(data, 12, length)) return null
        val payload = ByteArray(length)
        System.arraycopy(data, 12, payload, 0, length)

        // A third header byte of 0x11 ANDed with 1 gives 1, so this payload is gunzipped.
        val isGzip = (bytesA[2].toInt() and GZIP_PARSE_FILTER.toInt()) == 1
        return if (isGzip) {
            decompress(payload)
        } else {
            String(payload, Charsets.UTF_8)
        }
    }

    /**
     * Uses the same 12-byte layout as parseContentPacket and also logs the header hex and decoded
     * text.
     */
    fun parseErrorPacket(data: ByteArray): String? {
        if (data.size < 12) return null
        val bytesA = ByteArray(4)
        System.arraycopy(data, 0, bytesA, 0, 4)

        val bytesB = ByteArray(4)
        System.arraycopy(data, 4, bytesB, 0, 4)

        val bytesC = ByteArray(4)
        System.arraycopy(data, 8, bytesC, 0, 4)
        val length = ByteBuffer.wrap(bytesC).int

        if (!isPayloadInBounds(data, 12, length)) return null
        val payload = ByteArray(length)
        System.arraycopy(data, 12, payload, 0, length)

        val isGzip = (bytesA[2].toInt() and GZIP_PARSE_FILTER.toInt()) == 1
        val content: String? = if (isGzip) {
            decompress(payload)
        } else {
            String(payload, Charsets.UTF_8)
        }
        LogUtils.debug("ArsHelperUtils ", "收到数据 bytes: ${bytesA.toHexString()}  $content")
        return content
    }

    fun parsePacket(data: ByteArray): String? {
        if (data.size < 8) return null
        val bytesA = ByteArray(4)
        val headerBytes = data[1]
        // Clears the low four bits, so only the upper bits of the header byte decide whether this
        // is an error packet.
        val headerMask = headerBytes.toInt() and 0xF.inv()

        if (headerMask.toByte() == FULL_SERVER_ERROR) {
            return parseErrorPacket(data)
        }
        // This check runs only when the error test fails, so a matching error header never reaches
        // parseContentPacket.
        val responseHeader = headerBytes.toInt() and 110.inv()
        if (responseHeader.toByte() == FULL_SERVER_RESPONSE) {
            return parseContentPacket(data)
        }
        System.arraycopy(data, 0, bytesA, 0, 4)
        val bytesB = ByteArray(4)
        System.arraycopy(data, 4, bytesB, 0, 4)
        // In this layout the length sits in bytes 4 to 7 and the payload starts at offset 8.
        val length = ByteBuffer.wrap(bytesB).int

        if (!isPayloadInBounds(data, 8, length)) return null
        val payload = ByteArray(length)
        System.arraycopy(data, 8, payload, 0, length)

        val isGzip = (bytesA[2].toInt() and GZIP_PARSE_FILTER.toInt()) == 1
        return if (isGzip) {
            decompress(payload)
        } else {
            String(payload, Charsets.UTF_8)
        }
    }

    /**
     * For a 20-byte packet with offset 12, lengths 0 to 8 pass, while negative or larger lengths
     * fail.
     */
    private fun isPayloadInBounds(data: ByteArray, offset: Int, length: Int): Boolean {
        return length >= 0 && length <= data.size - offset
    }
}
