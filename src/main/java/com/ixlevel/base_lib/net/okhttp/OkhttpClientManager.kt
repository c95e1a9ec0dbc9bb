/*
 * Keeps one lazily built shared OkHttpClient that has logging, domain replacement and timeouts,
 * and derives customized clients from it. init only takes effect if it runs before anything
 * creates the shared client.
 */
package com.ixlevel.base_lib.net.okhttp

import com.ixlevel.base_lib.manager.domain.okhttp.DomainReplaceInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object OkhttpClientManager {
    /**
     * The value is in milliseconds: 30 * 1000 gives 30 seconds.
     */
    const val DEFAULT_TIME_OUT: Long = 30 * 1000L
    private var client: OkHttpClient? = null
    private fun createDefaultClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // 按当前环境替换请求域名
        return builder.addInterceptor(interceptor)
            .addInterceptor(DomainReplaceInterceptor())
            .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    fun createClient(builderConfig: (OkHttpClient.Builder) -> Unit): OkHttpClient {
        // Derived clients inherit the shared client's interceptors and settings. This call creates
        // the default client if none exists yet.
        val builder = getClient().newBuilder()
        builderConfig(builder)
        return builder.build()
    }

    @Synchronized
    fun getClient(): OkHttpClient {
        if (client == null) {
            client = createDefaultClient()
        }
        return client!!
    }

    fun init(builderConfig: (OkHttpClient.Builder) -> Unit) {
        if (client == null) {
            // createClient first stores the default through getClient, then this replaces it with
            // the customized copy.
            client = createClient(builderConfig)
        }
    }
}
