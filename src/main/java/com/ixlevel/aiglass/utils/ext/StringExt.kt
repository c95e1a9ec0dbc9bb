/*
 * MD5-hashes a string's UTF-8 bytes into lowercase hex.
 */
package com.ixlevel.aiglass.utils.ext

import java.math.BigInteger
import java.security.MessageDigest

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val bytes = md.digest(this.toByteArray())
    val bigInt = BigInteger(1, bytes)
    // BigInteger drops leading zeros, so padding restores all 32 digits.
    return bigInt.toString(16).padStart(32, '0')
}
