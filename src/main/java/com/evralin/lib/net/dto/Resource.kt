/*
 * Wraps a request result as Success, which carries data with code 200, or Error, which carries a
 * code and message but no data.
 */
package com.evralin.lib.net.dto

import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil

sealed class Resource<T>(
    data: Any? = null,
    // 错误码
    val code: Int = 200,
    // 错误信息
    val message: String? = XCResourceUtil.getString(R.string.request_success)
) {
    /**
     * Unchecked cast of the untyped argument; Error passes nothing, so its data is null.
     */
    val data: T? = data as T?

    class Success<T>(data: T?) : Resource<T>(data)

    class Error<T>(
        errorCode: Int,
        errorMsg: String? = null
    ) : Resource<T>(code = errorCode, message = errorMsg)


    /**
     * 当前[Resource]的 code 是否为 200
     */
    fun isSuccess(): Boolean {
        // Only the code is checked, so an Error built with code 200 also reports success.
        return code == 200
    }

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$code] message = $message"
        }
    }
}
