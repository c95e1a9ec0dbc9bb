/*
 * Wraps a raw PCM file in a 44-byte WAV header and copies the samples after it. The two private
 * helpers write header fields little-endian, and convert writes the RIFF, fmt and data chunks in
 * that fixed order before streaming the PCM bytes.
 */
package com.elleno.ble_lib.utils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

class PcmToWavConverter {

    /**
     * write(Int) keeps only the low 8 bits, so the bytes go out lowest first; 16000 (0x3E80)
     * becomes 80 3E 00 00.
     */
    private fun writeIntLE(out: OutputStream, value: Int) {
        out.write(value and 0xFF)
        out.write((value shr 8) and 0xFF)
        out.write((value shr 16) and 0xFF)
        out.write((value shr 24) and 0xFF)
    }

    private fun writeShortLE(out: OutputStream, value: Short) {
        out.write(value.toInt() and 0xFF)
        out.write((value.toInt() shr 8) and 0xFF)
    }

    fun convert(
        pcmFilePath: String,
        wavFilePath: String,
        sampleRate: Int = 16000,
        bitsPerSample: Int = 16,
        channels: Int = 1       // 1=单声道，2=双声道
    ) {
        val pcmFile = File(pcmFilePath)
        if (!pcmFile.exists()) {
            throw FileNotFoundException("PCM文件不存在: $pcmFilePath")
        }

        val pcmSize = pcmFile.length()
        // 36 is the 44-byte header minus the 8 bytes taken by the RIFF id and this size field.
        val fileSize = pcmSize + 36  // 文件总大小 = 数据大小 + 头大小(通常44字节) - 8字节

        FileInputStream(pcmFile).use { pcmInput ->
            FileOutputStream(wavFilePath).use { wavOutput ->
                BufferedOutputStream(wavOutput).use { out ->
                    // 1. 写入RIFF块
                    out.write("RIFF".toByteArray())
                    writeIntLE(out, fileSize.toInt())
                    out.write("WAVE".toByteArray())

                    // 2. 写入fmt子块
                    out.write("fmt ".toByteArray())
                    writeIntLE(out, 16)                  // 子块大小
                    writeShortLE(out, 1)                 // 音频格式 (PCM = 1)
                    writeShortLE(out, channels.toShort())
                    writeIntLE(out, sampleRate)
                    // With the defaults this is 16000 * 1 * 16 / 8 = 32000 bytes per second, and
                    // the block align below is 2.
                    writeIntLE(out, sampleRate * channels * bitsPerSample / 8) // 字节率
                    writeShortLE(out, (channels * bitsPerSample / 8).toShort()) // 块对齐
                    writeShortLE(out, bitsPerSample.toShort())   // 位深度

                    // 3. 写入data子块
                    out.write("data".toByteArray())
                    writeIntLE(out, pcmSize.toInt())             // 数据大小

                    // 4. 写入PCM数据
                    val buffer = ByteArray(1024)
                    // Only bytesRead bytes are written, so a final partial chunk is not padded.
                    while (true) {
                        val bytesRead = pcmInput.read(buffer)
                        if (bytesRead == -1) break
                        out.write(buffer, 0, bytesRead)
                    }
                }
            }
        }
    }
}
