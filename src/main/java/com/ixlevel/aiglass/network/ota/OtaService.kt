/*
 * Builds the firmware update-check and firmware-history requests for the OTA endpoints, adding an
 * Authorization header when a token exists. Both methods share one Retrofit proxy that is created
 * on first use. They return a Call that has not run yet, so the caller chooses when and how to
 * execute it.
 */
package com.ixlevel.aiglass.network.ota

import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.aiglass.core.ApiConstants
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import retrofit2.Call

/**
 * OTA服务类
 * <p>注意，API请求需要携带token</p>
 */
object OtaService {

    /**
     * The synchronized lazy block makes sure that concurrent first callers create the proxy only
     * once.
     */
    private val otaAPI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val retrofitConfig = RetrofitConfig(ApiConstants.BASE_URL)
        return@lazy RetrofitManager.getInstance(retrofitConfig.baseUrl).getRetrofit(retrofitConfig).create(OtaAPI::class.java)
    }

    /**
     * 获取鉴权请求头
     */
    private fun apiHeaders(): Map<String, String> {
        // The headers are rebuilt on every call, so a changed token is picked up. If the token is
        // null or empty, the map stays empty and no Authorization header is sent.
        val headers = mutableMapOf<String, String>()
        val token = AppInfoManager.token
        if (!token.isNullOrEmpty()) {
            headers["Authorization"] = "Bearer $token"
        }
        return headers
    }

    /**
     * 检查固件更新
     *
     */
    fun checkFirmwareUpdate(
        deviceId: String,
        currentVersion: String,
        deviceModel: String,
        deviceType: String,
        osVersion: String
    ): Call<CommonResponse<UpdateCheckResponse>> {
        val req = UpdateCheckRequest(
            deviceId = deviceId,
            currentVersion = currentVersion,
            deviceModel = deviceModel,
            deviceType = deviceType,
            osVersion = osVersion
        )
        return otaAPI.checkFirmwareUpdate(apiHeaders(), req)
    }

    /**
     * 获取固件版本历史
     *
     * @return 固件版本历史请求
     */
    fun getFirmwareHistory(): Call<CommonResponse<List<FirmwareVersion>>> {
        return otaAPI.getFirmwareHistory(apiHeaders())
    }
}
