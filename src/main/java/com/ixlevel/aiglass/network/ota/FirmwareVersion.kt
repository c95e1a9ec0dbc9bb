package com.ixlevel.aiglass.network.ota

import com.google.gson.annotations.SerializedName

/**
 * 固件版本信息
 */
data class FirmwareVersion(
    @SerializedName("id")
    val id: Long,
    @SerializedName("versionCode")
    val versionCode: String,
    @SerializedName("versionName")
    val versionName: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("releaseNotes")
    val releaseNotes: String,
    @SerializedName("minVersion")
    val minVersion: String,
    @SerializedName("isForceUpdate")
    val isForceUpdate: Boolean,
    @SerializedName("status")
    val status: String,
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("filePath")
    val filePath: String,
    @SerializedName("fileSize")
    val fileSize: Long,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("updateTime")
    val updateTime: String,
    @SerializedName("createBy")
    val createBy: String,
    @SerializedName("updateBy")
    val updateBy: String,
    @SerializedName("remark")
    val remark: String
)
