/*
 * A serializable data class pairing a boolean password flag with a message string to show the
 * user.
 */
package com.ixlevel.base_lib.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PasswordDefaluBean(

    /**密码是否使用默认密码 */
    var hasPassword:Boolean,
    /**提示内容 */
    var message:String

):Serializable
