/*
 * Retrofit interface whose one suspend POST uploads a raw request body and returns the full HTTP
 * response.
 */
package com.evralin.lib.net.remote.service

import com.ixlevel.base_lib.net.dao.BaseResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BaseApiService {

    @POST("api/detial_data/import")
    suspend fun uploadDataPoints(@Body data: RequestBody): Response<BaseResponse<Any>>
}
