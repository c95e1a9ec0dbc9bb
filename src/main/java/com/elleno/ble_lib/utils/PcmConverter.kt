/*
 * Converts 16-bit PCM samples to bytes and back, mostly in little-endian order with the low byte
 * first, plus one big-endian variant and one that takes any ByteOrder. The array overloads
 * delegate to length-taking versions that return an empty array for null or unusable input.
 * Several other routines do the same little-endian packing through manual shifts, heap buffers, a
 * size-keyed buffer cache or a direct buffer.
 */
package com.elleno.ble_lib.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * PCM格式转换工具类
 * 实现short[]到原始PCM字节数组[]的转换
 */
object PcmConverter {

    /**
     * 将short数组转换为PCM字节数组
     * 采用小端序（Little Endian）转换
     * @param pcmShorts 原始PCM short数组
     * @return 转换后的PCM字节数组
     */
    @JvmStatic
    fun shortsToBytes(pcmShorts: ShortArray): ByteArray {
        // Converts the whole array; an empty input gives an empty result because the callee
        // rejects a length of zero.
        return shortsToBytes(pcmShorts, pcmShorts.size)
    }
    
    /**
     * 将PCM字节数组转换为short数组
     * @param pcmBytes PCM字节数组
     * @return short数组
     */
    fun bytesToShorts(pcmBytes: ByteArray): ShortArray {
        // Passes the byte count, so an odd-sized array yields an empty result rather than dropping
        // the last byte.
        return bytesToShorts(pcmBytes, pcmBytes.size)
    }

    /**
     * 使用ByteBuffer进行格式转换
     * @param pcmShorts PCM short数组
     * @param length 要转换的short数组长度
     * @return 转换后的字节数组
     */
    fun shortsToBytesWithByteBuffer(pcmShorts: ShortArray?, length: Int): ByteArray {
        if (pcmShorts == null || length <= 0) {
            return ByteArray(0)
        }
        
        // 创建指定大小的ByteBuffer
        val buffer = ByteBuffer.allocate(length * 2)
        // The order must be set before asShortBuffer, since the view takes the buffer's order when
        // it is created; otherwise the default big-endian order would be used.
        buffer.order(ByteOrder.LITTLE_ENDIAN) // 小端序
        
        // 将shorts写入ByteBuffer
        buffer.asShortBuffer().put(pcmShorts, 0, length)
        
        // array() works here because allocate creates a heap buffer, and it holds exactly length *
        // 2 bytes.
        return buffer.array()
    }
    
    /**
     * 将PCM字节数组转换为short数组
     * 采用小端序（Little Endian）转换
     * @param pcmBytes PCM字节数组
     * @param length 要转换的字节数组长度
     * @return 转换后的PCM short数组
     */
    fun bytesToShorts(pcmBytes: ByteArray?, length: Int): ShortArray {
        // Rejects odd lengths, since every sample needs two bytes.
        if (pcmBytes == null || length % 2 != 0) {
            return ShortArray(0)
        }
        
        // 计算short数组的长度
        val shortLength = length / 2
        val shortArray = ShortArray(shortLength)
        
        // 每两个字节转换为一个short
        for (i in 0 until shortLength) {
            // 小端序(低位在前)：byte[0]是低8位，byte[1]是高8位
            val byteIndex = i * 2
            // Masking with 0xFF stops sign extension; for example, bytes 0x34, 0x12 give 0x1234,
            // and 0xFF, 0xFF give 0xFFFF, which toShort turns into -1.
            val lowByte = pcmBytes[byteIndex].toInt() and 0xFF    // 无符号转换
            val highByte = (pcmBytes[byteIndex + 1].toInt() and 0xFF) // 无符号转换
            
            // 组合为short值(小端序: 低字节在前)
            shortArray[i] = ((highByte shl 8) or lowByte).toShort()
        }
        
        return shortArray
    }
    
    /**
     * 将short数组转换为PCM字节数组
     * 采用小端序（Little Endian）转换
     * @param pcmShorts 原始PCM short数组
     * @param length 要转换的short数组长度
     * @return 转换后的PCM字节数组
     */
    fun shortsToBytes(pcmShorts: ShortArray?, length: Int): ByteArray {
        if (pcmShorts == null || length <= 0) {
            return ByteArray(0)
        }
        
        // 每个short需要两个字节
        val byteArray = ByteArray(length * 2)
        
        // Example: -2 is 0xFFFE as a 16-bit value and is written as FE then FF.
        for (i in 0 until length) {
            // 每个short分解为两个byte (小端模式)
            // 小端: 低字节在前，高字节在后
            val value = pcmShorts[i].toInt()
            val byteIndex = i * 2
            
            // 低8位
            byteArray[byteIndex] = (value and 0xFF).toByte()
            // 高8位
            byteArray[byteIndex + 1] = ((value shr 8) and 0xFF).toByte()
        }
        
        return byteArray
    }
    
