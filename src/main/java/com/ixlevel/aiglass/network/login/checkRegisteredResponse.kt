/*
 * Holds the JSON reply to a registration check; Gson maps its code, message and boolean data
 * fields.
 */
package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the reply stays null.
 */
@Keep
data class checkRegisteredResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: Boolean? = null,
    )
