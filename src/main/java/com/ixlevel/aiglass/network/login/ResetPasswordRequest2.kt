package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep

/**
 * JSON body of `api/user/resetPasswordById` (after the reset code was verified): no old password.
 */
@Keep
data class ResetPasswordRequest2(
    val userId: Int? = null,
    val newPassword: String? = null,
    val confirmNewPassword: String? = null,
)
