/*
 * Declares the Retrofit endpoints for accounts: verification codes, availability checks,
 * registration, login, profile and avatar, password changes and account deletion. Paths are
 * relative to the Retrofit base URL, and each method returns an unexecuted Call that the caller
 * must run or enqueue.
 */
package com.ixlevel.aiglass.network.login

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface LoginAPI {
    @POST("api/user/sendPhoneCode")
    fun sendPhoneCode(
        @Query("phone") phone: String,
        @Query("purpose") purpose: String,
    ): Call<LoginCommonResponse>

    @POST("api/user/sendEmailCode")
    fun sendEmailCode(
        @Query("email") email: String,
        @Query("purpose") purpose: String,
    ): Call<LoginCommonResponse>

    @GET("api/user/checkUsername")
    fun checkUsername(@Query("username") username: String): Call<checkRegisteredResponse>

    @GET("api/user/checkPhone")
    fun checkPhone(@Query("phone") phone: String): Call<checkRegisteredResponse>

    @GET("api/user/checkEmail")
    fun checkEmail(@Query("email") email: String): Call<checkRegisteredResponse>

    /**
     * Returns the raw body, so the caller reads the file bytes itself.
     */
    @GET("api/download/avatar/{filename}")
    fun downloadAvatar(@Path("filename") filename: String): Call<ResponseBody>

    @POST("api/user/register")
    fun register(@Body registerRequest: RegisterRequest): Call<RegisterResponse>

    @POST("api/user/login")
    fun login(@Body request: LoginRequest): Call<LoginResponse>

    @GET("api/user/{userId}")
    fun  getUserInfo(@Path("userId") userId: Int): Call<UserInfo>

    /**
     * Multipart request whose single part carries the file; the caller builds that part, including
     * its form name and content type.
     */
    @Multipart
    @POST("api/profile/uploadAvatar")
    fun postAvatar(@Part file: MultipartBody.Part): Call<LoginCommonResponse>

    @PUT("api/profile/{userId}")
    fun updateProfile(@Path("userId") userId: Int, @Body request: UpdateProfileRequest): Call<RegisterResponse>

    /**
     * Sends the request without a user id; the overload below names the user in the path instead.
     */
    @POST("api/user/changePassword")
    fun resetPassword(@Body request:ResetPasswordRequest): Call<LoginCommonResponse>

    @POST("api/user/{userId}/changePassword")
    fun resetPasswordById(@Path("userId") userId: Int, @Body request:ResetPasswordRequest): Call<LoginCommonResponse>

    /**
     * The query key is userId while the Kotlin parameter is named email; whatever string is passed
     * goes out as userId.
     */
    @POST("api/user/deleteById")
    fun deleteById(@Query("userId") email: String): Call<LoginCommonResponse>

    @DELETE("api/user/delete/{userId}")
    fun deleteAccount(@Path("userId") userId: Int): Call<LoginCommonResponse>

    @POST("api/user/cancelDelete/{userId}")
    fun cancelDelete(@Path("userId") userId: Int): Call<LoginCommonResponse>

    @POST("api/user/verifyDeleteByEmail")
    fun verifyDeleteByEmail(@Body verifyDeleteByEmailRequest: VerifyDeleteByEmailRequest): Call<UserInfo>

    @POST("api/user/verifyDeleteByPhone")
    fun verifyDeleteByPhone(@Body verifyDeleteByPhoneRequest: VerifyDeleteByPhoneRequest): Call<UserInfo>

    /**
     * These two overloads hit the same path, one sending the id and both passwords as query
     * parameters, the other inside a request body.
     */
    @POST("api/user/resetPasswordById")
    fun resetPasswordById(@Query("userId") userId: String, @Query("newPassword") newPassword: String,
                          @Query("confirmNewPassword") confirmNewPassword: String): Call<UserInfo>
    @POST("api/user/resetPasswordById")
    fun resetPasswordById(@Body request: ResetPasswordRequest2): Call<UserInfo>

    @POST("api/user/verifyResetByEmail")
    fun verifyResetByEmail(@Body verifyResetByEmailRequest: VerifyResetByEmailRequest): Call<UserInfo>

    @POST("api/user/verifyResetByPhone")
    fun verifyResetByPhone(@Body verifyResetByPhoneRequest: VerifyResetByPhoneRequest): Call<UserInfo>
}