    /**
     * 同样的转换但使用指定的字节序（Endianness）
     * @param pcmShorts 原始PCM short数组
     * @param length 要转换的short数组长度
     * @param byteOrder 字节序（LITTLE_ENDIAN或BIG_ENDIAN）
     * @return 转换后的PCM字节数组
     */
    fun shortsToBytesWithByteBuffer(pcmShorts: ShortArray?, length: Int, byteOrder: ByteOrder): ByteArray {
        if (pcmShorts == null || length <= 0) {
            return ByteArray(0)
        }
        
        // 创建指定大小的ByteBuffer
        val buffer = ByteBuffer.allocate(length * 2)
        buffer.order(byteOrder) // 使用指定的字节序
        
        // 将shorts写入ByteBuffer
        buffer.asShortBuffer().put(pcmShorts, 0, length)
        
        return buffer.array()
    }
    
    /**
     * 将多个ShortArray合并并转换为字节数组
     * @param pcmShortsList 包含多个short数组的列表
     * @return 合并并转换后的PCM字节数组
     */
    fun batchShortsToBytes(pcmShortsList: List<ShortArray?>?): ByteArray {
        if (pcmShortsList.isNullOrEmpty()) {
            return ByteArray(0)
        }
        
        // 计算总长度
        var totalShorts = 0
        // Null entries are skipped both when sizing and when writing, so index ends exactly at
        // result.size.
        for (shortArray in pcmShortsList) {
            shortArray?.let { totalShorts += it.size }
        }
        
        val result = ByteArray(totalShorts * 2)
        var index = 0
        
        // 一次遍历一个short数组
        for (shortArray in pcmShortsList) {
            shortArray?.let {
                for (sample in it) {
                    // 小端序: 低字节在前，高字节在后
                    result[index++] = (sample.toInt() and 0xFF).toByte()
                    result[index++] = ((sample.toInt() shr 8) and 0xFF).toByte()
                }
            }
        }
        
        return result
    }


    /**
     * 负责处理声音的转换
     */
    fun convertShortToByte(shorts: ShortArray): ByteArray {
        // Same little-endian packing as shortsToBytes over the whole array, but without the null
        // check.
        val byteArray = ByteArray(shorts.size * 2)
        for (i in shorts.indices) {
            val sample = shorts[i].toInt()
            byteArray[i * 2] = (sample and 0xFF).toByte()         // 低字节
            byteArray[i * 2 + 1] = (sample shr 8 and 0xFF).toByte() // 高字节
        }
        return byteArray
    }

    /**
     * 使用ByteBuffer批量转换PCM数据
     */
    fun convertShortToByteBulk(shorts: ShortArray): ByteArray {
        val byteBuffer = ByteBuffer.allocate(shorts.size * 2)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.asShortBuffer().put(shorts)
        return byteBuffer.array()
    }

    // 静态缓存，避免每次创建新的ByteBuffer
    private val bufferCache = mutableMapOf<Int, ByteBuffer>()

    /**
     * 获取或创建缓冲区
     */
    private fun getCachedBuffer(size: Int): ByteBuffer {
        // One buffer is kept per byte size and reused on every later call with that size, so
        // repeated sizes allocate nothing new.
        return bufferCache.getOrPut(size) {
            ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        }
    }

    /**
     * 使用缓冲区池转换PCM数据
     */
    fun convertWithByteBuffer(shorts: ShortArray): ByteArray {
        val byteBuffer = getCachedBuffer(shorts.size * 2)
        // clear resets the position to 0, so the short view written next starts at the first byte.
        byteBuffer.clear()
        byteBuffer.asShortBuffer().put(shorts)
        
        // Copying gives the caller its own array; returning array() directly would hand out the
        // cached buffer that the next call overwrites.
        return byteBuffer.array().copyOf(shorts.size * 2)
    }

    /**
     * 使用直接ByteBuffer转换PCM数据
     */
    fun convertWithDirectBuffer(shorts: ShortArray): ByteArray {
        // A direct buffer need not expose a backing array, so the bytes are copied out with get.
        val directBuffer = ByteBuffer.allocateDirect(shorts.size * 2)
            .order(ByteOrder.LITTLE_ENDIAN)
        
        directBuffer.asShortBuffer().put(shorts)
        
        // 将直接ByteBuffer内容复制到新的ByteArray
        val result = ByteArray(shorts.size * 2)
        // Makes get read from the first byte and fill all of result.
        directBuffer.position(0)
        directBuffer.get(result)
        
        return result
    }

    /**
     * 采用大端序（Big Endian）转换
     * @param pcmShorts 原始PCM short数组
     * @param length 要转换的short数组长度
     * @return 转换后的PCM字节数组
     */
    fun shortsToBytesBigEndian(pcmShorts: ShortArray?, length: Int): ByteArray {
        if (pcmShorts == null || length <= 0) {
            return ByteArray(0)
        }
        
        val byteArray = ByteArray(length * 2)
        
        for (i in 0 until length) {
            // 每个short分解为两个byte (大端模式)
            // 大端: 高字节在前，低字节在后
            val value = pcmShorts[i].toInt()
            val byteIndex = i * 2
            
            // 高8位在前
            byteArray[byteIndex] = ((value shr 8) and 0xFF).toByte()
            // 低8位在后
            byteArray[byteIndex + 1] = (value and 0xFF).toByte()
        }
        
        return byteArray
    }
}
