/*
 * Implements ISerperApi by delegating to a Retrofit client that is built once, on first use,
 * against a fixed base URL. The object can be passed wherever an ISerperApi is expected, and
 * getApi gives direct access to the generated client.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.api

import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.SerperSearchRequest
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import okhttp3.ResponseBody
import retrofit2.Response

object SerperApi : ISerperApi {

    // API instance declaration
    private val apiLazy: Lazy<ISerperApi> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createApi()
    }

    // Create the API instance
    private fun createApi(): ISerperApi {
        // The trailing slash matters because Retrofit resolves the relative "search" path against
        // this base URL.
        val config = RetrofitConfig("https://google.serper.dev/")
        return RetrofitManager.getInstance(config.baseUrl)
            .getRetrofit(config)
            .create(ISerperApi::class.java)
    }

    // Get the API instance
    fun getApi(): ISerperApi {
        return apiLazy.value
    }

    /**
     * Adds no behavior of its own and simply forwards to the lazily created client.
     */
    override suspend fun search(headers: Map<String, String>, request: SerperSearchRequest): Response<ResponseBody> {
        return getApi().search(headers, request)
    }

}
