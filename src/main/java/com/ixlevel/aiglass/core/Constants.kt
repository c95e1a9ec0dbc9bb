/*
 * Holds one date-time pattern: year/month/day, then 24-hour time down to seconds.
 */
package com.ixlevel.aiglass.core

object Constants {
    //日期时间格式
    const val DATA_FORMAT  = "yyyy/MM/dd HH:mm:ss"
}
