package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep

/**
 * 通过手机号验证验证码请求体（重置密码用）
 */
@Keep
data class VerifyResetByPhoneRequest(
    val phone: String? = null, // 手机号
    val verificationCode: String? = null // 验证码
)
