/*
 * Wraps a Retrofit LoginAPI for account work: registration, login, verification codes, profile,
 * password reset, deletion and avatar upload and download. The interface is built once, when the
 * object is first used, over a client from createOkHttpClient. That client's two interceptors run
 * in the order they are added: the first attaches a Bearer token from AppInfoManager to requests
 * bound for the BASE_URL host, and the second reports any 401 to SessionManager. Nearly every
 * method only forwards its arguments and returns an unstarted Call for the caller to enqueue or
 * execute. downloadAvatar alone branches: it sends absolute URLs through a hand-built Call over a
 * fresh client with the same interceptors.
 */
package com.ixlevel.aiglass.network.login

import com.evralin.lib.net.remote.network.ApiRetrofit
import com.ixlevel.aiglass.core.ApiConstants
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.okhttp.OkhttpClientManager
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Call

//1.创建登录网络服务类 LoginService
object LoginService{

    // 使用ApiRetrofit创建带Token拦截和401检测的Retrofit实例
    private val loginAPI: LoginAPI = ApiRetrofit()
        .getRetrofit(RetrofitConfig(ApiConstants.BASE_URL, createOkHttpClient()))
        .create(LoginAPI::class.java)

    // ==================== 统一的Token拦截策略 ====================

    // 创建统一的OkHttpClient，包含Token自动添加拦截器和401会话过期检测
    private fun createOkHttpClient(): OkHttpClient {
        // The token interceptor is registered before the 401 interceptor, so the 401 check sees
        // the request that already carries the Authorization header.
        return OkhttpClientManager.createClient { builder ->
           // 添加 token 拦截器 - 自动为所有需要认证的请求添加 Authorization 头
            builder.addInterceptor(Interceptor { chain ->
                val original = chain.request()
                // The token is read on every request, not once, so a token stored after login is
                // used without rebuilding the client.
                val token = AppInfoManager.token

                // A header is added only when all four hold: the token is non-empty, the URL
                // matches no whitelist fragment, the host equals that of BASE_URL, and no
                // Authorization header is already set. If BASE_URL fails to parse, the host test
                // is false and no token is sent. With a token set, a request for /user/5 on the
                // BASE_URL host gets the header, while /auth/login or any other host goes out
                // unchanged.
                val requestBuilder = original.newBuilder()

                // 为需要认证的请求添加 Bearer Token
                if (!token.isNullOrEmpty() && !whiteUrls(original.url.toString()) &&
                    original.url.host == ApiConstants.BASE_URL.toHttpUrlOrNull()?.host) {
                    // 检查是否已经有 Authorization 头（避免覆盖）
                    if (original.header("Authorization") == null) {
                        requestBuilder.addHeader("Authorization", "Bearer $token")
                    }
                }

                chain.proceed(requestBuilder.build())
            })

            // 添加 401 拦截器 - 检测会话过期并发出全局事件
            builder.addInterceptor(Interceptor { chain ->
                val response = chain.proceed(chain.request())
                // A 401 triggers the logout notice, but the response is still returned unchanged,
                // so the caller's callback also receives the 401.
                if (response.code == 401) {
                    SessionManager.notifyLogout()
                }
                response
            })

            // This timeout applies to every call made through loginAPI and to each absolute-URL
            // avatar download.
            builder.readTimeout(15, TimeUnit.SECONDS)
        }
    }
    
    // ==================== 白名单配置方法 ====================
    
    //白名单 URL 列表 - 这些地址不需要 Token
    private fun whiteUrls(url: String): Boolean {
        // Matching is by substring on the whole URL string, query included, so any URL containing
        // "/register" or "/login" anywhere is sent without a token.
        return url.contains("/register") ||
               url.contains("/login") ||
               url.contains("ixlevel-glass-ai-image")
    }
    
    /**
     * 通过邮箱重置密码
     * @param verifyResetByEmailRequest
     */
    fun verifyResetByEmail(verifyResetByEmailRequest: VerifyResetByEmailRequest): Call<UserInfo>{
        return loginAPI.verifyResetByEmail(verifyResetByEmailRequest)
    }
    /**
     * 通过手机号重置密码
     * @param verifyResetByPhoneRequest
     */
    fun verifyResetByPhone(verifyResetByPhoneRequest: VerifyResetByPhoneRequest): Call<UserInfo>{
        return loginAPI.verifyResetByPhone(verifyResetByPhoneRequest)
    }

