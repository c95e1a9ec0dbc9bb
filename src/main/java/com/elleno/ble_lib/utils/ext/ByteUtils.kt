/*
 * Formats a byte array as space-separated two-digit uppercase hex.
 */
package com.elleno.ble_lib.utils.ext

/**
 * Pads to two digits, e.g. 10 → "0A", and -1 → "FF".
 */
private fun Byte.formatByte(): CharSequence = "%02X".format(this)
/**
 * For example, [1, -85] → "01 AB"; an empty array gives "".
 */
fun ByteArray.toHexString(): String = this.joinToString(" ", transform = Byte::formatByte)
