/*
 * Converts 16-bit PCM samples between ShortArray and ByteArray form, mostly in little-endian
 * order, with one big-endian variant. Several methods produce the same little-endian bytes by
 * different means: a manual shift loop, a heap ByteBuffer, a cached ByteBuffer keyed by size, and
 * a direct ByteBuffer. The only shared state is byteBufferCache. getCachedBuffer fills it and
 * convertWithByteBuffer reuses it, so a buffer of a given size is allocated once and overwritten
 * on every later call of that size. Overloads that take a length return an empty array for null
 * input or a non-positive length.
 */
package com.ixlevel.aiglass.core.utils

object PcmConverter {
    
    /**
     * 将音频short数组数据转换为PCM byte数组
     * @param pcmShorts 原始音频short数组
     * @return PCM格式的byte数组
     */
    @JvmStatic
    fun shortsToBytes(pcmShorts: ShortArray): ByteArray {
        return shortsToBytes(pcmShorts, pcmShorts.size)
    }
    
    /**
     * 将音频short数组数据转换为PCM byte数组（指定长度）
     * @param pcmShorts 原始音频short数组
     * @param length 要转换的short数量
     * @return PCM格式的byte数组
     */
    fun shortsToBytes(pcmShorts: ShortArray?, length: Int): ByteArray {
        if (pcmShorts == null || length <= 0) {
            return ByteArray(0)
        }
        
        // 每个short对应2个字节
        val pcmBytes = ByteArray(length * 2)
        
        for (i in 0 until length) {
            val shortValue = pcmShorts[i]
            val byteIndex = i * 2
            
            // 将short拆分为2个字节（小端序，低位在前）
            pcmBytes[byteIndex] = (shortValue.toInt() and 0xFF).toByte()              // 低8位
            pcmBytes[byteIndex + 1] = ((shortValue.toInt() shr 8) and 0xFF).toByte()  // 高8位
        }
        
        return pcmBytes
    }

    /**
     * 将PCM byte数组转换为short数组
     * @param pcmBytes PCM格式的byte数组
     * @return short数组
     */
    fun bytesToShorts(pcmBytes: ByteArray): ShortArray {
        return bytesToShorts(pcmBytes, pcmBytes.size)
    }

    /**
     * 将PCM byte数组转换为short数组（指定长度）
     * @param pcmBytes PCM格式的byte数组
     * @param length 要转换的字节数量
     * @return short数组
     */
    fun bytesToShorts(pcmBytes: ByteArray?, length: Int): ShortArray {
        if (pcmBytes == null || length % 2 != 0) {
            return ShortArray(0)
        }

        val shortCount = length / 2
        val shorts = ShortArray(shortCount)

        for (i in 0 until shortCount) {
            val byteIndex = i * 2
            val low = pcmBytes[byteIndex].toInt() and 0xFF
            val high = pcmBytes[byteIndex + 1].toInt() and 0xFF
            // Masking each byte with 0xFF stops sign extension, so 0x34, 0x12 gives 0x1234 and
            // 0xFE, 0xFF gives -2.
            shorts[i] = ((high shl 8) or low).toShort()
        }

        return shorts
    }

    /**
     * 使用字节缓冲区的方式将short数组转换为byte数组
     * @param pcmShorts 原始音频short数组
     * @param length 要转换的short数量
     * @return PCM格式的byte数组
     */
    fun shortsToBytesWithByteBuffer(pcmShorts: ShortArray?, length: Int): ByteArray {
        if (pcmShorts == null || length <= 0) {
            return ByteArray(0)
        }
        
        val byteBuffer = java.nio.ByteBuffer.allocate(length * 2)
        // The order must be set before asShortBuffer, because the view takes the byte order the
        // buffer has at that moment.
        byteBuffer.order(java.nio.ByteOrder.LITTLE_ENDIAN) // 小端序
        byteBuffer.asShortBuffer().put(pcmShorts, 0, length)
        
        return byteBuffer.array()
    }
    
    /**
     * 将音频short数组数据转换为PCM byte数组（指定字节序）
     * @param pcmShorts 原始音频short数组
     * @param length 要转换的short数量
     * @param byteOrder 字节序（ByteOrder.LITTLE_ENDIAN 或 ByteOrder.BIG_ENDIAN）
     * @return PCM格式的byte数组
     */
    fun shortsToBytesWithByteBuffer(pcmShorts: ShortArray?, length: Int, byteOrder: java.nio.ByteOrder): ByteArray {
        if (pcmShorts == null || length <= 0) {
            return ByteArray(0)
        }
        
        val byteBuffer = java.nio.ByteBuffer.allocate(length * 2)
        byteBuffer.order(byteOrder)
        byteBuffer.asShortBuffer().put(pcmShorts, 0, length)
        
        return byteBuffer.array()
    }
    
