/*
 * Holds AI dialogue settings and passes them between Android components as a Parcelable. The
 * parcel constructor reads the turn type, then the turn speed, then the save-audio flag, in the
 * same order that writeToParcel writes them. A new field must therefore be added at the same
 * position on both sides.
 */
package com.ixlevel.aiglass.core.config

import android.os.Parcel
import android.os.Parcelable

class AIConfig() : Parcelable {

    /**
     * 对话类型，默认1
     */
    var mTurnType: Int = 1

    /**
     * 每轮对话数据传回速度，默认15
     */
    var mTurnSpeed: Int = 15

    /**
     * 是否保存音频到文件
     */
    var saveAudioToFile: Boolean = true

    constructor(parcel: Parcel) : this() {
        mTurnType = parcel.readInt()
        mTurnSpeed = parcel.readInt()
        saveAudioToFile = parcel.readByte() !== 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mTurnType)
        parcel.writeInt(mTurnSpeed)
        parcel.writeInt(if (saveAudioToFile) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AIConfig> {
        override fun createFromParcel(parcel: Parcel): AIConfig {
            return AIConfig(parcel)
        }

        override fun newArray(size: Int): Array<AIConfig?> {
            return arrayOfNulls(size)
        }
    }

}
