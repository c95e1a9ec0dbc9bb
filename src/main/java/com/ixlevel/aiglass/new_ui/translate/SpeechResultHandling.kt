/*
 * Turns each speech recognition result into a list row. A new id starts a row, and results that
 * share an id overwrite that row's texts. The list then scrolls to the newest row.
 */
package com.ixlevel.aiglass.new_ui.translate

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.utils.LogUtils

fun TranslateConetnentActivity.onSpeechResult(result: SpeechRecognizeResult) {
    val newId = result.id
    // Example: ids 7, 7, 8 give two rows, and the first row shows the second result's texts.
    if (currentContent?.id != newId) {
        ContentEntity(newId).also {
            getContentAdapter().add(it)
            currentContent = it
        }
    }
    LogUtils.info(
        "[TranslateConetnentActivity] ",
        "receive result source: ${result.source}, target: ${result.target}  "
    )
    currentContent?.sourceText = result.source
    currentContent?.targetText = result.target
    getContentAdapter().notifyDataSetChanged()
    // A large negative offset puts the last row's top far above the list, so the view settles on
    // that row's end.
    binding?.rvContian?.let {
        (it.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(getContentAdapter().items.size - 1, -10000)
    }
    handleTranslateResult(result.source, result.target)
}
