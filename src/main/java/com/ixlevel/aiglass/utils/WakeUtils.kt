/*
 * Keeps the CPU running briefly for background work. Each call re-acquires one lazily created
 * partial wake lock with a timeout. No release call exists, so the lock always ends by timing out,
 * 10 s after the most recent call.
 */
package com.ixlevel.aiglass.utils

import android.content.Context
import android.os.PowerManager

/**
 * Keeps the CPU awake for a short while when work arrives in the background (audio streamed to
 * speech recognition, a phone notification to forward to the glasses). Each call renews one
 * partial wake lock, which lapses by itself [WAKE_TIMEOUT_MS] after the last call.
 */
object WakeUtils {
    private const val TAG = "[WakeUtils]"
    private const val WAKE_TIMEOUT_MS = 10_000L

    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Synchronized so two threads never create two separate locks for the same field.
     */
    @Synchronized
    fun acquireWakeLock() {
        try {
            // The lock is created on first use from the application context and kept for later
            // calls.
            val lock = wakeLock ?: run {
                val pm = Utils.getApp().getSystemService(Context.POWER_SERVICE) as PowerManager
                pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AiGlass:WakeUtils").apply {
                    setReferenceCounted(false)
                }.also { wakeLock = it }
            }
            // Not reference counted: acquiring again only moves the timeout forward.
            lock.acquire(WAKE_TIMEOUT_MS)
        } catch (e: Exception) {
            // Any failure is only logged, so callers never see an exception from here.
            LogUtils.warn(TAG, "acquireWakeLock failed: ${e.message}")
        }
    }
}
