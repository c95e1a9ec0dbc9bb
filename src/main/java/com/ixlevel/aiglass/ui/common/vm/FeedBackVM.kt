package com.ixlevel.aiglass.ui.common.vm

import com.ixlevel.aiglass.utils.LogUtils
import retrofit2.Call

/**
 * execute() blocks the caller's thread. Errors and non-2xx responses give null.
 */
suspend fun <T> Call<T>.executeRequestBody(): T? {
    return try {
        val response = execute()
        response.body() // 只返回响应体
    } catch (e: Exception) {
        LogUtils.error("NetworkRequest", "Request failed: ${e.message}")
        null
    }
}
