/*
 * Holds a login result: a token with its expiry string, the user's numeric id, and optional user
 * details that default to null.
 */
package com.ixlevel.base_lib.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LoginDataBean(
    /**有效期 */
    var effectiveAt:String,
    /**token */
    var token:String,
    /**当前用户自增id */
    var userId:Int,
    var user:UserInfoBean? = null
):Serializable
