package com.ixlevel.aiglass.network.ota

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 通用响应实体
 */
@Keep
data class CommonResponse<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: T
)
