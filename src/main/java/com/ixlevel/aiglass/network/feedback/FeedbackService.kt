/*
 * Wraps FeedbackAPI with a Retrofit client on ApiConstants.BASE_URL that is built lazily. A bearer
 * header read from AppInfoManager is attached on every call, so a changed token applies from the
 * next request. Submission chooses the multipart or plain overload depending on whether files were
 * given.
 */
package com.ixlevel.aiglass.network.feedback

import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.aiglass.core.ApiConstants
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import okhttp3.MultipartBody
import retrofit2.Call

object FeedbackService {

    private fun apiHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        val token = AppInfoManager.token
        // With no token the map stays empty and the request goes out without Authorization.
        if (!token.isNullOrEmpty()) {
            headers["Authorization"] = "Bearer $token"
        }
        return headers
    }

    private val feedbackAPI: FeedbackAPI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val config = RetrofitConfig(ApiConstants.BASE_URL)
        RetrofitManager.getInstance(config.baseUrl).getRetrofit(config).create(FeedbackAPI::class.java)
    }

    fun getCategoriesTree() = feedbackAPI.getCategoriesTree(apiHeaders())

    fun getDevices() = feedbackAPI.getDevices(apiHeaders())

    fun getFrequencies() = feedbackAPI.getFrequencies(apiHeaders())

    // 有文件时走 multipart，否则纯参数提交
    fun submitFeedback(
        userId: Int,
        deviceName: String,
        category: String,
        content: String,
        frequency: String? = null,
        uploadLog: Boolean? = null,
        files: List<MultipartBody.Part>? = null
    ) = if (files.isNullOrEmpty()) {
        // A null list and an empty list both take this overload, which has no multipart body.
        feedbackAPI.submitFeedback(apiHeaders(), userId, deviceName, category, content, frequency, uploadLog)
    } else {
        feedbackAPI.submitFeedback(apiHeaders(), userId, deviceName, category, content, frequency, uploadLog, files)
    }

    fun uploadLogFile(
        feedbackId: Long,
        logFile: MultipartBody.Part
    ) = feedbackAPI.uploadLogFile(apiHeaders(), feedbackId, logFile)
}
