/*
 * Declares a single Retrofit call that POSTs a JSON search request to the relative path "search"
 * with caller-supplied headers.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.api

import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.SerperSearchRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

interface ISerperApi {

    /**
     * Returns the whole Response so the caller can check the status before reading the body.
     */
    @Headers("Content-Type: application/json")
    @POST("search")
    suspend fun search(@HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body request: SerperSearchRequest): Response<ResponseBody>

}
