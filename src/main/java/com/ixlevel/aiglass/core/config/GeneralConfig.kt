/*
 * Stores which microphone the glasses app uses, in general and in Inscription mode, and passes the
 * setting as a Parcelable. The parcel constructor reads the two booleans in the order
 * writeToParcel writes them, so both methods must change together.
 */
package com.ixlevel.aiglass.core.config

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class GeneralConfig() : Parcelable {

    //是否使用眼镜麦克风
    var useGlassMic = true

    //Inscription 模式下是否使用眼镜麦克风
    var useGlassMicInscription = false

    constructor(parcel: Parcel) : this() {
        useGlassMic = parcel.readBoolean()
        useGlassMicInscription = parcel.readBoolean()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBoolean(useGlassMic)
        parcel.writeBoolean(useGlassMicInscription)
    }

    companion object CREATOR : Parcelable.Creator<GeneralConfig> {
        override fun createFromParcel(parcel: Parcel): GeneralConfig {
            return GeneralConfig(parcel)
        }

        override fun newArray(size: Int): Array<GeneralConfig?> {
            return arrayOfNulls(size)
        }
    }

}
