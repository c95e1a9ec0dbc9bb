/*
 * An enum with two constants: ordinal 0 is NAME and ordinal 1 is UPDATE_TIME.
 */
package com.ixlevel.aiglass.ui.notification.vm

/**
 * Sort orders of the app list in NotificationVM: by app name, or newest update first.
 */
enum class SortType {
    NAME,
    UPDATE_TIME
}
