/*
 * A serializable data class pairing a phone number with the verification code entered for it.
 */
package com.ixlevel.base_lib.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ForgetPasswordVertifyBean(
    var phone:String,
    /**验证码 */
    var verificationCode:String
):Serializable
