/*
 * Tracks how long a service session runs and bills it to the server in whole seconds. start sets a
 * monotonic baseline and launches a loop in the given scope that waits, then calls processReport.
 * stop cancels that loop and sends one last report that cancellation cannot interrupt.
 * processReport adds the seconds since the last tick to any seconds saved but not yet sent, stores
 * that sum, and clears it only after a successful consume call whose data updates the balance.
 * Repeated start or stop calls are ignored until the other is called.
 */
package com.ixlevel.base_lib.billing.tracker

import android.content.Context
import android.os.SystemClock
import com.blankj.utilcode.util.LogUtils
import com.ixlevel.base_lib.billing.UserBalanceManager
import com.ixlevel.base_lib.billing.api.PurchaseApi
import com.ixlevel.base_lib.utils.SPDelegate
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 会话时长追踪器
 */
class SessionTracker(
    private val context: Context,
    private val sessionScope: CoroutineScope,
    private val serviceType: String
) {
    // 运行状态
    @Volatile
    private var isStarted = false

    // 上次上报时的 elapsedRealtime
    @Volatile
    private var lastTickRealtime = 0L

    // 心跳Job句柄
    private var heartbeatJob: Job? = null

    private var curSessionId: String? = null

    // 服务器心跳间隔 30s（防抖动 5s）
    companion object {
        const val TAG = "SessionTracker"
        const val HEARTBEAT_INTERVAL = 30_000L
        const val JITTER_VALUE = 5_000L
        /**
         * Suffixed with serviceType, so each service keeps its own backlog of unsent seconds.
         */
        const val KEY_PENDING_USAGE = "pending_usage_"

        // 是否展示上报toast
        const val SHOW_CONSUME_TOAST = false
    }

    private var spDelegate = SPDelegate.getInstance(context)

    // 创建所需的时间格式化工具
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    suspend fun processReport() {
        val now = SystemClock.elapsedRealtime()
        // 1. 计算增量时长 (秒)
        val deltaSeconds = (now - lastTickRealtime) / 1000
        // 2. 获取之前失败但未上报的积压时长
        val pendingSeconds = spDelegate.get(KEY_PENDING_USAGE + serviceType, 0L)
        LogUtils.iTag(TAG,"deltaSeconds: $deltaSeconds, pendingSeconds: $pendingSeconds")
        // With nothing to send, the baseline is left unchanged, so elapsed time keeps accumulating
        // for the next report.
        if (deltaSeconds <= 0 && pendingSeconds <= 0) {
            return
        }
        // 计算当前上报的总时长
        lastTickRealtime = now
        val totalUsageSeconds = deltaSeconds + pendingSeconds
        if (totalUsageSeconds <= 0) {
            return
        }
        // Stored before the network call, so a failure or exception leaves the sum for the next
        // report to include; e.g. 30 new plus 12 pending stores 42.
        spDelegate.put(KEY_PENDING_USAGE + serviceType, totalUsageSeconds)
        try {
            var res = PurchaseApi.consume(serviceType, curSessionId ?: "", totalUsageSeconds)
            if (res.isSuccessful && res.body()?.data != null) {
                spDelegate.remove(KEY_PENDING_USAGE + serviceType)
                res.body()?.data?.let { UserBalanceManager.update(it) }
            } else {
                LogUtils.eTag(TAG, "$serviceType consume failed: ${res.message()}")
            }
        }catch (e: Exception){
            LogUtils.eTag(TAG, e)
        }
    }

    fun start(remainSeconds: Long,sessionId: String?) {
        if (isStarted) return
        LogUtils.iTag(TAG, "-------$serviceType session start at ${sdf.format(System.currentTimeMillis())}--------")
        curSessionId = sessionId
        isStarted = true
        lastTickRealtime = SystemClock.elapsedRealtime()
        // freeTime is fixed when the loop starts: remainSeconds 10 gives 10000 + 5000 = 15000 <
        // 30000, so every wait is 15 s, while remainSeconds 25 gives 30000, which is not less, so
        // the wait is 30 s.
        val freeTime = remainSeconds * 1000
        // 启动心跳协程
        heartbeatJob = sessionScope.launch {
            while (isActive) {
                if (freeTime + JITTER_VALUE < HEARTBEAT_INTERVAL) {
                    delay(freeTime + JITTER_VALUE)
                } else {
                    delay(HEARTBEAT_INTERVAL)
                }
                processReport()
            }
        }
    }

    fun stop() {
        if (!isStarted) return
        LogUtils.iTag(TAG, "-------$serviceType session stop at ${sdf.format(System.currentTimeMillis())}--------")
        isStarted = false
        heartbeatJob?.cancel()
        // 使用 NonCancellable 确保最后一次上报任务不被取消
        sessionScope.launch(NonCancellable) {
            processReport()
        }
    }
}
