package com.ixlevel.aiglass.network.ota

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 检查更新请求参数
 */
@Keep
data class UpdateCheckRequest(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("currentVersion")
    val currentVersion: String,
    @SerializedName("deviceModel")
    val deviceModel: String,
    @SerializedName("deviceType")
    val deviceType: String,
    @SerializedName("osVersion")
    val osVersion: String
)
