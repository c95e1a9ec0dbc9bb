package com.ixlevel.base_lib.net.dao

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 网络请求返回参数封装
 */

@Keep
class BaseResponse<out T>(val code: Int = 0, val message: String? = null, val data: T? = null) :
    Serializable