    /**
     * 缓存大小到ByteBuffer的映射
     */
    @JvmField
    val byteBufferCache: MutableMap<Int, java.nio.ByteBuffer> = mutableMapOf()
    
    /**
     * 获取缓存的ByteBuffer或创建新的
     */
    fun getCachedBuffer(size: Int): java.nio.ByteBuffer {
        return byteBufferCache.getOrPut(size) {
            // Little-endian order is fixed once, here at creation, so every later asShortBuffer
            // view of the cached buffer writes little-endian.
            java.nio.ByteBuffer.allocate(size).apply {
                order(java.nio.ByteOrder.LITTLE_ENDIAN)
            }
        }
    }
    
    /**
     * 批量处理多个short数组转换为byte数组
     * @param pcmShortsList 多个short数组的列表
     * @return 合并后的PCM byte数组
     */
    fun batchShortsToBytes(pcmShortsList: List<ShortArray?>?): ByteArray {
        if (pcmShortsList.isNullOrEmpty()) {
            return ByteArray(0)
        }
        
        // 计算总长度
        var totalLength = 0
        // The first pass only sums lengths, so the result is allocated once. Null entries are
        // skipped in both passes, so [1], null, [2, 3] gives 6 bytes.
        for (shorts in pcmShortsList) {
            shorts?.let { totalLength += it.size }
        }
        
        // 创建结果缓冲区
        val result = ByteArray(totalLength * 2)
        var offset = 0
        
        for (shorts in pcmShortsList) {
            shorts?.let {
                for (shortValue in it) {
                    // 转换为字节并写入缓冲区
                    result[offset++] = (shortValue.toInt() and 0xFF).toByte()
                    result[offset++] = ((shortValue.toInt() shr 8) and 0xFF).toByte()
                }
            }
        }
        
        return result
    }
    
    /**
     * 将short数组按小端序逐个转换为byte数组
     */
    fun convertShortToByte(shorts: ShortArray): ByteArray {
        val bytes = ByteArray(shorts.size * 2)
        for (i in shorts.indices) {
            // 低8位
            bytes[2 * i] = (shorts[i].toInt() and 0xFF).toByte()
            // 高8位
            bytes[2 * i + 1] = ((shorts[i].toInt() shr 8) and 0xFF).toByte()
        }
        return bytes
    }
    
    /**
     * 使用ByteBuffer按小端序批量转换short数组
     */
    fun convertShortToByteBulk(shorts: ShortArray): ByteArray {
        val byteBuffer = java.nio.ByteBuffer.allocate(shorts.size * 2)
        byteBuffer.order(java.nio.ByteOrder.LITTLE_ENDIAN)
        byteBuffer.asShortBuffer().put(shorts)
        return byteBuffer.array()
    }
    
    /**
     * 使用按大小缓存的ByteBuffer进行转换
     */
    fun convertWithByteBuffer(shorts: ShortArray): ByteArray {
        val size = shorts.size * 2
        val buffer = getCachedBuffer(size)
        // clear resets the position to 0, so the short view starts at the beginning of the reused
        // buffer.
        buffer.clear()
        buffer.asShortBuffer().put(shorts)
        
        // 复制结果，避免返回缓存中共享的数组
        return buffer.array().copyOf(size)
    }
    
    /**
     * 使用DirectByteBuffer进行转换
     */
    fun convertWithDirectBuffer(shorts: ShortArray): ByteArray {
        val size = shorts.size * 2
        // A direct buffer need not expose a backing array, so the bytes are copied out with get
        // instead of array().
        val buffer = java.nio.ByteBuffer.allocateDirect(size)
        buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN)
        buffer.asShortBuffer().put(shorts)
        
        val result = ByteArray(size)
        buffer.position(0)
        buffer.get(result)
        return result
    }
    
    /**
     * 将short数组按大端序转换为byte数组
     */
    fun shortsToBytesBigEndian(pcmShorts: ShortArray?, length: Int): ByteArray {
        if (pcmShorts == null || length <= 0) {
            return ByteArray(0)
        }
        
        val pcmBytes = ByteArray(length * 2)
        
        for (i in 0 until length) {
            val shortValue = pcmShorts[i]
            val byteIndex = i * 2
            
            // 大端序：高位在前
            pcmBytes[byteIndex] = ((shortValue.toInt() shr 8) and 0xFF).toByte()      // 高8位
            pcmBytes[byteIndex + 1] = (shortValue.toInt() and 0xFF).toByte()          // 低8位
        }
        
        return pcmBytes
    }
}
