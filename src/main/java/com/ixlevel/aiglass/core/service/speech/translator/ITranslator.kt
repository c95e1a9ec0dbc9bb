/*
 * Callers drive a translator through execute and observe it through listener registrations, each
 * returning a Job that stops that listener when cancelled.
 */
package com.ixlevel.aiglass.core.service.speech.translator

import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface ITranslator {
    fun supportLanguages(): List<LanguageItem>

    fun execute(cmd: TranslatorCmd)
    fun registerResultListener(scope: CoroutineScope, listener: (SpeechRecognizeResult) -> Unit): Job
    fun registerStatusListener(scope: CoroutineScope, listener: (TranslatorStatus) -> Unit): Job

    /**
     * Getters read LanguageItem on every access rather than storing a copy.
     */
    companion object {
        val defaultSrcLanguage: LanguageItem
            get() = LanguageItem.defaultSrcLanguage
        val defaultDstLanguage: LanguageItem
            get() = LanguageItem.defaultDstLanguage
    }
}
