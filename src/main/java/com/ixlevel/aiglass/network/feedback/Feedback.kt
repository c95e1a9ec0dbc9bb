package com.ixlevel.aiglass.network.feedback

import com.google.gson.annotations.SerializedName

/** 提交反馈返回的数据 */
data class Feedback(
    @SerializedName("feedbackId") val feedbackId: Long,
    @SerializedName("uploadLog") val uploadLog: Boolean
)
