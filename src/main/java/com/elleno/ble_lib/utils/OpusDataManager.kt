/*
 * Buffers incoming bytes in a bounded queue and decodes them 40 bytes at a time on a background
 * thread started at construction, handing each 320-sample result to onDecode on a single-thread
 * dispatcher. addData wakes the worker through lock. After a failed decode, decodingEnabled drops
 * to false and the worker skips bytes one by one until a frame header lines up, then decodes
 * again.
 */
package com.elleno.ble_lib.utils

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

@OptIn(ExperimentalCoroutinesApi::class)
class OpusDataManager(
    var onDecode: (ShortArray) -> Unit
) {
    /**
     * Holds 163,840 bytes; offer drops bytes once the queue is full instead of blocking the
     * caller.
     */
    private val pcmQueue = ArrayBlockingQueue<Byte>(40 * 1024 * 4)
    private val decodeDispatcher = newSingleThreadContext(TAG)
    private val decodingEnabled: AtomicBoolean = AtomicBoolean(true)
    private val decoder = OpusDecoder(16000, 1)
    private val lock = Object()

    init {
        Thread {
            handle()
        }.start()
    }

    fun addData(byteArray: ByteArray) {
        byteArray.forEach {
            pcmQueue.offer(it)
        }
        try {
            synchronized(lock) {
                lock.notifyAll()
            }
        } catch (e: Throwable) {
        }
    }

    private fun handle() {
        while (true) {
            if (pcmQueue.size < 40) {
                try {
                    synchronized(lock) {
                        lock.wait()
                    }
                } catch (e: Throwable) {
                }
            }
            // 不能播放
            if (!decodingEnabled.get()) {
                // Kotlin's take(2) reads the first two bytes without removing them; only the
                // single-byte take below discards one byte while resyncing.
                val last = pcmQueue.take(2)
                if (last.size < 2) {
                    continue
                }
                if (!OpusUtils.isFrameHeader(last)) {
                    pcmQueue.take()
                    continue
                }
            }
            LogUtils.debug(TAG, "handle decode start ${pcmQueue.size}")
            // Each queue take blocks until a byte arrives, so this waits for a full 40-byte
            // packet.
            val decodeBytes = ByteArray(40).map {
                pcmQueue.take()
            }.toByteArray()
            decodingEnabled.set(true)
            val shortArray = ShortArray(160 * 2)
            val size = decoder.decode(decodeBytes, shortArray)
            if (size == 320) {
                GlobalScope.launch(decodeDispatcher) {
                    onDecode(shortArray)
                }
                Thread.sleep(18)
            } else {
                decodingEnabled.set(false)
                LogUtils.error(TAG, "handle decode error  ${decodeBytes[0]}${decodeBytes[1]}")
            }
            LogUtils.debug(TAG, "handle decode end  ${decodeBytes[0]}${decodeBytes[1]}")
        }
    }

    fun clearCache() {
        pcmQueue.clear()
    }

    companion object {
        const val TAG = "[OpusDataManager] "
    }
}
