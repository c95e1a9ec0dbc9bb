/*
 * Closed set of history-screen intents whose only member requests a refresh.
 */
package com.ixlevel.aiglass.new_ui.compose.purchase.history

sealed interface HistoryIntent {
    data object Refresh : HistoryIntent
}
