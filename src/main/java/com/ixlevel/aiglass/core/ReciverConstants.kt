/*
 * Broadcast action for notification listener messages, built from the app's package name on first
 * access.
 */
package com.ixlevel.aiglass.core

import com.blankj.utilcode.util.AppUtils

object ReciverConstants {
    /**
     * 通知监听广播
     */
    val NOTIFY_MESSAGE_RECIVER_FITTLER =  AppUtils.getAppPackageName() + ".notifications.NOTIFICATION_LISTENER"
}
