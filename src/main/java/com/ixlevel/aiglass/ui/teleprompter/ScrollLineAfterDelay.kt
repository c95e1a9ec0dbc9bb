/*
 * Waits 50 ms, scrolls to the given line, then clears instantScroll.
 */
package com.ixlevel.aiglass.ui.teleprompter

import kotlinx.coroutines.delay

/**
 * 延迟后滚动指定行数。
 */
internal suspend fun TeleprompterFragment.scrollLineAfterDelay(lineCount: Int) {
    delay(50)

    scrollToLine(lineCount)

    instantScroll = false
}
