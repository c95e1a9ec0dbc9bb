/*
 * Supplies the overseas provider set behind IServiceFactory, which ServiceModule uses for every
 * region that is not exactly "zh". Each method builds a fresh speech recognizer, LLM service or
 * translator and hands it the caller's coroutine scope. Instances are never cached or reused
 * between calls.
 */
package com.ixlevel.aiglass.core.service

import com.ixlevel.aiglass.core.service.llm.ILLMService
import com.ixlevel.aiglass.core.service.llm.impl.azure.AzureLLMService
import com.ixlevel.aiglass.core.service.speech.asr.IAsr
import com.ixlevel.aiglass.core.service.speech.asr.impl.MicrosoftAsr
import com.ixlevel.aiglass.core.service.speech.translator.ITranslator
import com.ixlevel.aiglass.core.service.speech.translator.impl.MicrosoftRealTimeSpeechTranslator
import kotlinx.coroutines.CoroutineScope

class OverseaServiceFactory : IServiceFactory {

    override fun createAsr(coroutineScope: CoroutineScope): IAsr {
        return MicrosoftAsr(coroutineScope)
    }

    override fun createLLMService(coroutineScope: CoroutineScope): ILLMService {
        return AzureLLMService(coroutineScope)
    }

    override fun createRealTimeTranslator(coroutineScope: CoroutineScope): ITranslator {
        return MicrosoftRealTimeSpeechTranslator(coroutineScope)
    }
}
