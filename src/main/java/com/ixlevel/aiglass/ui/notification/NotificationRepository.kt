/*
 * A process-wide singleton that filters incoming phone notifications, keeps them grouped per app
 * and sender in a StateFlow for the UI, and forwards each accepted one over BLE while connected.
 * addNotification is the only entry point and it is synchronized, so the dedupe map and the
 * copy-then-publish of the list never interleave.
 */
package com.ixlevel.aiglass.ui.notification

import android.content.Context
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.EllenoManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 手机通知转发：MyNotificationListenerService 收到的通知在这里按"智能提醒"里开启的应用过滤，
 * 发送到眼镜，并按 应用 + 发送者 汇总保存在内存中。
 */
object NotificationRepository {

    private const val TAG = "[NotificationRepository]"

    /** Grouped notifications, newest group first. */
    private val _notifications = MutableStateFlow<List<NotificationModel>>(emptyList())
    val notifications: StateFlow<List<NotificationModel>> = _notifications.asStateFlow()

    /**
     * The last text forwarded per notification key. Apps repost a notification unchanged (for
     * example when its progress or ordering changes), and such reposts are not forwarded again.
     */
    private val lastTextByKey = HashMap<String, String>()

    @Synchronized
    fun addNotification(
        context: Context,
        pkgName: String,
        id: Int,
        title: String,
        text: String,
        timestamp: Long,
        notifyKey: String
    ) {
        // Only the apps switched on in the smart reminder settings reach the glasses.
        if (!EllenoManager.localData().getNotificationConfig().enabledPackages.contains(pkgName)) {
            return
        }
        if (title.isEmpty() && text.isEmpty()) {
            return
        }
        if (lastTextByKey[notifyKey] == title + "\n" + text) {
            return
        }
        // The map is updated before the list and the send, so identical content is skipped later
        // even if the glasses were disconnected this time.
        lastTextByKey[notifyKey] = title + "\n" + text

        // If the package cannot be resolved, the lookup throws and the package name is shown in
        // its place.
        val appName = runCatching {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0)).toString()
        }.getOrDefault(pkgName)
        val current = _notifications.value.toMutableList()
        // Groups match on package plus title, with the title acting as sender. A second message
        // from the same title removes the old group and rebuilds it at index 0 holding both
        // messages, so unreadCount is 2.
        val previous = current.firstOrNull { it.packageName == pkgName && it.sender == title }
            ?.also { current.remove(it) }
        val model = NotificationModel(pkgName, appName, title)
        previous?.let { model.messages.addAll(it.messages) }
        model.messages.add(text)
        model.timestamp = timestamp
        current.add(0, model)
        // A new list instance is published so that collectors see the change.
        _notifications.value = current

        // The grouped list is updated whether or not the glasses are connected; only the send
        // depends on the link.
        if (EllenoManager.bleClient().isConnect()) {
            LogUtils.info(TAG, "sendNotify $pkgName $id")
            EllenoManager.command().notifyCommand.sendNotify(id, appName, title, text, timestamp)
        }
    }
}
