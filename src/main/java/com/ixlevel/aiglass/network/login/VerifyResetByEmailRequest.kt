package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep

/**
 * 通过邮箱验证验证码请求体（重置密码用）
 */
@Keep
data class VerifyResetByEmailRequest(
    val email: String? = null, // 邮箱地址
    val verificationCode: String? = null // 验证码
)
