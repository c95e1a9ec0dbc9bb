package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The reply of `api/user/register` and of the profile update: success is code 200; data is
 * whatever the server adds and is left unparsed.
 */
@Keep
data class RegisterResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: Any? = null,
)
