/*
 * Keeps one OkHttp WebSocket connection to a configured server and reports its events to a single
 * listener on the Android main thread. Once init() has stored a config and built a client from the
 * shared OkHttp client, connect() opens a socket. That socket's callbacks feed the private
 * handlers, which update the connected flag, the current socket and the reconnect and heartbeat
 * timers under one reentrant lock. Abnormal closes and failures of the current socket schedule a
 * delayed connect(), with optional exponential backoff and an optional maximum count. Sends are
 * refused while not connected, and the heartbeat timer resends a configured text until closing or
 * a reset stops it.
 */
package com.ixlevel.aiglass.core.ars

import android.os.Handler
import android.os.Looper
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import com.ixlevel.base_lib.net.okhttp.OkhttpClientManager
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.timer
import kotlin.concurrent.withLock
import kotlin.math.min
import kotlin.math.pow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

/**
 * The socket, both timers and the attempt counter are changed only while holding lock. The lock is
 * reentrant because connect(), resetConnectionState() and the timer helpers call one another while
 * it is held.
 */
class WebSocketManager {
    // OkHttp 客户端（复用实例）
    private lateinit var okHttpClient: OkHttpClient
    // 当前 WebSocket 连接
    private var webSocket: WebSocket? = null
    // 连接状态（volatile保证可见性）
    @Volatile private var connected = false
    // 配置参数（外部配置，volatile保证可见性）
    @Volatile private var config: WebSocketConfig? = null
    // 重连定时器
    private var reconnectTimer: Timer? = null
    // 重连计数
    private var reconnectAttempts = 1
    // 心跳定时器
    private var heartBeatTimer: Timer? = null

    // 主线程Handler（保证回调回到主线程）
    private val mainHandler = Handler(Looper.getMainLooper())
    // 同步锁（控制核心操作原子性）
    private val lock = ReentrantLock()
    // 事件监听器
    internal var listener: WebSocketListener? = null


    //-------------------------- 公有方法（核心API） --------------------------
    /**
     * 初始化 WebSocket
     * @param config WebSocket 配置参数
     */
    fun init(config: WebSocketConfig) {
        // init() may be called again: it swaps config and client, but an open socket keeps running
        // on the client it was created with until the next connect().
        lock.withLock {
            this.config = config
            rebuildHttpClient()
        }
    }

