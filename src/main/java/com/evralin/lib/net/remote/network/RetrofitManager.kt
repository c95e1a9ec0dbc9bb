/*
 * Keeps one ApiRetrofit per URL string in a shared map, creating it on the first request for that
 * URL.
 */
package com.evralin.lib.net.remote.network

import java.util.HashMap
import kotlin.jvm.JvmStatic

object RetrofitManager {
    const val TAG = "[RetrofitManager]"
    @JvmField
    val instancesByUrl: HashMap<Any?, Any?> = HashMap()
    /**
     * Synchronized so two first calls for the same URL cannot each create their own instance.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(url: String): ApiRetrofit {
        var retrofit = instancesByUrl[url]
        if (retrofit == null) {
            retrofit = ApiRetrofit()
            instancesByUrl[url] = retrofit
        }
        return retrofit as ApiRetrofit
    }

}
