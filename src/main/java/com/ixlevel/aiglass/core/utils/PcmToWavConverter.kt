/*
 * Wraps a raw PCM file in a 44-byte RIFF/WAVE header so it can be played as a WAV file. convert
 * derives the header fields from the PCM file size and the format arguments. It writes these
 * fields in little-endian order through writeIntLE and writeShortLE, then streams the PCM bytes
 * unchanged after them. The parameter order is sampleRate, bitsPerSample, channels, so callers
 * passing arguments by position must follow that order rather than the order in the doc comment.
 */
package com.ixlevel.aiglass.core.utils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class PcmToWavConverter {
    
    /**
     * 将PCM文件转换为WAV文件
     * @param pcmFilePath PCM文件路径
     * @param wavFilePath 输出WAV文件路径
     * @param sampleRate 采样率，默认16000Hz
     * @param channels 声道数，默认1（单声道）
     * @param bitsPerSample 位深度，默认16位
     */
    @Throws(IOException::class)
    fun convert(
        pcmFilePath: String,
        wavFilePath: String,
        sampleRate: Int = 16000,
        bitsPerSample: Int = 16,
        channels: Int = 1
    ) {
        val pcmFile = File(pcmFilePath)
        // A missing PCM file fails here, before the output file is opened, so an existing WAV file
        // is left untouched.
        if (!pcmFile.exists()) {
            throw FileNotFoundException("PCM文件不存在: $pcmFilePath")
        }

        val pcmDataLength = pcmFile.length()
        // The RIFF chunk size counts everything after its own 8 bytes: the remaining 36 header
        // bytes plus the data.
        val totalDataLen = pcmDataLength + 36
        // For the defaults of 16000 Hz, mono and 16 bits, byteRate is 32000 and blockAlign is 2.
        val byteRate = sampleRate * channels * bitsPerSample / 8
        val blockAlign = channels * bitsPerSample / 8

        // use closes the streams innermost first, so the buffered stream flushes its last bytes
        // into the file before the file itself is closed.
        FileInputStream(pcmFile).use { inputStream ->
            FileOutputStream(wavFilePath).use { outputStream ->
                BufferedOutputStream(outputStream).use { bufferedOutputStream ->
                    // 写入WAV文件头
                    bufferedOutputStream.write("RIFF".toByteArray()) // ChunkID
                    writeIntLE(bufferedOutputStream, totalDataLen.toInt()) // ChunkSize
                    bufferedOutputStream.write("WAVE".toByteArray()) // Format
                    bufferedOutputStream.write("fmt ".toByteArray()) // Subchunk1ID
                    writeIntLE(bufferedOutputStream, 16) // Subchunk1Size (16 for PCM)
                    writeShortLE(bufferedOutputStream, 1.toShort()) // AudioFormat (1 for PCM)
                    writeShortLE(bufferedOutputStream, channels.toShort()) // NumChannels
                    writeIntLE(bufferedOutputStream, sampleRate) // SampleRate
                    writeIntLE(bufferedOutputStream, byteRate) // ByteRate
                    writeShortLE(bufferedOutputStream, blockAlign.toShort()) // BlockAlign
                    writeShortLE(bufferedOutputStream, bitsPerSample.toShort()) // BitsPerSample
                    bufferedOutputStream.write("data".toByteArray()) // Subchunk2ID
                    writeIntLE(bufferedOutputStream, pcmDataLength.toInt()) // Subchunk2Size
                    
                    // 写入PCM数据
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        bufferedOutputStream.write(buffer, 0, bytesRead)
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun writeIntLE(out: OutputStream, value: Int) {
        // Lowest byte first, so 32000 (0x7D00) is written as 00 7D 00 00.
        out.write(value and 0xff)
        out.write(value shr 8 and 0xff)
        out.write(value shr 16 and 0xff)
        out.write(value shr 24 and 0xff)
    }

    @Throws(IOException::class)
    fun writeShortLE(out: OutputStream, value: Short) {
        // OutputStream.write(Int) keeps only the low 8 bits, so the masks make each written byte
        // explicit.
        out.write((value.toInt() and 0xff).toInt())
        out.write(value.toInt() shr 8 and 0xff)
    }
}
