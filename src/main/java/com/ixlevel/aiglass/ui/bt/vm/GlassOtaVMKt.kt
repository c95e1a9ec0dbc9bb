/*
 * Runs a Retrofit call synchronously on the calling thread and returns its body. It gives null for
 * an error response, and it logs and returns null for any thrown exception.
 */
@file:JvmName("GlassOtaVMKt")

package com.ixlevel.aiglass.ui.bt.vm

import com.ixlevel.aiglass.utils.LogUtils
import retrofit2.Call

/**
 * 网络请求统一处理
 */
suspend fun <T> Call<T>.executeRequest(): T? {
    return try {
        execute().body()
    } catch (e: Exception) {
        LogUtils.error("NetworkRequest", "Request failed: ${e.message}")
        null
    }
}
