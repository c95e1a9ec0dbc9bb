/*
 * Remote data source that lazily builds a BaseApiService for the configured base URL and sends
 * data points through the base class's processCall and convertWrapper.
 */
package com.evralin.lib.net.remote.remotedata

import com.evralin.lib.net.dto.Resource
import com.evralin.lib.net.remote.network.RetrofitManager
import com.evralin.lib.net.remote.service.BaseApiService
import com.ixlevel.base_lib.net.config.AppNetConstant
import com.ixlevel.base_lib.net.remote.network.AbsRemoteDataSource
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

open class BaseRemoteData : AbsRemoteDataSource() {
    /**
     * Built on first use, once per BaseRemoteData instance; the JvmName keeps this getter from
     * sharing the JVM name of getService.
     */
    @get:JvmName("lazyService")
    private  val service: BaseApiService by lazy {
        val config = RetrofitConfig(AppNetConstant.BASE_URL)
        val retrofit = RetrofitManager.getInstance(config.baseUrl).getRetrofit(config)
        retrofit.create(BaseApiService::class.java)
    }

     fun getService():BaseApiService{
        return this.service
    }

    /**
     * 批量保存检测项点
     */
    suspend fun uploadDataPoints(data: String): Resource<Any> {
        // The string becomes the request body exactly as given, typed application/json, with no
        // check that it holds valid JSON.
        val result = processCall {
            getService().uploadDataPoints(
                data.toRequestBody(
                    "application/json".toMediaType()
                )
            )
        }
        return convertWrapper(result)
    }

}
