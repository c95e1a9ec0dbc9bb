package com.ixlevel.aiglass.net

import com.ixlevel.aiglass.net.entity.AITextTranslateBean
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean
import com.ixlevel.aiglass.net.entity.RemoteAppConfig
import com.ixlevel.aiglass.net.entity.TextTranslateBean
import com.ixlevel.base_lib.entity.LoginDataBean
import com.ixlevel.base_lib.entity.PasswordDefaluBean
import com.ixlevel.base_lib.entity.UserInfoBean
import com.ixlevel.base_lib.net.dao.BaseResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

//具体实现方法
interface AppService {

    //登录
    @POST("api/user/login")
    suspend fun login(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<LoginDataBean>>

    //一件登录
    @POST("api/user/oneClickLogin")
    suspend fun oneKeyLogin(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<LoginDataBean>>

    //注销用户账号
    @POST
    suspend fun logoutAccountVertify(@Url url:String,@Body hashMap: HashMap<String, Any>): Response<BaseResponse<UserInfoBean>>

    //注销用户账号取消
    @POST("api/user/cancelDelete/{userId}")
    suspend fun logoutCancelAccount(
        @Path("userId") id: Int,
        @Body hashMap: HashMap<String, Any>
    ): Response<BaseResponse<Any>>

    //注销用户账号真正取消
    @POST("api/user/deleteById")
    suspend fun logoutAccount(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<Any>>

    //注册
    @POST("api/user/register")
    suspend fun register(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<Any>>

    //获取各种类型名称
    @GET("api/dict/value/device_type")
    suspend fun getDataForMap(@QueryMap hashMap: HashMap<String, Any>): Response<BaseResponse<Any>>

    //获取用户个人信息
    @GET("api/user/me")
    suspend fun getUserInfo(@QueryMap hashMap: HashMap<String, Any>): Response<BaseResponse<UserInfoBean>>

    //忘记密码时验证手机号或邮箱
    @POST
    suspend fun forgetPasswordVertify(@Url url:String,@Body hashMap: HashMap<String, Any>): Response<BaseResponse<UserInfoBean>>

    //修改用户个人信息
    @PUT
    suspend fun updateUserInfoItem(
        @Url url:String,
        @Body hashMap: HashMap<String, Any>
    ): Response<BaseResponse<UserInfoBean>>

    //注册发送邮箱或者手机号验证码
    @POST
    suspend fun sendVertifyCode(@Url url:String,@QueryMap hashMap: HashMap<String, Any>): Response<BaseResponse<Any>>

    //修改密码
    @POST("api/user/changePassword")
    suspend fun changePassword(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<Any>>

    //重置密码
    @POST("api/user/resetPasswordById")
    suspend fun resetPassword(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<Any>>

    //是否设置密码
    @GET("api/user/hasPassword")
    suspend fun hasSetPassword(@QueryMap hashMap: HashMap<String, Any>): Response<BaseResponse<PasswordDefaluBean>>

    // 文件上传
    @POST("api/fileInfo/uploadFile")
    suspend fun uploadFile(
        @Body body: RequestBody
    ): Response<BaseResponse<String>>

    //检测app更新版本，根据类型
    @POST("api/app/version/check-by-type")
    suspend fun checkUpdate(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<AppUpdateInfoBean>>

    //检测眼镜固件版本
    @POST("api/app/firmware/check-by-type")
    suspend fun checkGlassUpdate(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<AppUpdateInfoBean>>

    //下载眼镜固件
    @Streaming
    @GET
    suspend fun downloadGlassFir(@Url fileUrl: String): ResponseBody

    //服务端提拱的远程配置
    @GET("api/app-config")
    suspend  fun getAppConfig(@QueryMap queryMap: Map<String, String>): Response<BaseResponse<RemoteAppConfig>>

    //文本翻译
    @POST("api/translate/translate")
    suspend fun textTranslate(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<TextTranslateBean>>

    //AI文本翻译
    @POST("api/ai/translate")
    suspend fun textAITranslate(@Body hashMap: HashMap<String, Any>): Response<BaseResponse<AITextTranslateBean>>
}
