/*
 * Stores home-screen state and passes it as a Parcelable: the last weather city, icon, fetch time
 * and temperature, plus tilt and brightness display settings. An instance created without a parcel
 * uses the defaults shown. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. That order (city, time, temperature, icon and so on) differs from the
 * order in which the fields are declared, so a new field must follow writeToParcel, not the field
 * list.
 */
package com.ixlevel.aiglass.core.config

import android.os.Parcel
import android.os.Parcelable

class HomeConfig() : Parcelable {

    /**
     * 上次天气城市
     */
    var lastWeatherCity: String? = "Shenzhen,cn"

    /**
     * 上次天气 小图标
     */
    var lastWeatherIcon: String? = "01"

    /**
     * 上次天气获取时间
     */
    var lastWeatherTime: Long = 0

    /**
     * 上次天气 温度
     */
    var lastWeatherTemp : Int = 0

    /**
     * 左右倾斜
     */
    var horizontalData : Int = 0

    /**
     * 上下倾斜
     */
    var verticalData : Int = 3

    /**
     * 自动调节背光
     */
    var isBrightnessAuto : Boolean = false

    /**
     * 亮度
     */
    var brightnessData : Int = 3


    /**
     * readString returns a nullable String, so the weather city and icon fields can come back
     * null.
     */
    constructor(parcel: Parcel) : this() {
        lastWeatherCity = parcel.readString()
        lastWeatherTime = parcel.readLong()
        lastWeatherTemp = parcel.readInt()
        lastWeatherIcon = parcel.readString()
        horizontalData = parcel.readInt()
        verticalData = parcel.readInt()
        isBrightnessAuto = parcel.readByte() !== 0.toByte()
        brightnessData = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastWeatherCity)
        parcel.writeLong(lastWeatherTime)
        parcel.writeInt(lastWeatherTemp)
        parcel.writeString(lastWeatherIcon)
        parcel.writeInt(horizontalData)
        parcel.writeInt(verticalData)
        parcel.writeInt(if (isBrightnessAuto)1 else 0)
        parcel.writeInt(brightnessData)
    }

    companion object CREATOR : Parcelable.Creator<HomeConfig> {
        override fun createFromParcel(parcel: Parcel): HomeConfig {
            return HomeConfig(parcel)
        }

        override fun newArray(size: Int): Array<HomeConfig?> {
            return arrayOfNulls(size)
        }
    }

}
