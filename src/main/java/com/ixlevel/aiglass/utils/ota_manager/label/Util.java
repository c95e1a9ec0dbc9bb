/*
 * Assembles the first four bytes as an unsigned little-endian value: {0x10,0x27,0,0} gives 10000,
 * and four 0xFF bytes give 4294967295, never a negative number.
 */
package com.ixlevel.aiglass.utils.ota_manager.label;

public class Util {
    public static long byteToLong(byte[] bytes) {
        long temp = 0;
        long res = 0;
        temp = bytes[0] & 0xFF;
        res |= temp;
        temp = bytes[1] & 0xFF;
        res |= (temp << 8);
        temp = bytes[2] & 0xFF;
        res |= (temp << 16);
        temp = bytes[3] & 0xFF;
        res |= (temp << 24);
        return res;
    }
}
