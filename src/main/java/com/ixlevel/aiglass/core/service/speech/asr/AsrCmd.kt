/*
 * Lists the commands a recognizer accepts through execute; SendData carries a payload of whatever
 * type the sender chooses.
 */
package com.ixlevel.aiglass.core.service.speech.asr

import com.ixlevel.aiglass.core.entity.LanguageItem

sealed class AsrCmd {
    object Connect : AsrCmd()
    object Release : AsrCmd()
    object CommitData : AsrCmd()

    object CommitDataOnce : AsrCmd()
    data class ChangeLanguage(
        val language: LanguageItem
    ) : AsrCmd()

    data class SendData<T>(val data: T) : AsrCmd()
}
