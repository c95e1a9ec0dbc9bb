/*
 * Labels a notification by checks in a fixed order: null, missing extras, ongoing flag, no-clear
 * flag, then shortcut id. The first match wins, so an ongoing no-clear notification is reported as
 * ONGOING.
 */
package com.ixlevel.aiglass.utils

import android.app.Notification

object NotificationTypeChecker {
    fun getNotificationType(notification: Notification?): String {
        if (notification == null) return "NULL"

        if (notification.extras == null) {
            return "UNKNOWN"
        }

        // 检查是否为常驻通知（持续性或不可清除）
        if ((notification.flags and Notification.FLAG_ONGOING_EVENT) != 0) {
            return "ONGOING"
        }
        if ((notification.flags and Notification.FLAG_NO_CLEAR) != 0) {
            return "PERSISTENT"
        }

        return if (notification.shortcutId != null) {
            "CONVERSATION"
        } else "UNKNOWN"
    }
}
