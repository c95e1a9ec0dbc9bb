/*
 * Little-endian packing and hex dumping for byte buffers. The put methods write the low bytes of
 * an int at an offset, and the get methods read them back in the same order. The hex helpers
 * render a buffer for logs or as one string.
 */
package com.ixlevel.aiglass.utils.ota_manager.util;

import android.util.Log;

/**
 * Byte helpers of the OTA channel.
 */
public class OtaUtils {

    /**
     * Logs the buffer as hex, 16 bytes a line.
     */
    public static void printHexBuffer(String tag, byte[] buffer) {
        if (buffer == null) {
            Log.v(tag, "null");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            sb.append(String.format("%02X ", buffer[i] & 0xFF));
            // A line is logged after every sixteenth byte and after the last byte, so a 20-byte
            // buffer logs a line of 16 and a line of 4; an empty buffer logs nothing.
            if (i % 16 == 15 || i == buffer.length - 1) {
                Log.v(tag, sb.toString());
                sb.setLength(0);
            }
        }
    }

    /**
     * Two uppercase digits per byte with no separator, so {0x0A, 0xFF} gives "0AFF"; a null buffer
     * throws because the for-each dereferences it.
     */
    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Low byte first into offset to offset + 3, so 0x12345678 becomes 78 56 34 12; offset + 3 must
     * lie inside the buffer.
     */
    public static void putIntLE(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value & 0xFF);
        buffer[offset + 1] = (byte) ((value >> 8) & 0xFF);
        buffer[offset + 2] = (byte) ((value >> 16) & 0xFF);
        buffer[offset + 3] = (byte) ((value >> 24) & 0xFF);
    }

    /**
     * Only the low 16 bits are kept, so 0x12345 is stored as 45 23.
     */
    public static void putShortLE(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value & 0xFF);
        buffer[offset + 1] = (byte) ((value >> 8) & 0xFF);
    }

    /**
     * The fourth byte lands in the sign bit, so 00 00 00 80 reads back as Integer.MIN_VALUE.
     */
    public static int getIntLE(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF)
                | ((buffer[offset + 1] & 0xFF) << 8)
                | ((buffer[offset + 2] & 0xFF) << 16)
                | ((buffer[offset + 3] & 0xFF) << 24);
    }

    /**
     * Both bytes are masked, so the result stays unsigned in 0..65535: FF FF gives 65535, not -1.
     */
    public static int getShortLE(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8);
    }
}
