/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss from one hour up, dropping leftover
 * milliseconds.
 */
package com.ixlevel.aiglass.utils

object ProgressTimeUtils {
    //毫秒转时分秒
    fun getTime(time: Int): String {
        var result = ""
        // Integer division truncates, so 125,999 ms becomes 125 s and prints as 02:05.
        val seconds = time / 1000
        if(seconds >= 3600){ //不少于一个小时
            val second = seconds % 60 //取秒钟
            val minute = seconds % 3600 / 60 //取分钟
            val hour = seconds / 3600 //取小时
            // Example: 3,725,000 ms is 3725 s, giving 01:02:05. Hours above 99 print all their
            // digits.
            result = (if(hour>9) "$hour" else "0$hour") + ":" + (if(minute>9) "$minute" else "0$minute") + ":" + if(second >9) "$second" else "0$second"
        }else{
            val second = seconds % 60 //取秒钟
            val minute = seconds / 60 //取分钟
            result = (if(minute>9) "$minute" else "0$minute") + ":" + if(second >9) "$second" else "0$second"
        }
        return result
    }
}
