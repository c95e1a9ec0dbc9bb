/*
 * User entry of the request body; uid defaults to the Android ID, read when the object is built.
 */
package com.ixlevel.aiglass.core.ars.voice_record.entity

import com.blankj.utilcode.util.DeviceUtils

data class UserBean(
    val uid: String = DeviceUtils.getAndroidID()
)
