package com.ixlevel.aiglass.network.ota

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * OTA 更新相关API接口
 * <p>以及历史版本查询</p>
 */
interface OtaAPI {

    /**
     * 检查更新
     */
    @POST("api/app/firmware/check")
    fun checkFirmwareUpdate(
        @HeaderMap headers: Map<String, String>,
        @Body updateCheck: UpdateCheckRequest
    ): Call<CommonResponse<UpdateCheckResponse>>

    /**
     * 获取固件版本历史列表
     */
    @GET("api/app/firmware/history")
    fun getFirmwareHistory(@HeaderMap headers: Map<String, String>): Call<CommonResponse<List<FirmwareVersion>>>

}
