/*
 * Holds one settings row, made of an id, a title and an optional drawable resource, and can be
 * passed through a Parcel.
 */
package com.ixlevel.aiglass.plugins.settingItem

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

class SettingItem() : Parcelable {
    var id: Int = 1
    var title: String? = ""

    @DrawableRes
    var iconResId: Int? = null


    constructor(id: Int, @DrawableRes iconResId: Int?, title: String?) : this() {
        this.id = id
        this.title = title
        this.iconResId = iconResId
    }

    /**
     * Reads must follow the write order in writeToParcel; iconResId is not in the parcel, so an
     * item rebuilt here has a null icon.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SettingItem> {
        override fun createFromParcel(parcel: Parcel): SettingItem {
            return SettingItem(parcel)
        }

        override fun newArray(size: Int): Array<SettingItem?> {
            return arrayOfNulls(size)
        }
    }


}
