package com.elleno.ble_lib.utils

import android.util.Log

/**
 * The BLE library's log, to Logcat.
 */
object LogUtils {

    fun debug(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    fun info(tag: String, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    fun warn(tag: String, msg: Any?) {
        Log.w(tag, msg.toString())
    }

    fun error(tag: String, msg: Any?) {
        Log.e(tag, if (msg is Throwable) Log.getStackTraceString(msg) else msg.toString())
    }
}
