/*
 * Supplies the mainland provider set behind IServiceFactory. Each method builds a new speech
 * recognizer, LLM service or translator and passes the caller's coroutine scope to its
 * constructor. Nothing is cached, so two calls return two separate instances that share only the
 * scope they were given.
 */
package com.ixlevel.aiglass.core.service

import com.ixlevel.aiglass.core.service.llm.ILLMService
import com.ixlevel.aiglass.core.service.llm.impl.DouBaoLLMService
import com.ixlevel.aiglass.core.service.speech.asr.IAsr
import com.ixlevel.aiglass.core.service.speech.asr.impl.DoubaoNewAsr
import com.ixlevel.aiglass.core.service.speech.translator.ITranslator
import com.ixlevel.aiglass.core.service.speech.translator.impl.AliRealTimeSpeechTranslator
import kotlinx.coroutines.CoroutineScope

class MainLandServiceFactory : IServiceFactory {

    override fun createAsr(coroutineScope: CoroutineScope): IAsr {
        return DoubaoNewAsr(coroutineScope)
    }

    override fun createLLMService(coroutineScope: CoroutineScope): ILLMService {
        return DouBaoLLMService(coroutineScope)
    }

    override fun createRealTimeTranslator(coroutineScope: CoroutineScope): ITranslator {
        return AliRealTimeSpeechTranslator(coroutineScope)
    }
}