    /**
     *通过邮箱删除账号
     * @param verifyDeleteByEmailRequest
     */
    fun verifyDeleteByEmail(verifyDeleteByEmailRequest: VerifyDeleteByEmailRequest): Call<UserInfo>{
        return loginAPI.verifyDeleteByEmail(verifyDeleteByEmailRequest)
    }

    /**
     *通过手机号删除账号
     * @param verifyDeleteByPhoneRequest
     */
    fun verifyDeleteByPhone(verifyDeleteByPhoneRequest: VerifyDeleteByPhoneRequest): Call<UserInfo>{
        return loginAPI.verifyDeleteByPhone(verifyDeleteByPhoneRequest)
    }

    /**
     * 取消注销账号
     * @param userId
     */
    fun cancelDelete(
        userId: Int
    ): Call<LoginCommonResponse> {
        return loginAPI.cancelDelete(userId)
    }

    /**
     * 按用户 ID 重置密码
     */
    fun resetPasswordById(
        userId: Int,
        request: ResetPasswordRequest,
    ): Call<LoginCommonResponse> {
        // The three resetPasswordById overloads differ only in parameter types: this one takes a
        // numeric id plus a request body and returns LoginCommonResponse.
        return loginAPI.resetPasswordById(
            userId,
            request
        )
    }

    /**
     * 重置密码
     */
    fun resetPasswordById(
        request: ResetPasswordRequest2
    ): Call<UserInfo> {
        return loginAPI.resetPasswordById(
            request
        )
    }

    /**
     * 按用户 ID 设置新密码
     */
    fun resetPasswordById(
        userId: String,
        newPassword: String,
        confirmNewPassword: String
    ): Call<UserInfo> {
        // Both password strings are passed as they are, with no check here that they match.
        return loginAPI.resetPasswordById(
            userId,
            newPassword,
            confirmNewPassword
        )
    }

    /**
     *获取用户信息
     *
     */
    fun getUserInfo(
         userId: Int
    ): Call<UserInfo> {
        return loginAPI.getUserInfo(userId)
    }
    /**
     * 删除用户账号
     */
    fun deleteById(
        userId: String
    ):Call<LoginCommonResponse>{
        return loginAPI.deleteById(userId)
    }
    /**
     * 注销用户账号
     */
    fun deleteAccount(
        userId: Int
    ):Call<LoginCommonResponse>{
        return loginAPI.deleteAccount(userId)
    }

    /**
     * 更新用户资料
     */
    fun updateProfile(
        userId: Int,
        request: UpdateProfileRequest
    ):Call<RegisterResponse>{
        return loginAPI.updateProfile(
            userId,
            request
        )
    }

    /**
     * 检查邮箱是否已注册
     */
    fun checkEmail(
        email:String
    ): Call<checkRegisteredResponse>{
        return loginAPI.checkEmail(email)
    }

    /**
     * 检查手机号是否已注册
     */

    fun checkPhone(
        phone: String
    ):Call<checkRegisteredResponse>{
        return loginAPI.checkPhone(phone)
    }

    /**
     * 检查用户名是否已存在
     *
     */

    fun checkUsername(
        username: String
    ):Call<checkRegisteredResponse>{
        return loginAPI.checkUsername(username)
    }
    /**
     * 上传用户头像（Multipart）
     * @param filePart 图片文件（multipart/form-data）
     */
    fun postAvatar(
        filePart: MultipartBody.Part
    ): Call<LoginCommonResponse> {
        // Building the part, with its form name and media type, is left to the caller.
        return loginAPI.postAvatar(filePart)
    }

