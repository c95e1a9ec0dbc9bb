/*
 * Turns a suspending Retrofit call into a Resource. With no network it returns error 1001 and
 * makes no request. An HTTP 2xx response whose body is a BaseResponse with code 200 becomes
 * Success holding the whole body. Any other body code becomes an error with the body's code and
 * message. Non-2xx responses become errors keyed by the HTTP code. A 401 while logged in also
 * opens the login screen and clears the stored login state. convertWrapper takes processCall's
 * result when T is a BaseResponse and unwraps its data field.
 */
package com.ixlevel.base_lib.net.remote.network

import android.content.Intent
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.evralin.lib.net.dto.Resource
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.config.ErrorCodeMapperConst
import com.ixlevel.base_lib.net.dao.BaseResponse
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.io.IOException
import java.net.ConnectException
import kotlin.time.measureTimedValue
import okhttp3.Response

/**
 * 流的封装，执行网络请求
 */
abstract class AbsRemoteDataSource {
    /**
     * 读取响应体内容，不消耗原始缓冲
     */
    @Throws(IOException::class)
    private fun bufferBody(response: Response): String {
        val source = response.body!!.source()
        source.request(Long.MAX_VALUE)
        return source.buffer.clone().readString(Charsets.UTF_8)
    }

    /**
     * 转化为封装类型 [Resource]
     */
    fun <T : Any> convertWrapper(resource: Resource<out BaseResponse<out T>>): Resource<T> {
        // On success the payload is the inner data, which may be null. On error the body's message
        // takes precedence over the resource's own message.
        return if (resource.isSuccess()) {
            Resource.Success(resource.data?.data)
        } else {
            Resource.Error(
                errorCode = resource.code,
                errorMsg = resource.data?.message ?: resource.message
            )
        }
    }

    companion object {
        private const val TAG = "AbsRemoteDataSource"
    }

    /**
     * 用于执行接口调用
     */
    suspend fun <T> processCall(responseCall: suspend () -> retrofit2.Response<T>): Resource<out T> {
        // Checked before calling, so no request is attempted offline.
        if (!NetworkUtils.isConnected()) {
            return Resource.Error(
                errorCode = 1001,
                errorMsg = ErrorCodeMapperConst.getError(1001),
            )
        }
        return try {
            val elapsed = measureTimedValue {
                responseCall()
            }
            elapsed.value.raw().request.url.toString()
            // isSuccessful means HTTP 2xx; the app-level code inside the body is checked
            // separately below.
            if (elapsed.value.isSuccessful) {
                val body: T? = elapsed.value.body()
                // A null body, or one that is not a BaseResponse, yields error 2001 with an empty
                // message.
                if (body is BaseResponse<*>) {
                    // For example, HTTP 200 with body code 500 becomes Error(500, body.message).
                    if (body.code == 200) {
                        Resource.Success(body)
                    } else {
                        Resource.Error(errorCode = body.code, errorMsg = body.message)
                    }
                } else {
                    Resource.Error(errorCode = 2001, errorMsg = "")
                }
            } else {
                // A 401 when not logged in skips this branch and is reported like any other HTTP
                // error.
                if (elapsed.value.code() == 401 && AppInfoManager.isLogin()) {
                    //登录失效 统一处理
                    val intent = Intent("com.ixlevel.aiglass.to_login")
                    // NEW_TASK is required to start an activity from the application context, and
                    // CLEAR_TASK drops the existing back stack so only the login screen remains.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    Utils.getApp().startActivity(intent)
                    //统一清空缓存
                    AppInfoManager.clear()
                    return Resource.Error(
                        errorCode = 401,
                        errorMsg = XCResourceUtil.getString(R.string.login_expired)
                    )
                }
                // An empty reason phrase falls back to the mapped text for the status, so a 404
                // with no message uses getError(404).
                Resource.Error(
                    errorCode = elapsed.value.code(),
                    errorMsg = if (elapsed.value.message().isNullOrEmpty()) {
                        ErrorCodeMapperConst.getError(elapsed.value.code())
                    } else {
                        elapsed.value.message()
                    },
                )
            }
        } catch (e: Throwable) {
            // Every thrown error maps to 2001; connection failures get a fixed message, and
            // anything else gets the exception's message or the mapped text for 2001.
            if (e is ConnectException) {
                Resource.Error(2001, "连接不到服务,请检查网络！")
            } else {
                Resource.Error(2001, e.message ?: ErrorCodeMapperConst.getError(2001))
            }

        }
    }
}
