// Stand-in for com.amap.api.location.AMapLocationClientOption of the AMap location SDK: the options the app sets
// (mode, one fix or updates every interval ms, whether an address is wanted, cache).
package com.amap.api.location

/**
 * AMapLocationClient ignores locationMode, which the SDK uses.
 */
class AMapLocationClientOption {
    enum class AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    var locationMode: AMapLocationMode = AMapLocationMode.Hight_Accuracy
    var isOnceLocation: Boolean = false
    var isNeedAddress: Boolean = true
    var interval: Long = 2000
    var isLocationCacheEnable: Boolean = true
}
