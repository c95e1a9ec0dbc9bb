/*
 * Obtains one device location fix and reports it, or a failure reason, through a LocationListener.
 * requestLocation checks that a LocationManager exists and that GPS or Network is enabled, then
 * tries the freshest cached fix and returns it at once if it is recent enough. Otherwise it
 * registers update listeners for GPS and, optionally, Network on the main looper and schedules a
 * timeout on the same handler. A shared AtomicBoolean lets whichever listener, timeout or
 * registration failure finishes first report the result, cancel the timeout and remove both
 * listeners, so later events are dropped.
 */
package com.ixlevel.aiglass.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

object LocationHelper {

    var locationAddress = ""
    var locationDetailAddress = ""

    /**
     * Bound to the main looper: success and error callbacks are posted here, and the timeout is
     * scheduled here so a listener can cancel it with removeCallbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 获取当前位置信息
     *
     * 策略：
     * 1. 优先使用 lastKnownLocation（检查年龄）
     * 2. 否则并行请求 GPS + Network 更新（Network 需 useNetworkFallback 为 true），并在成功时返回第一个回调
     * 3. 若只有一个 provider 可用，则只注册该 provider
     *
     * @param useNetworkFallback 如果 true，在 Network 可用时同时注册 Network 更新。
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(
        context: Context,
        callback: LocationListener,
        timeoutMillis: Long = 30_000L,
        lastKnownMaxAgeMillis: Long = 2 * 60 * 1000L, // 2 分钟
        useNetworkFallback: Boolean = true
    ) {
        LogUtils.info("[LocationHelper] Starting location request")

        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (manager == null) {
            LogUtils.error("[LocationHelper] LocationManager 为 null")
            callback.onError("系统定位服务不可用")
            return
        }

        val gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        if (!gpsEnabled && !networkEnabled) {
            LogUtils.error("[LocationHelper] GPS 和 Network 定位均被禁用")
            callback.onError("请先打开设备的定位开关")
            return
        }

        // 原子标志，保证只回调一次
        val completed = AtomicBoolean(false)

        // 1) 快速尝试 lastKnownLocation（优先 GPS）
        try {
            val now = System.currentTimeMillis()
            var best: Location? = null
            if (gpsEnabled) best = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (networkEnabled) {
                val netLoc = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                // Keeps whichever cached fix has the smaller age; e.g. GPS 300 s old and Network
                // 20 s old picks Network, so GPS is kept only when it is at least as new.
                if (best == null) best = netLoc
                else if (netLoc != null && (now - netLoc.time) < (now - best.time)) best = netLoc
            }
            if (best != null) {
                // A time of 0 gives an age of 0, so such a fix passes the check; otherwise, with
                // the default limit of 120000 ms, a fix 90000 ms old is used and one 150000 ms old
                // is not.
                val age = now - (if (best.time > 0) best.time else now) // Location.time 可能为 0
                if (age <= lastKnownMaxAgeMillis) {
                    LogUtils.info("[LocationHelper] 使用 lastKnownLocation: provider=${best.provider}, lat=${best.latitude}, lon=${best.longitude}, age=${age}ms")
                    // Nothing else can have set the flag yet, so this succeeds and the method
                    // returns before any listener or timeout exists.
                    if (completed.compareAndSet(false, true)) {
                        // 在主线程回调
                        mainHandler.post { callback.onSuccess(best) }
                        return
                    }
                } else {
                    LogUtils.info("[LocationHelper] lastKnownLocation 太旧（${age}ms），继续请求更新")
                }
            } else {
                LogUtils.info("[LocationHelper] 没有 lastKnownLocation，继续请求更新")
            }
        } catch (se: SecurityException) {
            LogUtils.error("[LocationHelper] 权限异常：${se.message}")
            callback.onError("定位权限异常")
            return
        } catch (ex: Exception) {
            LogUtils.error("[LocationHelper] 获取 lastKnownLocation 时异常：${ex.message}")
            // 继续后面逻辑
        }

        // 为了在不同回调里能互相移除，先声明变量
        var gpsListener: android.location.LocationListener? = null
        // The timeout Runnable and each listener capture these variables, not their current
        // values, so they see the listener objects assigned below and can remove both.
        var netListener: android.location.LocationListener? = null

        // 2) 定义超时 Runnable（需在 listener 之前声明）
        val timeoutRunnable = Runnable {
            // Only the first finisher wins, so this does nothing once a listener has delivered a
            // fix.
            if (completed.compareAndSet(false, true)) {
                LogUtils.error("[LocationHelper] Location request timed out after ${timeoutMillis}ms")
                // 移除监听器
                removeListeners(manager, gpsListener, netListener)
                mainHandler.post { callback.onError("定位超时") }
            }
        }

        // 3) 定义 GPS listener
        gpsListener = object : android.location.LocationListener {
            override fun onLocationChanged(location: Location) {
                // 只处理第一个成功回调
                if (completed.compareAndSet(false, true)) {
                    LogUtils.info("[LocationHelper] GPS onLocationChanged: lat=${location.latitude}, lon=${location.longitude}")
                    // 停止并移除所有监听器/任务
                    mainHandler.removeCallbacks(timeoutRunnable)
                    removeListeners(manager, gpsListener, netListener)
                    // 在主线程回调
                    mainHandler.post { callback.onSuccess(location) }
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {
                LogUtils.info("[LocationHelper] GPS provider enabled")
            }

            // Disabling the provider only logs; the request still ends by a fix from the other
            // listener or by the timeout.
            override fun onProviderDisabled(provider: String) {
                LogUtils.error("[LocationHelper] GPS provider disabled")
            }
        }

        // 4) 定义 Network listener
        netListener = object : android.location.LocationListener {
            override fun onLocationChanged(location: Location) {
                if (completed.compareAndSet(false, true)) {
                    LogUtils.info("[LocationHelper] Network onLocationChanged: lat=${location.latitude}, lon=${location.longitude}")
                    mainHandler.removeCallbacks(timeoutRunnable)
                    removeListeners(manager, gpsListener, netListener)
                    mainHandler.post { callback.onSuccess(location) }
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {
                LogUtils.info("[LocationHelper] Network provider enabled")
            }

            override fun onProviderDisabled(provider: String) {
                LogUtils.error("[LocationHelper] Network provider disabled")
            }
        }

        // 5) 决定使用哪些 providers（并行）或单个 provider
        try {
            // 并行注册 GPS 与 Network（如果都可用）
            if (gpsEnabled) {
                // Updates are requested every 1000 ms with no minimum distance and delivered on
                // the main looper, the same thread that runs the timeout.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, gpsListener!!, Looper.getMainLooper())
                LogUtils.info("[LocationHelper] 已注册 GPS 更新")
            }
            // If GPS is disabled and useNetworkFallback is false, nothing is registered and only
            // the timeout ends the request.
            if (useNetworkFallback && networkEnabled) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0f, netListener!!, Looper.getMainLooper())
                LogUtils.info("[LocationHelper] 已注册 Network 更新")
            }

            // 注意：上面即使某个 provider 注册成功，也不代表一定有定位（可能长时间无更新），我们用 timeout 兜底
        } catch (se: SecurityException) {
            LogUtils.error("[LocationHelper] requestLocationUpdates 权限异常：${se.message}")
            // Also undoes a GPS registration that succeeded before the Network request threw.
            removeListeners(manager, gpsListener, netListener)
            if (completed.compareAndSet(false, true)) {
                mainHandler.post { callback.onError("定位权限异常") }
            }
            return
        } catch (e: Exception) {
            LogUtils.error("[LocationHelper] requestLocationUpdates 异常：${e.message}")
            removeListeners(manager, gpsListener, netListener)
            if (completed.compareAndSet(false, true)) {
                mainHandler.post { callback.onError("无法请求位置更新: ${e.message}") }
            }
            return
        }

        // 6) 设置超时兜底
        mainHandler.postDelayed(timeoutRunnable, timeoutMillis)
    }

    // 移除所有监听器（安全地去掉所有 provider 注册）
    private fun removeListeners(
        manager: LocationManager,
        gpsListener: android.location.LocationListener?,
        netListener: android.location.LocationListener?
    ) {
        // Each removal has its own try, so an error removing the GPS listener does not prevent
        // removing the Network one; null listeners are skipped.
        try {
            gpsListener?.let {
                try {
                    manager.removeUpdates(it)
                } catch (e: Exception) {
                    LogUtils.error("[LocationHelper] remove gps error: ${e.message}")
                }
            }
        } catch (e: Exception) {
            LogUtils.error("[LocationHelper] remove gps overall error: ${e.message}")
        }
        try {
            netListener?.let {
                try {
                    manager.removeUpdates(it)
                } catch (e: Exception) {
                    LogUtils.error("[LocationHelper] remove net error: ${e.message}")
                }
            }
        } catch (e: Exception) {
            LogUtils.error("[LocationHelper] remove net overall error: ${e.message}")
        }
    }


}
