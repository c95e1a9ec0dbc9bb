/*
 * Thin wrappers over android.util.Log: the one-argument forms log under the library's fixed tag,
 * and the longer forms under the caller's tag.
 */
package com.elleno.ble_lib.utils

import android.util.Log

/**
 * The BLE library's log, to Logcat.
 */
object LogUtils {

    private const val TAG = "[ble_lib]"

    /** Message only, under the library's tag. */
    fun debug(msg: Any?) = debug(TAG, msg)

    fun info(msg: Any?) = info(TAG, msg)

    fun warn(msg: Any?) = warn(TAG, msg)

    fun error(msg: Any?) = error(TAG, msg)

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
        // A Throwable passed as the message is logged with its full stack trace; any other message
        // goes through toString, so null prints as "null".
        Log.e(tag, if (msg is Throwable) Log.getStackTraceString(msg) else msg.toString())
    }

    fun error(tag: String, msg: Any?, tr: Throwable) {
        Log.e(tag, msg.toString(), tr)
    }
}
