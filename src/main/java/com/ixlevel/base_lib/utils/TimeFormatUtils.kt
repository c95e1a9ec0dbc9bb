/*
 * Formats a duration given in seconds as zero-padded hours, minutes and seconds.
 */
package com.ixlevel.base_lib.utils

/**
 *  **描述:** 时间类通用方法
 */
object TimeFormatUtils {
    /**
     * 传入秒格式时间返回00:00:00
     * @param time 时长单位秒
     */
    fun getTimeString(time: Int): String {
        // For example, 3725 gives hh 1, mm 2, ss 5 and "01:02:05"; hours are not capped, so 360000
        // gives "100:00:00".
        val ss = time % 60 //秒

        val mm = time % 3600 / 60 //分钟

        val hh = time / 3600 //小时
        val strSS: String = if (ss < 10) "0$ss" else "$ss"
        val strMM: String = if (mm < 10) "0$mm" else "$mm"
        val strHH: String = if (hh < 10) "0$hh" else "$hh"

        return "${strHH}:${strMM}:${strSS}"
    }
}
