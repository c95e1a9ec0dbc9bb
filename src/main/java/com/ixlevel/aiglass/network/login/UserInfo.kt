package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixlevel.base_lib.entity.UserInfoBean

/**
 * The reply of the user endpoints (`api/user/{id}`, verifyReset*, verifyDelete*, resetPasswordById):
 * code and message, with the user in data. Every field is nullable so a partial reply still parses.
 */
@Keep
data class UserInfo(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: UserInfoBean? = null,
)
