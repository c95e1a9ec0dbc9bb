/*
 * Keeps app-wide flavor and dark-mode flags; the flavor picks the default login route and gates
 * in-app purchase support.
 */
package com.ixlevel.base_lib.utils

import com.ixlevel.base_lib.manager.domain.ServerRegionHelper

object AppUtil {
    /**
     * Must be set before isOversea runs, because reading an unassigned lateinit property throws.
     */
    lateinit var flavor: String
    var darkMode: Boolean = true
    fun defaultLoginRouter(): String {
        return if (isOversea()) {
            "http://therouter.com/activity_password_login"
        } else {
            "http://therouter.com/activity_one_key_login"
        }
    }

    fun isOversea(): Boolean {
        return flavor == "oversea"
    }

    /**
     * 判断当前类型是否支持使用内购
     */
    fun isSupportStore(): Boolean {
        return isOversea() && ServerRegionHelper.curServerRegion != "ZH".lowercase()
    }
}
