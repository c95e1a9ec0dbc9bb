/*
 * Formats bytes as space-separated two-digit uppercase hex, e.g. 0A FF.
 */
package com.ixlevel.aiglass.utils

fun ByteArray.toHexString(): String {
    return this.joinToString(" ") { "%02X".format(it) }
}
