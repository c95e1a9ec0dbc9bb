/*
 * Serializable title holder; when omitted, status bar height and app version name are read at
 * construction.
 */
package com.ixlevel.aiglass.bean

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils

import java.io.Serializable

data class CommonTitleBean(
    var title: String,
    var statusBarHeight: Float = BarUtils.getStatusBarHeight().toFloat(),
    var appVersionName: String = AppUtils.getAppVersionName()
) : Serializable
