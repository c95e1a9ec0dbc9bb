/*
 * Builds a Retrofit client from a RetrofitConfig, taking its base URL and OkHttp client, with Gson
 * parsing bodies and RxJava2 adapting calls.
 */
package com.evralin.lib.net.remote.network

import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiRetrofit : IRetrofit {
    override fun getRetrofit(config: RetrofitConfig): Retrofit {
        // Every call builds a fresh Retrofit, since nothing here caches it.
        val retrofit = Retrofit.Builder()
            .baseUrl(config.baseUrl) //网络请求URL
            .client(config.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create()) // 数据解析器
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 添加Retrofit到RxJava的调用适配器
            .build()

        return retrofit
    }
}
