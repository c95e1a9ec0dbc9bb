/*
 * Packs the first four bytes of an array, little-endian, into an unsigned value held in a long.
 */
package com.ixlevel.aiglass.utils.ota.label;

public class Util {

    public static long byteToLong(byte[] byteNum) {
        long num = 0;
        // Each byte is masked into its own 8-bit slot so that negative bytes do not sign-extend:
        // FF FF FF FF gives 4294967295, not -1.
        num = ((long) byteNum[0] & 0x000000FFL)
                        | (0x0000FF00L & ((long) byteNum[1] << 8))
                        | (0x00FF0000L & ((long) byteNum[2] << 16))
                        | (0xFF000000L & ((long) byteNum[3] << 24));
        return num;
    }

}
