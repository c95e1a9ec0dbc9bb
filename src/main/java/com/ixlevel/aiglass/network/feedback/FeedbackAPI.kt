/*
 * Retrofit declarations for the feedback backend: the category tree, device and frequency option
 * lists, feedback submission with or without attachments, and a separate log upload addressed by a
 * feedback id. Each method takes a header map, so the caller supplies authorization per request,
 * and every response is wrapped in CommonResponse.
 */
package com.ixlevel.aiglass.network.feedback

import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Both submitFeedback overloads post to the same submitWithFiles path, and all text fields,
 * including content, travel as URL query parameters rather than in the body.
 */
interface FeedbackAPI {

    /**
     * The second level of the tree arrives in Category.children.
     */
    @GET("api/feedback/categories/tree")
    fun getCategoriesTree(
        @HeaderMap headers: Map<String, String>
    ): Call<CommonResponse<List<Category>>>

    @GET("api/feedback/devices")
    fun getDevices(
        @HeaderMap headers: Map<String, String>
    ): Call<CommonResponse<List<String>>>

    @GET("api/feedback/frequencies")
    fun getFrequencies(
        @HeaderMap headers: Map<String, String>
    ): Call<CommonResponse<List<String>>>

    // 纯参数提交（无文件）
    @POST("api/feedback/{userId}/submitWithFiles")
    fun submitFeedback(
        @HeaderMap headers: Map<String, String>,
        @Path("userId") userId: Int,
        @Query("deviceName") deviceName: String,
        @Query("category") category: String,
        @Query("content") content: String,
        @Query("frequency") frequency: String? = null,
        @Query("uploadLog") uploadLog: Boolean? = null
    ): Call<CommonResponse<Feedback>>

    // 带文件的提交
    @Multipart
    @POST("api/feedback/{userId}/submitWithFiles")
    fun submitFeedback(
        @HeaderMap headers: Map<String, String>,
        @Path("userId") userId: Int,
        @Query("deviceName") deviceName: String,
        @Query("category") category: String,
        @Query("content") content: String,
        @Query("frequency") frequency: String? = null,
        @Query("uploadLog") uploadLog: Boolean? = null,
        @Part files: List<MultipartBody.Part>? = null
    ): Call<CommonResponse<Feedback>>

    // 单独上传日志
    @Multipart
    @POST("api/feedback/{feedbackId}/uploadLog")
    fun uploadLogFile(
        @HeaderMap headers: Map<String, String>,
        @Path("feedbackId") feedbackId: Long,
        @Part logFile: MultipartBody.Part
    ): Call<CommonResponse<String>>
}
