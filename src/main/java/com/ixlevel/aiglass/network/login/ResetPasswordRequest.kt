package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep

/**
 * Body of `api/user/changePassword` and `api/user/{userId}/changePassword`.
 */
@Keep
data class ResetPasswordRequest(
    val oldPassword: String? = null,
    val newPassword: String? = null,
    val confirmNewPassword: String? = null,
)
