/*
 * Keeps the current server region as a lowercase endpoint name, "zh" or "hk". The first access
 * reads a stored region code and maps it; updateServerRegion derives a new code from a geocoded
 * Address, persists it and remaps it, so the choice survives restarts.
 */
package com.ixlevel.base_lib.manager.domain

import android.location.Address
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.ixlevel.base_lib.utils.AppUtil
import com.ixlevel.base_lib.utils.SPDelegate
import java.util.Locale

object ServerRegionHelper {

    private val HK_NAMES = listOf("香港", "hongkong", "hong kong")

    const val TAG = "ServerRegionHelper"
    const val SP_KEY_REGION_CODE = "region_code"

    lateinit var curServerRegion: String

    enum class ServerEndPoint {
        ZH, //中国为 ZH
        HK,
    }

    init {
        val regionCode = SPDelegate.getInstance(Utils.getApp()).get(
            SP_KEY_REGION_CODE,
            if (AppUtil.isOversea()) Locale.US.country else Locale.CHINA.country
        )
        selectCurRegion(regionCode!!)
    }

    private fun isHKArea(area: String?): Boolean {
        return !area.isNullOrBlank() && HK_NAMES.contains(area.lowercase())
    }

    /**
     * Only the China code maps to zh; any other code, such as US from the oversea default, maps to
     * hk, so isOverseaServerRegion is true for everything but China.
     */
    private fun selectCurRegion(regionCode: String) {
        curServerRegion = when (regionCode.lowercase()) {
            Locale.CHINA.country.lowercase() -> ServerEndPoint.ZH.name.lowercase()
            else -> ServerEndPoint.HK.name.lowercase()
        }
    }

    fun isOverseaServerRegion(): Boolean {
        return curServerRegion != ServerEndPoint.ZH.name.lowercase()
    }

    fun updateServerRegion(address: Address?) {
        if (!AppUtil.isOversea()) {
            return
        }

        if (address == null) {
            return
        }

        // A Hong Kong admin area wins over the country code, e.g. adminArea "Hong Kong" with
        // countryCode CN gives HK; a null country code leaves the region unchanged.
        val regionCode = if (isHKArea(address.adminArea)) ServerEndPoint.HK.name else address.countryCode ?: return

        LogUtils.iTag(TAG, "updateServerRegion regionCode: $regionCode, adminArea: ${address.adminArea}, address: $address")
        SPDelegate.getInstance(Utils.getApp()).put(SP_KEY_REGION_CODE, regionCode)
        selectCurRegion(regionCode)
    }
}
