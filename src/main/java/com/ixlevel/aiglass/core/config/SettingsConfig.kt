/*
 * Groups four SettingItem values (mode, auto screen-off, language and theme) into one Parcelable.
 * It writes them as nested parcelables in that order and reads them back in the same order.
 * getAutoScreenOffItem builds a fresh SettingItem for a screen-off length given in seconds, with
 * its label taken from a string resource.
 */
package com.ixlevel.aiglass.core.config

import android.os.Parcel
import android.os.Parcelable

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.plugins.settingItem.SettingItem
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class SettingsConfig() : Parcelable {

    // 工作模式
    var settingMode: SettingItem = SettingItem()
    // 自动息屏时长
    var settingAutoScreenOff: SettingItem = SettingItem()
    // 语言
    var settingLanguage: SettingItem = SettingItem()
    // 主题
    var settingTheme: SettingItem = SettingItem()

    constructor(parcel: Parcel) : this() {
        // The non-null assertion throws if a slot holds null, so all four items must be present.
        // The class loader lets each nested SettingItem be resolved.
        settingMode = parcel.readParcelable(SettingItem::class.java.classLoader)!!
        settingAutoScreenOff = parcel.readParcelable(SettingItem::class.java.classLoader)!!
        settingLanguage = parcel.readParcelable(SettingItem::class.java.classLoader)!!
        settingTheme = parcel.readParcelable(SettingItem::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(settingMode, flags)
        parcel.writeParcelable(settingAutoScreenOff, flags)
        parcel.writeParcelable(settingLanguage, flags)
        parcel.writeParcelable(settingTheme, flags)
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only 5, 15, 30 and 60 have their own case. For example, progress 30 gives SettingItem(3,
     * null, n_seconds formatted with 30), so the first argument runs from 1 to 4 as the length
     * grows.
     */
    fun getAutoScreenOffItem(progress: Int): SettingItem{
        return when (progress) {
            5 -> {
                SettingItem(1, null, XCResourceUtil.getString(R.string.n_seconds, 5))
            }
            15 -> {
                SettingItem(2, null, XCResourceUtil.getString(R.string.n_seconds, 15))
            }
            30 -> {
                SettingItem(3, null, XCResourceUtil.getString(R.string.n_seconds, 30))
            }
            60 -> {
                SettingItem(4, null, XCResourceUtil.getString(R.string.n_seconds, 60))
            }
            else -> {
                SettingItem(1, null, XCResourceUtil.getString(R.string.n_seconds, 15))
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SettingsConfig> {
        override fun createFromParcel(parcel: Parcel): SettingsConfig {
            return SettingsConfig(parcel)
        }

        override fun newArray(size: Int): Array<SettingsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
