/*
 * A data holder whose messages list grows in place. unreadCount is just the size of that list, so
 * two stored messages give 2.
 */
package com.ixlevel.aiglass.ui.notification

/**
 * Notifications of one sender in one app, as NotificationAdapter shows them: the app, the sender
 * and how many messages arrived. Field names follow NotificationConstants (packageName, appName,
 * sender, messages).
 */
data class NotificationModel(
    val packageName: String,
    val appName: String,
    val sender: String,
    val messages: MutableList<String> = mutableListOf(),
    var timestamp: Long = 0L
) {
    val unreadCount: Int
        get() = messages.size
}
