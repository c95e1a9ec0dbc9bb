/*
 * Stores the teleprompter's turn type, turn speed, text-size progress and whether it receives
 * messages. It copies them through a Parcel in the order the fields are declared.
 */
package com.ixlevel.aiglass.core.config

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 保存提词器的配置
 */
@Keep
class TeleprompterConfig() : Parcelable {
    /**
     * These defaults apply only to a new object. An instance rebuilt from a Parcel takes all four
     * values from it.
     */
    var mTurnType = 1
    var mTurnSpeed = 15
    var textSizeProgress = 1
    var isReceiverMessage = true // 是否接收消息

    /**
     * Each read must follow the matching write in writeToParcel, and moving a field on one side
     * only shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        mTurnType = parcel.readInt()
        mTurnSpeed = parcel.readInt()
        textSizeProgress = parcel.readInt()
        isReceiverMessage = parcel.readBoolean()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mTurnType)
        parcel.writeInt(mTurnSpeed)
        parcel.writeInt(textSizeProgress)
        parcel.writeBoolean(isReceiverMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeleprompterConfig> {
        override fun createFromParcel(parcel: Parcel): TeleprompterConfig {
            return TeleprompterConfig(parcel)
        }

        override fun newArray(size: Int): Array<TeleprompterConfig?> {
            return arrayOfNulls(size)
        }
    }
}
