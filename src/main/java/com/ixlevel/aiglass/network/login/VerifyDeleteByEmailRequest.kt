package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep

/**
 * 通过邮箱验证验证码请求体（注销账号用，包含密码）
 */
@Keep
data class VerifyDeleteByEmailRequest(
    val email: String? = null, // 邮箱地址
    val password: String? = null, // 密码
    val verificationCode: String? = null // 验证码
)
