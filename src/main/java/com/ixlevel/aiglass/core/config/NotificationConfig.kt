/*
 * Keeps a set of enabled package names and two display integers, and passes them through a Parcel
 * in a fixed order: the package list, then mShowStyle, then mShowSpeed.
 */
package com.ixlevel.aiglass.core.config

import android.os.Parcel
import android.os.Parcelable

/**
 * 保存启用管理的应用列表配置
 */
class NotificationConfig() : Parcelable {
    var enabled_packages = setOf<String>()
    var mShowStyle: Int = 1
    var mShowSpeed: Int = 5

    constructor(parcel: Parcel) : this() {
        // A Parcel has no set type, so the names are read into a list and turned back into a set,
        // which drops any duplicates.
        val tempPackages = mutableListOf<String>()
        parcel.readStringList(tempPackages)
        enabled_packages = tempPackages.toSet()
        mShowStyle = parcel.readInt()
        mShowSpeed = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(enabled_packages.toList())
        parcel.writeInt(mShowStyle)
        parcel.writeInt(mShowSpeed)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationConfig> {
        override fun createFromParcel(parcel: Parcel): NotificationConfig {
            return NotificationConfig(parcel)
        }

        override fun newArray(size: Int): Array<NotificationConfig?> {
            return arrayOfNulls(size)
        }
    }
}
