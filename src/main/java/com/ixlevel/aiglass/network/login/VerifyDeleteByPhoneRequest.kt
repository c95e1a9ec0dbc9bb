package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep

/**
 * 通过手机号验证验证码请求体（注销账号用，包含密码）
 */
@Keep
data class VerifyDeleteByPhoneRequest(
    val phone: String? = null, // 手机号
    val password: String? = null, // 密码
    val verificationCode: String? = null // 验证码
)
