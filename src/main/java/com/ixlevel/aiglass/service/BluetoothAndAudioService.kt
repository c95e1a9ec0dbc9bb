/*
 * Runs a foreground service that keeps a partial wake lock held for as long as it runs, by
 * renewing it from a coroutine loop. onCreate registers a receiver for the notification's delete
 * broadcast, which re-posts the notification while the BLE client is connected. Each
 * onStartCommand drops the previous lock and loop, enters the foreground and starts a new loop.
 * onDestroy releases the lock, cancels the loop and unregisters the receiver. The loop and these
 * callbacks share the job and wakeLock fields.
 */
package com.ixlevel.aiglass.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BluetoothAndAudioService : Service() {
    companion object {
        /**
         * BluetoothService builds the identical string, so a delete broadcast from either
         * service's notification matches both receivers.
         */
        @JvmField
        val deleteNotificationAction =
            AppUtils.getAppPackageName() + ".reciver.DELETE_NOTIFICATION"
    }
    /**
     * Replaced on every onStartCommand after the old job is cancelled, so one instance runs only
     * one loop at a time.
     */
    var job: Job? = null //保活Job
    /**
     * Points to the newest lock the loop acquired; the loop releases the previous lock only after
     * the new one is held.
     */
    var wakeLock: PowerManager.WakeLock? =
        null //获取wakelock，防止屏幕锁屏时，cpu调度策略导致无法发送数据

   override fun onBind(p0: Intent?): IBinder? {
        return null
    }

    val powerManager = Utils.getApp().getSystemService(PowerManager::class.java)!!

    /**
     * Re-creating an existing channel id updates it rather than adding a second one;
     * BluetoothService posts to the same channel id.
     */
    private fun createNotification(): Notification {
        val notificationManager = getSystemService(NotificationManager::class.java)!!
        val channel = NotificationChannel(
            "bluetooth_service_channel",
            "Bluetooth_Service",
            NotificationManager.IMPORTANCE_HIGH
        ).also {
            it.description = XCResourceUtil.getString(R.string.foreground_service_for_bluetooth_trans)
        }
        notificationManager.createNotificationChannel(channel)

        // Dismissing the notification fires this broadcast, and deleteIntentReceiver filters on
        // its action.
        val pendingIntent =
            PendingIntent.getBroadcast(
                this,
                0,
                Intent(deleteNotificationAction),
                PendingIntent.FLAG_IMMUTABLE
            )

        return NotificationCompat.Builder(this, "bluetooth_service_channel")
            .setContentTitle(XCResourceUtil.getString(R.string.bluetooth_trans_service))
            .setContentText(XCResourceUtil.getString(R.string.maintaining_bluetooth_connection))
            .setOngoing(true)
            .setAutoCancel(false)
            .setSmallIcon(R.drawable.ic_bluetooth)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDeleteIntent(pendingIntent)
            .build()
    }

    /**
     * 监听删除通知绹事件
     */
    private val deleteIntentReceiver = object : BroadcastReceiver() {
        // Re-posts only while the BLE client reports a connection; runCatching drops a
        // startForeground that the system refuses.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == deleteNotificationAction && EllenoManager.bleClient().isConnect()) {
                kotlin.runCatching {
                    startForeground(
                        1,
                        createNotification()
                    )
                }
            }

        }
    }

    @SuppressLint("Wakelock", "UnspecifiedRegisterReceiverFlag")
    override fun onCreate() {
        super.onCreate()
        LogUtils.info(
            "[BluetoothAndAudioService]",
            "onCreate 创建"
        )
        // Registered once per instance and unregistered in onDestroy; the overload that takes an
        // export flag exists from API 33.
        val intentFilter = IntentFilter(deleteNotificationAction)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deleteIntentReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(deleteIntentReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Wrapped because releasing a lock that is no longer held, for example after its timeout
        // lapsed, throws.
        wakeLock?.let {
            kotlin.runCatching {
                it.release()
            }
        }
        job?.cancel()
        kotlin.runCatching{
            LogUtils.info("[BluetoothAndAudioService]", "BluetoothService 销毁")
            stopForeground(true)
            unregisterReceiver(deleteIntentReceiver) // 取消注册广播接收器
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.info("[BluetoothAndAudioService]", "BluetoothService 启动")
        // Start requests can arrive many times, so the old lock and loop are dropped before a new
        // loop begins.
        wakeLock?.let {
            kotlin.runCatching {
                if (it.isHeld) {
                    wakeLock?.release()
                }
            }
        }
        job?.cancel()
        kotlin.runCatching {
            startForeground(
                2,
                createNotification()
            )
        }
        job = MainScope().launch(Dispatchers.Default) {
            while (isActive) {
                val oldWakeLock = wakeLock
                // Holds overlap: lock A is taken at 0 s and expires at 120 s; at 60 s lock B is
                // taken and A is released. If the loop stops, the last lock lapses within 2
                // minutes.
                val lock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "BluetoothAndAudioService:WAKE"
                )
                lock.acquire(2 * 60 * 1000L)
                wakeLock = lock
                oldWakeLock?.let {
                    if (it.isHeld) {
                        it.release()
                    }
                }
                delay(60 * 1000L)
            }
        }
        // 返回 START_STICKY 以保持服务在被杀后重新启动
        return START_STICKY
    }
}
