package com.ixlevel.aiglass.utils

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.Utils
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.ui.notification.NotificationRepository
import com.ixlevel.base_lib.manager.EllenoManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Forwards posted notifications to NotificationRepository. System UI notifications and
 * notifications arriving in do-not-disturb mode are dropped.
 */
class MyNotificationListenerService : NotificationListenerService() {
    private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.info("[MyNotificationListenerService] onDestroy")
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        LogUtils.info("[MyNotificationListenerService] onListenerConnected")
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        LogUtils.info("[MyNotificationListenerService] onListenerDisconnected")
        // After a disconnect, waits 2000 ms and then tries to rebind. The toggle does nothing if
        // the service is still reported running or notification access is not granted.
        MainScope().launch {
            delay(2000)
            toggleNotificationListenerService()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If the process is killed after a start, the system restarts the service and redelivers
        // the last intent.
        return START_REDELIVER_INTENT
    }


    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // Runs on the main dispatcher even though it is launched from ioScope, so the repository
        // call happens on the main thread.
        ioScope.launch(Dispatchers.Main) {
            WakeUtils.acquireWakeLock()
            // Exceptions from parsing or storing are logged, not rethrown. The early returns below
            // end the coroutine without reaching onFailure.
            kotlin.runCatching {
                val pkgName = sbn.packageName
                val appName = AppUtils.getAppName(pkgName)
                val isOngoing = sbn.isOngoing
                LogUtils.info("[MyNotificationListenerService] $pkgName  $appName $isOngoing")
                // 忽略系统通知
                if (pkgName == "com.android.systemui") {
                    return@launch
                }

                // 免扰模式下忽略通知
                val glassSystemMode = EllenoManager.localData().getSettingConfig().arSystemMode
                if (glassSystemMode == GlassSettingConst.GlassSystemMode.TYPE_NOT_DISTURB) {
                    return@launch
                }

                // 解析 notification extras 中的信息
                val notification = sbn.getNotification()
                val extras = notification.extras
                // Falls back to empty when the title is absent or not stored as a String. The text
                // accepts any CharSequence.
                val title = extras.getString(Notification.EXTRA_TITLE) ?: ""
                val text = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""
                val notifyKey = sbn.key
                var timestamp = sbn.getPostTime()
                // 处理时间戳 如果时间戳是毫秒，转换为秒
                if (timestamp > 1000000000L) {
                    timestamp /= 1000
                }

                val logStr = """[MyNotificationListenerService]
                     pkgName: $pkgName,
                     id: ${sbn.id},
                     sender: $title,
                     length: ${text.length},
                     message: $text,
                     timestamp: $timestamp,
                     key: $notifyKey
                     """.trim()
                LogUtils.debug(logStr)

                NotificationRepository.addNotification(this@MyNotificationListenerService, pkgName, sbn.id, title, text, timestamp, notifyKey)
            }.onFailure {
                LogUtils.error("[MyNotificationListenerService]", "send notify onFailure $it")
            }
        }

    }

    companion object {
        /**
         * Forces the system to drop and re-create the listener binding.
         */
        fun toggleNotificationListenerService() {
            if (ServiceUtils.isServiceRunning(MyNotificationListenerService::class.java)) {
                return
            }

            val isGranted = XXPermissions.isGrantedPermission(Utils.getApp(), PermissionLists.getBindNotificationListenerServicePermission(MyNotificationListenerService::class.java))
            if (!isGranted) {
                return
            }

            val pm = Utils.getApp().packageManager
            // Disabling and then enabling the component makes the system re-register the listener.
            // DONT_KILL_APP keeps the process alive across both changes.
            pm.setComponentEnabledSetting(
                ComponentName(Utils.getApp(), MyNotificationListenerService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            pm.setComponentEnabledSetting(
                ComponentName(Utils.getApp(), MyNotificationListenerService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            // Requests a rebind without the user having to toggle access in settings.
            NotificationListenerService.requestRebind(ComponentName(Utils.getApp(), MyNotificationListenerService::class.java))
        }
    }
}
