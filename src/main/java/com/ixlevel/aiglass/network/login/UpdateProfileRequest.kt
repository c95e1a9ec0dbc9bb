package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of `PUT api/profile/{userId}`. The profile keys are the user's own (username, gender,
 * birthday, country, avatar), the ones the profile screen sends to the same endpoint.
 */
@Keep
data class UpdateProfileRequest(
    @SerializedName("username")
    val nickname: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("avatar")
    val avatarName: String? = null,
)
