package com.ixlevel.aiglass.core.entity

import android.annotation.SuppressLint
import com.blankj.utilcode.util.DeviceUtils

/**
 * 描述: 请求用户id
 */
@SuppressLint("MissingPermission")
data class RequestUserBean(
    val uid: String = DeviceUtils.getAndroidID(),
)