    /**
     * 建立 WebSocket 连接
     */
    fun connect() {
        LogUtils.info(TAG, "isConnected   $connected")
        // Fast path on the volatile flag without locking; it is checked again under the lock
        // because two threads may both pass here.
        if (connected) return
        lock.withLock {
            if (connected) return
            val cfg = config
            // Without init() there is no config and no client yet, so the call reports an error
            // instead of touching the lateinit okHttpClient. When connect() runs on the main
            // thread, onError is invoked here while the lock is still held.
            if (cfg == null) {
                runOnMainThread { listener?.onError(
                    IllegalStateException("WebSocketManager 尚未初始化，请先调用init()")
                ) }
                return
            }
            LogUtils.info(TAG, "isConnected   $connected")
            //构建请求（包含自定义 Header）
            val requestBuilder = Request.Builder()
                .url(cfg.serverUrl)
            // 添加自定义 Header
            if (cfg.headers.isNotEmpty()) {
                cfg.headers.forEach { (key, value) ->
                    requestBuilder.addHeader(key, value)
                }
            }
            // connected is false here, so any previous socket is still pending or closing. It is
            // closed with 1001 and replaced, and its later onClosed or onFailure no longer matches
            // webSocket by identity, so it cannot reset state or trigger a reconnect.
            val request = requestBuilder.build()
            //关闭旧连接（避免残留连接）
            webSocket?.close(1001, "重新连接")
            //创建新连接
            webSocket = okHttpClient.newWebSocket(request, object : okhttp3.WebSocketListener() {
                // onOpened sets connected and zeroes the attempt counter, so the next backoff
                // starts from the smallest delay.
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    onOpened(webSocket)//原子方法处理状态
                    LogUtils.debug(TAG, "收到数据: onOpen ${response.code}")
                }

                // OkHttp delivers these callbacks on its own thread; the dispatch methods post
                // them to the main looper, whose queue keeps their order.
                override fun onMessage(webSocket: WebSocket, text: String) {
                    LogUtils.debug(TAG, "收到数据: onMessage $text")
                    dispatchTextMessage(text)
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    LogUtils.debug(TAG, "收到数据: onMessage $bytes")
                    dispatchBinaryMessage(bytes)
                }

                // The peer started closing: connected is cleared at once so sends fail fast, but
                // webSocket is kept so the following onClosed still matches it.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    LogUtils.debug(TAG, "onClosing, code:$code, reason:$reason")
                    handleClosing(code, reason)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    LogUtils.debug(TAG, "onClosed, code:$code, reason:$reason")
                    handleClosed(webSocket, code, reason)
                }

                override fun onFailure(
                    webSocket: WebSocket,
                    t: Throwable,
                    response: Response?
                ) {
                    LogUtils.debug(TAG, "onFailure, message:${t.message} cause:${t.cause}")
                    handleFailure(webSocket, t)
                }
            })
        }
    }


    /**
     * 断开 WebSocket 连接
     * @param code 关闭码
     * @param reason 关闭原因
     */
    fun disconnect(code: Int = 1000, reason: String = "正常关闭") {
        if (DEBUG) {
            LogUtils.debug(TAG, "手动关闭长连接")
        }
        // After the reset webSocket is null, so later callbacks from the socket just closed or
        // cancelled cause no reset or reconnect, though they are still forwarded to the listener.
        lock.withLock {
            // When not connected, a pending socket is cancelled instead of closed.
            if (!connected) webSocket?.cancel() else webSocket?.close(code, reason)
            resetConnectionState() // 清理状态+停止重连/心跳
        }
    }

    /**
     * 发送二进制数据
     * @param bytes 二进制数据
     * @return 是否发送成功
     */
    fun sendBinaryMessage(bytes: ByteString): Boolean {
        // Only this unlocked check reports onError; the locked re-check below returns false
        // silently.
        if (!connected) {
            runOnMainThread { listener?.onError(IllegalStateException("WebSocket ${XCResourceUtil.getString(R.string.not_connected)}")) }
            return false
        }
        lock.withLock {
            //双重校验（防止多线程间隙状态变化）
            if (!connected) return false
            return try {
                // A null socket and a false from OkHttp's send(), which refuses messages it cannot
                // enqueue such as after closing began, both give false.
                webSocket?.send(bytes) ?: false
            } catch (e: Exception) {
                runOnMainThread { listener?.onError(e) }
                false
            }
        }
    }

    //发送文本消息
    fun sendTextMessage(text: String): Boolean {
        // The heartbeat goes through this path, so each tick while disconnected produces an
        // onError.
        if (!connected) {
            runOnMainThread { listener?.onError(IllegalStateException("WebSocket ${XCResourceUtil.getString(R.string.not_connected)}")) }
            return false
        }
        lock.withLock {
            if (!connected) return false // 调用瞬间已断开
            return try {
                if (DEBUG) {
                    LogUtils.debug(TAG, "发送数据: $text")
                }
                val send_data = webSocket?.send(text) ?: false
                LogUtils.info(TAG, "send_data $send_data")
                send_data
            } catch (e: Exception) {
                runOnMainThread { listener?.onError(e) }
                false
            }
        }
    }

    /**
     * 更新 Header（重建客户端 + 重新连接）
     * @param newHeaders 新的 Header 集合（支持动态更新）
     */
    fun updateHeaders(newHeaders: Map<String, String>) {
        lock.withLock {
            val currentConfig = config ?: return
            // Only headers change: copy keeps every other setting, and the new map replaces the
            // old one rather than merging with it.
            config = currentConfig.copy(headers = newHeaders)
            rebuildHttpClient()
            // When not connected, the new headers take effect on the next connect(), including a
            // scheduled reconnect, since connect() reads config each time.
            if (connected) {
                webSocket?.close(1001, "更新Header需要重新连接")
                // The reset must come before connect(). It clears connected, on which connect()
                // would return early, and nulls webSocket so the old socket's onClosed schedules
                // no reconnect. It also stops the heartbeat.
                resetConnectionState()
                connect()
            }
        }
    }

    /**
     * 启动心跳（定时发送心跳消息）
     */
    fun startHeartBeat() {
        // onOpened does not call this, and every closing or reset stops the timer, so it has to be
        // started again after each connect or reconnect.
        lock.withLock {
            // 停止已有心跳（避免叠加）
            stopHeartBeat()
            val cfg = config ?: return
            // kotlin.concurrent.timer sends the first heartbeat immediately, then every
            // heartBeatInterval ms on a non-daemon thread. cfg is captured, so a config set later
            // by init() is not seen until this runs again.
            heartBeatTimer = timer(name = "WebSocketHeartBeat", period = cfg.heartBeatInterval) {
                sendTextMessage(cfg.heartBeatMessage)
            }
        }
    }

    /**
     * 设置事件监听器
     */
    fun setListener(listener: WebSocketListener) {
        lock.withLock {
            this.listener = listener
        }
    }

    /**
     * 连接状态
     */
    fun isConnected(): Boolean {
        return connected
    }


    /**
     * Unlike the binary path this is public, so any caller can feed text into the same main-thread
     * onMessageReceived delivery.
     */
    fun dispatchTextMessage(text: String){
        runOnMainThread { listener?.onMessageReceived(text) }
    }

    // 分发二进制消息到主线程
    private fun dispatchBinaryMessage(bytes: ByteString) {
        runOnMainThread { listener?.onBinaryMessageReceived(bytes) }
    }

    //连接打开原子处理
    private fun onOpened(webSocket: WebSocket) {
        lock.withLock {
            this.webSocket = webSocket
            connected = true
            // Zero, not the initial 1. scheduleReconnect increments before computing the delay, so
            // the first retry after a successful open uses 2^1 = 2 times reconnectInterval, while
            // a failure before any open starts at 2^2 = 4.
            reconnectAttempts = 0
            cancelReconnect()
        }
        // Called outside the lock; when posted, the listener runs after the lock has been
        // released.
        runOnMainThread { listener?.onConnected() }
    }

    private fun rebuildHttpClient() {
        // Throws if config is null; init() sets it first and updateHeaders() checks it. Timeouts
        // are taken as seconds and pingIntervalMs as milliseconds, where 0 leaves OkHttp's pings
        // off.
        val cfg = config ?: throw IllegalStateException("WebSocketConfig is not initialized")
        okHttpClient = OkhttpClientManager.getClient().newBuilder() // the shared client's DomainReplaceInterceptor applies the environment's domains
            .connectTimeout(cfg.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(cfg.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(cfg.writeTimeout, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true) // OkHttp内置重连（配合自定义重连）
            .pingInterval(cfg.pingIntervalMs, TimeUnit.MILLISECONDS)
            .build()
    }

    //指定在主线程执行（避免重复切换）
    private fun runOnMainThread(action: () -> Unit) {
        // On the main thread the action runs inline, synchronously and possibly while the caller
        // holds lock. From any other thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    private fun scheduleReconnect() {
        lock.withLock {
            // The guard relies on callers clearing reconnectTimer first: handleClosed and
            // handleFailure call resetConnectionState() just before, which cancels and nulls any
            // pending timer.
            if (reconnectTimer != null) return // 已有重连任务，避免叠加
            // maxReconnectCount 0 means unlimited. With a maximum of 3 after a successful open
            // (attempts 0), retries 1, 2 and 3 are scheduled; the fourth call finds 3 >= 3,
            // reports onMaxReconnectAttemptsReached(3) and stops.
            val cfg = config ?: return
            // 检查最大重连次数
            if (cfg.maxReconnectCount > 0 && reconnectAttempts >= cfg.maxReconnectCount) {
                runOnMainThread { listener?.onMaxReconnectAttemptsReached(reconnectAttempts) }
                return
            }
            reconnectAttempts++
            // 计算重连间隔（支持指数退避）
            val delay = if (cfg.useExponentialBackoff) {
                // With the default 5000 ms, attempt 1 waits 2×5000 = 10000 ms, 2 waits 20000 and 3
                // waits 40000. From attempt 4 on, 2^4 = 16 is capped to 10, giving 50000 ms.
                val exponent = min(2.0.pow(reconnectAttempts), 10.0) // 最大10倍间隔（避免超长延迟）
                (cfg.reconnectInterval * exponent).toLong()
            } else {
                cfg.reconnectInterval
            }
            runOnMainThread { listener?.onReconnecting(reconnectAttempts, delay) }
            // 定时重连
            reconnectTimer = Timer()
            reconnectTimer?.schedule(object : TimerTask() {
                override fun run() {
                    connect()
                }
            }, delay)
        }
    }

    // 停止心跳
    private fun stopHeartBeat() {
        lock.withLock {
            heartBeatTimer?.cancel()
            heartBeatTimer = null
        }
    }

    // 连接正在关闭
    private fun handleClosing(code: Int, reason: String) {
        lock.withLock {
            connected = false
            stopHeartBeat() // 停止心跳，避免发送失败
        }
        runOnMainThread { listener?.onClosing(code, reason) }
    }

    private fun handleClosed(socket: WebSocket, code: Int, reason: String) {
        lock.withLock {
            // handleClosing may already have cleared connected, so the socket is checked instead:
            // only the current one resets. After disconnect() it is null, and an older socket
            // replaced by connect() is ignored, so no reset or reconnect happens here.
            if (socket === webSocket) {
                // 1000 is a normal close; any other code leads to a retry.
                resetConnectionState()
                // 非正常关闭（如被服务端拒绝）→ 触发重连
                if (code != 1000) {
                    scheduleReconnect()
                }
            }
        }
        // onClosed reaches the listener for every socket, including stale ones skipped above, so
        // it can arrive after disconnect() or after a replacement.
        runOnMainThread { listener?.onClosed(code, reason) }
    }

    /**
     * 取消重连任务（连接成功/手动断开时清理）
     */
    private fun cancelReconnect() {
        lock.withLock {
            reconnectTimer?.cancel()
            reconnectTimer = null
        }
    }

    // 连接失败处理
    private fun handleFailure(socket: WebSocket, t: Throwable) {
        lock.withLock {
            // This runs for the current socket, open or pending. A failure after disconnect(), an
            // earlier failure or of a replaced socket only reports the error.
            if (socket === webSocket) { // 避免重复处理
                // The reset comes before scheduling because it nulls reconnectTimer. The guard in
                // scheduleReconnect then lets a new retry be queued even when this failure came
                // from a connect() started by the previous timer.
                resetConnectionState()
                scheduleReconnect() // 被动断开需触发重连
            }
        }
        runOnMainThread { listener?.onError(t) }
    }

    // 重置连接状态（内部调用，需加锁保证原子）
    private fun resetConnectionState() {
        // reconnectAttempts is left unchanged, so a run of failures keeps growing the backoff
        // until an open zeroes it; disconnect() does not reset it either.
        connected = false
        webSocket = null
        cancelReconnect() // 清理重连定时器
        stopHeartBeat() // 清理心跳
    }

    //-------------------------- 数据类与接口定义 --------------------------
    /**
     * WebSocket 配置参数（解耦配置与逻辑）
     * @param serverUrl 服务端地址
     * @param headers 自定义 Header（如 ("Authorization", "Bearer xxx")）
     * @param connectTimeout 连接超时（单位：秒）
     * @param readTimeout 读取超时（单位：秒）
     * @param writeTimeout 写入超时（单位：秒）
     * @param reconnectInterval 重连间隔（单位：毫秒）
     * @param maxReconnectCount 最大重连次数（0=无限重连）
     * @param useExponentialBackoff 是否启用指数退避重连（避免频繁重试）
     * @param heartBeatInterval 心跳间隔（单位：毫秒）
     * @param heartBeatMessage 心跳消息内容
     * @param pingIntervalMs WebSocket ping 间隔（单位：毫秒，0=不发送）
     */
    data class WebSocketConfig(
        val serverUrl: String,
        val headers: Map<String, String> = emptyMap(),
        val connectTimeout: Long = 10,
        val readTimeout: Long = 30,
        val writeTimeout: Long = 30,
        val reconnectInterval: Long = 5 * 1000, // 默认5秒重连
        val maxReconnectCount: Int = 0, // 0=无限重连
        val useExponentialBackoff: Boolean = true, // 启用指数退避
        val heartBeatInterval: Long = 30 * 1000, // 默认30秒心跳
        val heartBeatMessage: String = """{"type":"heartbeat"}""",
        val pingIntervalMs: Long = 0
    )

    /**
     * 事件监听器（简化接口实现，非必要方法提供默认空实现）
     */
    interface WebSocketListener {
        // 连接成功
        fun onConnected() {}
        // 接收文本消息
        fun onMessageReceived(text: String) {}
        // 接收二进制消息
        fun onBinaryMessageReceived(bytes: ByteString) {}
        // 连接关闭
        fun onClosed(code: Int, reason: String) {}
        // 连接中断
        fun onClosing(code: Int, reason: String) {}
        // 错误回调
        fun onError(t: Throwable) {}
        // 重连回调
        fun onReconnecting(attempt: Int, delay: Long) {}
        // 达到最大重连次数
        fun onMaxReconnectAttemptsReached(totalAttempts: Int) {}
    }

    companion object {
        const val TAG = "[Websocket]"
        /**
         * A compile-time false, so the log calls guarded by it in disconnect() and
         * sendTextMessage() never run.
         */
        const val DEBUG = false
    }
}
