/*
 * Shared names: the experience plan SP name and the Accept-Language header key.
 */
package com.ixlevel.aiglass.core

object CommonConstants {
    /**
     *SP 名称
     */
    const val SP_EXPERIENCE_PLAN = "sp_experience_plan"
    /**
     * 请求头 - 语言
     */
    const val ACCEPT_LANGUAGE = "Accept-Language"
}
