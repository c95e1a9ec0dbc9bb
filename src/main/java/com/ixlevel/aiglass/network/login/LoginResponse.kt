package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixlevel.base_lib.entity.LoginDataBean

/**
 * The reply of `api/user/login`: data holds the token, its expiry and the user.
 */
@Keep
data class LoginResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: LoginDataBean? = null,
)
