/*
 * Declares the Retrofit POST calls for chat requests, each sending JSON to a path supplied per
 * call. The endpoint is inserted with encoded = true, so slashes in it stay path separators
 * instead of being escaped. Three of the four calls are @Streaming and return the raw ResponseBody
 * so the reply can be read while it arrives. doWorkWithPrompt instead returns a Response whose
 * body is converted to a StreamChunk.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.api

import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ChatRequest
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.MultiModelChatRequest
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.StreamChunk
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface IAzureLLMApi {

    /**
     * doWorkWithPrompt
     */
    @Headers("Content-Type: application/json")
    @POST("{endpoint}")
    suspend fun doWorkWithPrompt(@Path(value = "endpoint", encoded = true) endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body body: ChatRequest): Response<StreamChunk>

    /**
     * doWorkWithPromptStreaming
     */
    @Streaming
    @Headers("Content-Type: application/json")
    @POST("{endpoint}")
    suspend fun doWorkWithPromptStreaming(@Path(value = "endpoint", encoded = true) endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body body: Any): ResponseBody

    /**
     * requestImageMessage
     */
    @Streaming
    @Headers("Content-Type: application/json")
    @POST("{endpoint}")
    suspend fun requestImageMessage(@Path(value = "endpoint", encoded = true) endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body request: MultiModelChatRequest): ResponseBody

    /**
     * requestMessage
     */
    @Streaming
    @Headers("Content-Type: application/json")
    @POST("{endpoint}")
    suspend fun requestMessage(@Path(value = "endpoint", encoded = true) endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body request: ChatRequest): ResponseBody
}
