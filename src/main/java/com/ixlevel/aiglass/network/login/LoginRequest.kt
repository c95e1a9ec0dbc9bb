/*
 * Login body whose loginType selects which credential fields apply; platform defaults to "mobile".
 */
package com.ixlevel.aiglass.network.login

import androidx.annotation.Keep

@Keep
data class LoginRequest(
    val platform: String = "mobile",
    val loginType: String,
    val username: String? = null,
    val password: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val verificationCode: String? = null,
) {
    /**
     * String values meant for loginType; nothing here checks that the matching credential fields
     * are set.
     */
    companion object {
        const val TYPE_EMAIL = "email"
        const val TYPE_EMAIL_CODE = "email_code"
        const val TYPE_PHONE = "phone"
        const val TYPE_PHONE_CODE = "phone_code"
    }
}
