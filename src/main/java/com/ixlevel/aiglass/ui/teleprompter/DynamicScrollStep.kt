/*
 * Forwards the given text unchanged to handleDynamicScroll and suspends until it returns.
 */
package com.ixlevel.aiglass.ui.teleprompter

/**
 * 按给定文本执行动态滚动。
 */
private suspend fun TeleprompterFragment.runDynamicScrollText(text: String) {
    handleDynamicScroll(text)
}
