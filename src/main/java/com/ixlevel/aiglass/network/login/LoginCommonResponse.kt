/*
 * Holds the code, message and string data of a common server reply; any field missing from the
 * reply stays null.
 */
package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginCommonResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: String? = null,
)
