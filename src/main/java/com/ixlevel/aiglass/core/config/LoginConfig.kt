/*
 * Holds one user's account, login-state and profile fields as an Android Parcelable object. The
 * Parcel constructor reads the fields in exactly the order that writeToParcel writes them. CREATOR
 * is the entry the framework uses to rebuild an instance.
 */
package com.ixlevel.aiglass.core.config

import android.os.Parcel
import android.os.Parcelable

import com.ixlevel.aiglass.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class LoginConfig() : Parcelable {
    var isRememberAccount = false         // 是否已勾选记住账号
    var isLoginSuccess = false
    var isConfirmAgreement = false        // 是否已勾选隐私政策
    var account = ""
    var password = ""
    var phoneOrEmail = ""
    var avatarUrl = ""
    var avatarServerUrl = ""
    var username = "AiGlass"
    /**
     * This default comes from a string resource when each instance is created. The Parcel
     * constructor runs it too, then overwrites the value.
     */
    var gender = XCResourceUtil.getString(R.string.gender)
    var birthday = "2000-01-01"
    var country = XCResourceUtil.getString(R.string.china)
    var serverDatabaseId = 0
    var token: String? = ""

    /**
     * Each read must match the write at the same position in writeToParcel. Adding or reordering a
     * field on only one side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        // A boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isRememberAccount = parcel.readByte() != 0.toByte()
        isLoginSuccess = parcel.readByte() != 0.toByte()
        isConfirmAgreement = parcel.readByte() != 0.toByte()
        account = parcel.readString().toString()
        password = parcel.readString().toString()
        phoneOrEmail = parcel.readString().toString()
        avatarUrl = parcel.readString().toString()
        avatarServerUrl = parcel.readString().toString()
        username = parcel.readString().toString()
        gender = parcel.readString().toString()
        birthday = parcel.readString().toString()
        country = parcel.readString().toString()
        serverDatabaseId = parcel.readInt()
        // The token is stored as read, so a null that was written comes back as null.
        token = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isRememberAccount) 1 else 0)
        parcel.writeByte(if (isLoginSuccess) 1 else 0)
        parcel.writeByte(if (isConfirmAgreement) 1 else 0)
        parcel.writeString(account)
        parcel.writeString(password)
        parcel.writeString(phoneOrEmail)
        parcel.writeString(avatarUrl)
        parcel.writeString(avatarServerUrl)
        parcel.writeString(username)
        parcel.writeString(gender)
        parcel.writeString(birthday)
        parcel.writeString(country)
        parcel.writeInt(serverDatabaseId)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginConfig> {
        override fun createFromParcel(parcel: Parcel): LoginConfig {
            return LoginConfig(parcel)
        }

        override fun newArray(size: Int): Array<LoginConfig?> {
            return arrayOfNulls(size)
        }
    }
}
