/*
 * Contract for a swappable LLM backend. It covers text and image chat, prompt-driven tasks with an
 * optional per-call listener, and a nullable raw streaming body. It also provides listener
 * registration and a clear that drops history by default.
 */
package com.ixlevel.aiglass.core.service.llm

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.ResponseBody

/**
 * 用来决定使用哪个模型和大模型服务，留给runtime选择
 */
interface ILLMService {

    fun registerResultListener(scope: CoroutineScope, listener: (LLMResult)->Unit) : Job
    fun registerStatusListener(scope: CoroutineScope, listener: (LLMStatus)->Unit) : Job
    fun chatWithText(message: String)
    suspend fun doWorkWithPrompt(prompt: String, listener:((LLMResult)->Unit)? = null)
    suspend fun chatWithImage(message: String, imageFiles:List<Uri>)
    suspend fun doWorkWithPromptStreaming(prompt: String, content:String): ResponseBody?

    fun clear(clearHistory: Boolean = true)

}
