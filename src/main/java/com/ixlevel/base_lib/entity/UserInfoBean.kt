/*
 * Holds one user's profile and account-deletion state as a mutable record that is Serializable, so
 * it can be passed as a whole.
 */
package com.ixlevel.base_lib.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserInfoBean(
    var avatar: String? = null,
    var birthday: String?,
    var country: String?,
    var createTime: String?,
    var deleteEffectiveAt: String?,
    var deleteRequested: Boolean,
    var deleteRequestedAt: String?,
    var deleted: Boolean,
    var email: String?,
    var gender: String?,
    var id: Int,
    var phone: String?,
    var status: Int,
    var updateTime: String?,
    var username: String?
) : Serializable
