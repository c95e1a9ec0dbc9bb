/*
 * Retrofit interface whose one call streams the response body at the given URL instead of
 * buffering it.
 */
package com.ixlevel.aiglass.net

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {
    @Streaming
    @GET
    suspend fun downloadGlassFir(@Url fileUrl: String): ResponseBody
}
