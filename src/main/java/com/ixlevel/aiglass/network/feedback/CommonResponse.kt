package com.ixlevel.aiglass.network.feedback

import com.google.gson.annotations.SerializedName

/** 通用响应 */
data class CommonResponse<T>(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null
)
