/*
 * Keeps one SessionTracker per service type and starts or stops it when that service begins or
 * ends. On start it passes the remaining seconds and the type's session id. createSession should
 * come before start so the tracker receives a fresh id; otherwise it gets the previous id, or null
 * if none was made. Trackers are created once per type and reused for later starts. They all share
 * the process-lifecycle coroutine scope.
 */
package com.ixlevel.base_lib.billing

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ProcessLifecycleOwner

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.ixlevel.base_lib.billing.tracker.SessionTracker
import com.ixlevel.base_lib.utils.AppUtil

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 统计服务的开始和结束，根据用户剩余秒数交由SessionTracker进行费控
 */
object BillingInstrument {
    // 定义一个标签用于日志输出
    const val TAG = "BillingInstrument"

    //当前进行的服务
    private val activeSessions = ConcurrentHashMap<String, SessionTracker>()

    //各服务类型本次会话的唯一标识
    private val sessionIds = mutableMapOf<String, String>()

    //进程级生命周期的协程作用域
    private val instrumentScope = ProcessLifecycleOwner.get().lifecycleScope

    /**
     * 为指定服务类型生成新的唯一会话标识
     */
    fun createSession(serviceType: String) {
        // Overwrites any earlier id for this type. Trackers started after this call receive the
        // new id.
        sessionIds[serviceType] = UUID.randomUUID().toString()
    }

    /**
     * 启动指定类型的服务
     *
     * @param serviceType 服务类型
     * @param remainSeconds 剩余时间（秒）
     */
    @Synchronized
    fun start(serviceType: String, remainSeconds: Long) {
        // Logs the caller's value. Below, without store support, that value is replaced by
        // Short.MAX_VALUE (32767 seconds), so the zero check can only stop a start when the store
        // is supported. For example, -5 then creates no tracker.
        LogUtils.iTag("start service $serviceType, remainSeconds: $remainSeconds")
        // 不支持购买时给一个固定的剩余时间
        val remainSeconds = if (!AppUtil.isSupportStore()) Short.MAX_VALUE.toLong() else remainSeconds
        // 如果剩余时间之<=0无需后续统计
        if (remainSeconds <= 0) {
            LogUtils.iTag(TAG, "remainSeconds is negative or zero, need not instrument")
            return
        }
        // 如果当前服务类型不存在，则创建一个新的会话跟踪器
        val tracker = activeSessions.computeIfAbsent(serviceType) {
            // Runs only on a type's first start. Stop never removes the tracker, so it is reused.
            SessionTracker(Utils.getApp(), instrumentScope, serviceType)
        }
        // 启动会话跟踪器，并传递剩余时间和会话标识
        tracker.start(remainSeconds, sessionIds[serviceType])
    }

    /**
     * 停止指定类型的服务
     *
     * @param serviceType 服务类型
     */
    @Synchronized
    fun stop(serviceType: String) {
        // 根据服务类型获取对应的会话跟踪器
        val tracker = activeSessions[serviceType]
        // 如果找到对应的会话跟踪器，则停止它
        tracker?.stop()
    }

}
