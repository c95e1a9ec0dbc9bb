/*
 * Holds the register request body: every field except platform is nullable and defaults to null,
 * so callers set only the fields their sign-up route uses.
 */
package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep

@Keep
data class RegisterRequest(
    /** 注册平台类型（默认: mobile） */
    val platform: String = "mobile",
    /** 用户名（可选） */
    val username: String? = null,
    /** 邮箱（可选） */
    val email: String? = null,
    /** 手机号（可选） */
    val phone: String? = null,
    /** 密码（可选） */
    val password: String? = null,
    /** 确认密码（可选） */
    val confirmPassword: String? = null,
    /** 验证码（可选） */
    val verificationCode: String? = null
)
