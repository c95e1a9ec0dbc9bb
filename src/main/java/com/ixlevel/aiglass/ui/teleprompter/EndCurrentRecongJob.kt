/*
 * Tells the speech recognizer to commit its buffered data.
 */
package com.ixlevel.aiglass.ui.teleprompter

import com.ixlevel.aiglass.core.CMGClient
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import kotlinx.coroutines.delay

/**
 * When isImmediately is true it commits at once; otherwise it waits 1800 ms first.
 */
private suspend fun endCurrentRecongJob(isImmediately: Boolean) {
    if (!isImmediately) {
        delay(1800)  // 延迟提交，确保所有语音片段都被处理
    }
    CMGClient.asr().execute(AsrCmd.CommitData)
}
