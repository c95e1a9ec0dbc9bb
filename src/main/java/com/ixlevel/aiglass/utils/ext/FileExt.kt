/*
 * Hashes a file's contents and compares the result with an expected hash. calculateHash streams
 * the file through a MessageDigest in 8 KB chunks and returns lowercase hex, or an empty string
 * when the file is missing or a read fails. checkMd5 builds on it for a case-insensitive MD5
 * match.
 */
package com.ixlevel.aiglass.utils.ext

import com.ixlevel.aiglass.utils.LogUtils
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

private fun Byte.toHex(): CharSequence =
    "%02x".format(this)//Returns a formatted string using the specified format string and arguments.

fun File.calculateHash(
    algorithm: String = "MD5"
): String {
    // A missing file yields "", which checkMd5 then compares against the target.
    if (!exists()) return ""
    val messageDigest = MessageDigest.getInstance(algorithm)
    val stream = FileInputStream(this)
    try {
        stream.use { fis ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            // read returns -1 at end of stream, and also() captures each chunk's byte count.
            while (fis.read(buffer).also { bytesRead = it } != -1) {
                messageDigest.update(buffer, 0, bytesRead)
            }//update the hash
        }
    } catch (e: Exception) {
        LogUtils.error(tag(), e)
        return ""
    }
    var digest = messageDigest.digest()
    // Each byte becomes two lowercase hex digits, so 0x0f gives "0f" and a 16-byte MD5 gives 32
    // characters.
    return digest.joinToString("") { it.toHex() }
}

fun File.checkMd5(targetMd5: String?): Boolean {
    val fileMd5 = this.calculateHash()
    LogUtils.info(
        "XCUpdater",
        "file md5: $fileMd5, targetMd5: $targetMd5, is the same: ${fileMd5.lowercase() == targetMd5?.lowercase()}"
    )
    // A null target never matches, because fileMd5 is never null.
    return fileMd5.lowercase() == targetMd5?.lowercase()
}
