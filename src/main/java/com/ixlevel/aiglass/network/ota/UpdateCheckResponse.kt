package com.ixlevel.aiglass.network.ota

import com.google.gson.annotations.SerializedName

/**
 * 升级检查响应
 */
data class UpdateCheckResponse(
    @SerializedName("hasUpdate")
    val hasUpdate: Boolean,
    @SerializedName("latestVersion")
    val latestVersion: String,
    @SerializedName("downloadUrl")
    val downloadUrl: String,
    @SerializedName("releaseNotes")
    val releaseNotes: String,
    @SerializedName("isForceUpdate")
    val isForceUpdate: Boolean,
    @SerializedName("fileSize")
    val fileSize: Long
)
