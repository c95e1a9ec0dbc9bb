/*
 * Exposes the chat endpoints as suspend functions over one lazily built Retrofit client. Each call
 * reads the current "azure" LLM config to choose a path and forwards the headers and body to the
 * matching IAzureLLMApi method. The base domain is read only once, when the client is first
 * created, while the paths are looked up again on every call.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.api

import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ChatRequest
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.MultiModelChatRequest
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.StreamChunk
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import okhttp3.ResponseBody
import retrofit2.Response

object AzureLLMApi  {

    // API instance declaration
    private val apiLazy: Lazy<IAzureLLMApi> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createApi()
    }

    // Create the API instance
    private fun createApi(): IAzureLLMApi {
        // Read only during the first access, so a later change to the configured domain does not
        // reach the already built client.
        val domain = EnvironmentManager.getLLMConfig("azure").domain
        val config = RetrofitConfig(domain)
        return RetrofitManager.getInstance(config.baseUrl)
            .getRetrofit(config)
            .create(IAzureLLMApi::class.java)
    }

    // Get the API instance
    fun getApi(): IAzureLLMApi {
        // Every wrapper below goes through this accessor, so the first of any of them triggers
        // client creation.
        return apiLazy.value
    }

    // doWorkWithPrompt
    suspend fun doWorkWithPrompt(headers: Map<String, String>, request: ChatRequest): Response<StreamChunk> {
        // Looked up per call, so a changed pathChat applies to the next request without rebuilding
        // the client.
        val path = EnvironmentManager.getLLMConfig("azure").pathChat
        return getApi().doWorkWithPrompt(path, headers, request)
    }

    // doWorkWithPromptStreaming
    suspend fun doWorkWithPromptStreaming(headers: Map<String, String>, request: Any): ResponseBody {
        val path = EnvironmentManager.getLLMConfig("azure").pathChat
        return getApi().doWorkWithPromptStreaming(path, headers, request)
    }

    // requestImageMessage
    suspend fun requestImageMessage(headers: Map<String, String>, request: MultiModelChatRequest): ResponseBody {
        // Image requests go to pathChatImage rather than pathChat but otherwise follow the same
        // streaming form.
        val path = EnvironmentManager.getLLMConfig("azure").pathChatImage
        return getApi().requestImageMessage(path, headers, request)
    }

    // requestMessage
    suspend fun requestMessage(headers: Map<String, String>, request: ChatRequest): ResponseBody {
        val path = EnvironmentManager.getLLMConfig("azure").pathChat
        return getApi().requestMessage(path, headers, request)
    }

}
