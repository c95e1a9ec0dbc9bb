/*
 * Declares the Retrofit calls for chat requests: two POST methods that take a runtime endpoint
 * path, extra headers and any JSON body, and return the raw response body for the caller to parse.
 */
package com.ixlevel.aiglass.core.ai.llm.net

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface ILLMApiService {
    @Streaming
    @Headers("Content-Type: application/json")
    @POST("{endpoint}")
    suspend fun requestAIImageMessage(
        @Path(value = "endpoint", encoded = true) endpoint: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any
    ): ResponseBody

    /**
     * encoded = true inserts the endpoint unescaped, so a path containing slashes stays a
     * multi-segment path.
     */
    @Streaming
    @Headers("Content-Type: application/json")
    @POST("{endpoint}")
    suspend fun requestAIMessage(
        @Path(value = "endpoint", encoded = true) endpoint: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any
    ): ResponseBody
}
