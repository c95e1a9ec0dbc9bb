/*
 * Commits the current speech recognition data through CMGClient.asr(), first suspending 1800 ms
 * unless isImmediately is true.
 */
package com.ixlevel.aiglass.new_ui.promptu.ui

import com.ixlevel.aiglass.core.CMGClient
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import kotlinx.coroutines.delay

/**
 * 关闭或者取消识别
 */
internal suspend fun PrompterMainActivity.endCurrentRecongJob(isImmediately: Boolean) {
    if (!isImmediately) {
        delay(1800)
    }
    CMGClient.asr().execute(AsrCmd.CommitData)
}
