/*
 * Lets callers create the speech recognizer, LLM service and real-time translator without knowing
 * which provider set is behind them. Each method takes the caller's coroutine scope for the new
 * instance.
 */
package com.ixlevel.aiglass.core.service

import com.ixlevel.aiglass.core.service.llm.ILLMService
import com.ixlevel.aiglass.core.service.speech.asr.IAsr
import com.ixlevel.aiglass.core.service.speech.translator.ITranslator
import kotlinx.coroutines.CoroutineScope

interface IServiceFactory {
    fun createAsr(coroutineScope: CoroutineScope): IAsr
    fun createLLMService(coroutineScope: CoroutineScope): ILLMService
    fun createRealTimeTranslator(coroutineScope: CoroutineScope): ITranslator
}