    /**
     * 下载用户头像
     * 根据头像路径下载用户头像文件
     * @param filename 头像相对路径或完整URL
     */
    fun downloadAvatar(filename: String): retrofit2.Call<okhttp3.ResponseBody> {
        // 避免对完整 URL 再次拼接 BASE_URL
        if (filename.startsWith("http://") || filename.startsWith("https://")) {
            // 直接使用 OkHttp 下载绝对 URL
            val request = okhttp3.Request.Builder().url(filename).build()
            // This Retrofit Call wrapper lets absolute-URL and relative-path downloads look the
            // same to callers, but only enqueue is supported.
            return object : retrofit2.Call<okhttp3.ResponseBody> {
                // Marked volatile so that cancel, isCanceled and isExecuted on another thread see
                // the call set by enqueue. Until enqueue it is null, so these report false and
                // cancel does nothing.
                @Volatile private var innerOkCall: okhttp3.Call? = null

                // Returns a new wrapper for the same URL that carries none of this call's state.
                override fun clone(): retrofit2.Call<okhttp3.ResponseBody> = downloadAvatar(filename)
                override fun cancel() { innerOkCall?.cancel() }

                override fun enqueue(callback: retrofit2.Callback<okhttp3.ResponseBody>) {
                    // Captured so that callbacks receive this wrapper; inside the nested
                    // okhttp3.Callback, "this" would be that object instead.
                    val self = this
                    // Each enqueue builds a new client, so absolute-URL downloads also get the
                    // token and 401 interceptors. No token is sent when the URL is on another host
                    // than BASE_URL or contains one of the whitelisted fragments.
                    val okCall = createOkHttpClient().newCall(request)
                    // Stored before the call starts so that cancel can reach it; a second enqueue
                    // replaces it with a new call.
                    innerOkCall = okCall
                    okCall.enqueue(object : okhttp3.Callback {
                        override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                            // Network errors, including those from cancellation, are passed
                            // through unchanged.
                            callback.onFailure(self, e)
                        }

                        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                            try {
                                // Non-2xx codes go to onFailure, so a 404 arrives as an
                                // IOException whose message starts with "Request failed: 404".
                                // Plain Retrofit would instead hand it to onResponse as an
                                // unsuccessful Response.
                                if (response.isSuccessful) {
                                    val body = response.body
                                    if (body != null) {
                                        // The body is handed over unread, and the callback owns
                                        // reading and closing it.
                                        callback.onResponse(self, retrofit2.Response.success(body))
                                    } else {
                                        callback.onFailure(self, java.io.IOException("Response body is null"))
                                    }
                                } else {
                                    callback.onFailure(self, java.io.IOException("Request failed: ${response.code} ${response.message}"))
                                }
                            } catch (e: Throwable) {
                                // An exception thrown inside the caller's onResponse is caught
                                // here and reported through onFailure, with the exception as the
                                // cause.
                                callback.onFailure(self, java.io.IOException("Callback handling error", e))
                            }
                        }
                    })
                }
                override fun execute(): retrofit2.Response<okhttp3.ResponseBody> {
                    // Absolute-URL downloads must be started with enqueue.
                    throw UnsupportedOperationException("Synchronous execution not supported")
                }
                override fun isCanceled(): Boolean = innerOkCall?.isCanceled() ?: false
                override fun isExecuted(): Boolean = innerOkCall?.isExecuted() ?: false
                override fun request(): okhttp3.Request = request
                // A fresh Timeout object is built on each call, separate from the client's read
                // timeout.
                override fun timeout(): okio.Timeout = okio.Timeout().timeout(15, java.util.concurrent.TimeUnit.SECONDS)
            }
        }
        // Relative paths go through the Retrofit interface and so share the client built for
        // loginAPI.
        return loginAPI.downloadAvatar(filename)
    }

    /**
     * 重置用户密码
     */
    fun resetPassword(
        request: ResetPasswordRequest
    ): Call<LoginCommonResponse> {
        return loginAPI.resetPassword(request)
    }

    /**
     * 用户注册
     */
    fun register(
        request: RegisterRequest
    ): Call<RegisterResponse> {
        return loginAPI.register(request)
    }
    /**
     * 获取邮箱注册验证码（用途固定为 register）
     *
     * @param email 邮箱地址
     */
    fun sendRegisterEmailCode(
        email: String
    ): Call<LoginCommonResponse>{
        // Register and login codes share one endpoint, and only the purpose value tells them apart.
        return loginAPI.sendEmailCode(email, purpose = "register")
    }

    /**
     * 获取手机号注册验证码（用途固定为 register）
     *
     * @param phone 手机号
     */
    fun sendRegisterPhoneCode(
        phone: String
    ): Call<LoginCommonResponse>{
        // This is the phone counterpart of the email register code, using the same purpose value.
        return loginAPI.sendPhoneCode(phone, purpose = "register")
    }

    /**
     * 获取邮箱登录验证码（用途固定为 login）
     *
     * @param email 邮箱地址
     */
    fun sendLoginEmailCode(
        email: String
    ): Call<LoginCommonResponse>{
        return loginAPI.sendEmailCode(email, purpose = "login")
    }

    /**
     * 获取手机号登录验证码（用途固定为 login）
     *
     * @param phone 手机号
     */
    fun sendLoginPhoneCode(
        phone: String
    ): Call<LoginCommonResponse>{
        return loginAPI.sendPhoneCode(phone, purpose = "login")
    }
    /**
     * 用户登录
     */
    fun login(
        request: LoginRequest
    ): Call<LoginResponse> {
        // If the login URL contains "/login", whiteUrls keeps any stored token off this request.
        return loginAPI.login(request)
    }
}
