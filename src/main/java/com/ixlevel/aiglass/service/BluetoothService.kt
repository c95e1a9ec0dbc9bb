/*
 * Chooses and launches one of two foreground services, depending on which permissions are granted,
 * and runs the simpler service that holds no audio permission. Notification and Bluetooth-connect
 * permission are needed for either service. With record-audio permission, BluetoothAndAudioService
 * is started in place of this one. Each start creates a partial wake lock, and a main-thread loop
 * re-acquires it for 15 minutes whenever it finds the lock unheld. onCreate registers a receiver
 * that re-posts the notification after it is dismissed, and onDestroy releases the lock, cancels
 * the loop and unregisters the receiver. The companion also holds a lazy that starts
 * JobServiceManager's job on first access only.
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
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.service.mamager.JobServiceManager
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BluetoothService : Service() {
    //保活Job
    var job: Job? = null
    var wakeLock: PowerManager.WakeLock? = null


    companion object {
        @JvmField
        val startNetJobLazy = lazy {
            JobServiceManager.startJob()
            1
        }

        /**
         * The first call schedules the job; later calls return 1 without scheduling again.
         */
        fun getStartNetJobScheduler() = startNetJobLazy.value


        @JvmField
        val deleteNotificationAction =
            AppUtils.getAppPackageName() + ".reciver.DELETE_NOTIFICATION"


        /**
         * Set only on the record-audio path and never cleared in this class, so once it is true,
         * later startService calls skip the reset below.
         */
        private var serviceStarted = false

        fun startService() {
            LogUtils.info(
                "[BluetoothService]",
                "startService"
            )

            // While the flag is false, both services are stopped before relaunch. For example, a
            // first call without audio permission starts BluetoothService; a call after audio is
            // granted stops it, then starts BluetoothAndAudioService.
            if (!serviceStarted) {
                stopService()
            }

            // If either permission is missing, neither service starts. The notification check uses
            // the first entry of PermissionUtils.PERMISSION_NOTIFY.
            if (XXPermissions.isGrantedPermission(
                    Utils.getApp(),
                    PermissionUtils.PERMISSION_NOTIFY[0]
                ) && XXPermissions.isGrantedPermission(
                    Utils.getApp(),
                    PermissionLists.getBluetoothConnectPermission()
                )) {
                // Record-audio permission selects the audio service and returns early; without it,
                // control falls through to start this service.
                if (XXPermissions.isGrantedPermission(
                        Utils.getApp(),
                        PermissionLists.getRecordAudioPermission()
                    )) {
                    serviceStarted = true
                    Utils.getApp().startForegroundService(
                        Intent(
                            Utils.getApp(),
                            BluetoothAndAudioService::class.java
                        )
                    )
                    return
                }
                Utils.getApp().startForegroundService(Intent(Utils.getApp(), BluetoothService::class.java))
            }
        }


        /**
         * Stops both services, whichever one is running; runCatching swallows any exception from
         * these calls.
         */
        fun stopService() {
            kotlin.runCatching {
                Utils.getApp().stopService(Intent(Utils.getApp(), BluetoothService::class.java))
                Utils.getApp().stopService(Intent(Utils.getApp(), BluetoothAndAudioService::class.java))
            }
        }
    }

    override fun onBind(p0: Intent?): IBinder? {
        return null
    }

    val powerManager = Utils.getApp().getSystemService(PowerManager::class.java)!!

    /**
     * Shares its channel id with BluetoothAndAudioService but uses a different channel name, so
     * whichever service creates the channel last sets the visible name.
     */
    private fun createNotification(): Notification {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val channel = NotificationChannel(
            "bluetooth_service_channel",
            "Bluetooth Service",
            NotificationManager.IMPORTANCE_HIGH
        ).also {
            it.description = XCResourceUtil.getString(R.string.foreground_service_for_bluetooth_trans)
        }
        notificationManager.createNotificationChannel(channel)
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent(deleteNotificationAction),
            PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(this, "bluetooth_service_channel")
            .setContentTitle(XCResourceUtil.getString(R.string.bluetooth_trans_service))
            .setContentText(XCResourceUtil.getString(R.string.maintaining_bluetooth_connection))
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_bluetooth)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDeleteIntent(pendingIntent)
            .build()
    }

    /**
     * 监听删除通知绹事件
     */
    private val deleteIntentReceiver = object : BroadcastReceiver() {
        // Unlike the audio service, this does not wrap startForeground, so a refusal propagates
        // out of onReceive.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == deleteNotificationAction && EllenoManager.bleClient().isConnect()) {
                startForeground(
                    1,
                    createNotification()
                )
            }

        }
    }

    @SuppressLint("Wakelock", "UnspecifiedRegisterReceiverFlag")
    override fun onCreate() {
        super.onCreate()
        LogUtils.info(
            "[BluetoothService]",
            "BluetoothService 创建"
        )
        // Registered once per instance and paired with the unregister call in onDestroy.
        val intentFilter = IntentFilter(deleteNotificationAction)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deleteIntentReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(deleteIntentReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Wrapped because releasing an unheld lock, for example one whose timeout has lapsed,
        // throws.
        wakeLock?.let {
            kotlin.runCatching {
                it.release()
            }
        }
        job?.cancel()
        // Any exception here is swallowed, and any call after the failing one is skipped.
        kotlin.runCatching {
            unregisterReceiver(deleteIntentReceiver) // 取消注册广播接收器
            LogUtils.info("[BluetoothService]", "BluetoothService 销毁")
            stopForeground(true)
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start request drops the old lock and loop, so repeated starts do not stack loops.
        wakeLock?.let {
            kotlin.runCatching {
                if (it.isHeld) {
                    wakeLock?.release()
                }
            }
        }
        job?.cancel()
        LogUtils.info("[BluetoothService]", "BluetoothService 启动")
        // The lock is created here but not acquired; the loop first acquires it after its initial
        // 5-second delay.
        wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BluetoothAndAudioService:WAKE")
        // 每5秒刷新持有wakelock的时长
        job = MainScope().launch {
            while (true) {
                // Cancellation ends the loop here or at delay, which throws CancellationException
                // once the job is cancelled.
                if (!isActive) {
                    return@launch
                }
                delay( 5 * 1000L)
                // This does not extend a held lock. For example, a lock taken at 5 s lapses at 905
                // s, and the next 5-second poll acquires it again for 15 minutes.
                wakeLock?.let {
                    if (!it.isHeld) {
                        wakeLock?.acquire(15 * 60 * 1000L)
                    }
                }
            }
        }
        // This call is not wrapped, so a refused startForeground propagates out of onStartCommand
        // after the loop has started.
        startForeground(
            2,
            createNotification()
        )
        // 返回 START_STICKY 以保持服务在被杀后重新启动
        return START_STICKY
    }
}
