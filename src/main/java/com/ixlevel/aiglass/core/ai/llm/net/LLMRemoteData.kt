/*
 * Sends chat and image-chat requests through a Retrofit service that is built on first use from
 * the domain of the "doubao" LLM config. Each request looks up its path from that same config,
 * adds a bearer-token header, and hands back the raw response body.
 */
package com.ixlevel.aiglass.core.ai.llm.net

import com.blankj.utilcode.util.GsonUtils
import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import okhttp3.ResponseBody

class LLMRemoteData {

    /**
     * SYNCHRONIZED makes concurrent first calls build the service only once; the domain is read
     * then and never again.
     */
    private val apiService: Lazy<ILLMApiService> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createApiService() }

    private fun createApiService(): ILLMApiService {
        val config = RetrofitConfig(EnvironmentManager.getLLMConfig("doubao").domain)
        return RetrofitManager
            .getInstance(config.baseUrl)
            .getRetrofit(config)
            .create(ILLMApiService::class.java)
    }

    /**
     * Built per request, so the token is fetched on every call instead of being fixed when the
     * service is created.
     */
    private fun buildAuthHeaders(): Map<String, String> =
        mapOf("Authorization" to "Bearer ${XCKeyManager.getDoubaoLLMToken()}")

    private fun getApiService(): ILLMApiService = apiService.value

    suspend fun requestAIImageMessage(requestBody: Any): ResponseBody =
        getApiService().requestAIImageMessage(
            EnvironmentManager.getLLMConfig("doubao").pathChatImage,
            buildAuthHeaders(),
            requestBody
        )

    suspend fun requestAIMessage(requestBody: Any): ResponseBody {
        // Serializes the whole request body to the log on every call.
        LogUtils.info("requestAIMessage", "requestAIMessage  ${GsonUtils.toJson(requestBody)}")
        return getApiService().requestAIMessage(
            EnvironmentManager.getLLMConfig("doubao").pathChat,
            buildAuthHeaders(),
            requestBody
        )
    }
}
