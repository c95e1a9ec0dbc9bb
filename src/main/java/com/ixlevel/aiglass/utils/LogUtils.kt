/*
 * Writes each log line that passes the chosen level to Logcat. Once a file path is set, it also
 * appends a timestamped copy of that line to the file on one background thread, so callers never
 * wait on file I/O. Every public debug, info, warn and error overload goes into log, which filters
 * the line, builds its text once and hands it to both outputs.
 */
package com.ixlevel.aiglass.utils

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The app's log: Logcat, and, once [enableFileLogging] names a file, the same lines appended to it.
 */
object LogUtils {

    enum class Level(val priority: Int) { DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR) }

    /**
     * Lowest level that gets through, compared by Logcat priority. DEBUG lets everything pass;
     * WARN blocks DEBUG and INFO.
     */
    private var level = Level.DEBUG
    private var logFile: File? = null
    /**
     * A single thread keeps appended lines in the same order as the log calls that made them.
     */
    private val writer = Executors.newSingleThreadExecutor()
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun setLogLevel(level: Level) {
        this.level = level
    }

    fun enableFileLogging(path: String) {
        // Creates any missing parent directories so the first append can succeed; the file itself
        // comes into being on the first append.
        logFile = File(path).apply { parentFile?.mkdirs() }
    }

    fun debug(tag: String, msg: Any?, tr: Throwable? = null) = log(Level.DEBUG, tag, msg, tr)

    fun info(tag: String, msg: Any?, tr: Throwable? = null) = log(Level.INFO, tag, msg, tr)

    fun warn(tag: String, msg: Any?, tr: Throwable? = null) = log(Level.WARN, tag, msg, tr)

    fun error(tag: String, msg: Any?, tr: Throwable? = null) = log(Level.ERROR, tag, msg, tr)

    // One-argument forms for callers whose message already names its source.
    private const val DEFAULT_TAG = "AiGlass"

    fun debug(msg: Any?) = log(Level.DEBUG, DEFAULT_TAG, msg, null)

    fun info(msg: Any?) = log(Level.INFO, DEFAULT_TAG, msg, null)

    fun warn(msg: Any?) = log(Level.WARN, DEFAULT_TAG, msg, null)

    fun error(msg: Any?) = log(Level.ERROR, DEFAULT_TAG, msg, null)

    private fun log(at: Level, tag: String, msg: Any?, tr: Throwable?) {
        if (at.priority < level.priority) return
        val text = buildString {
            // A Throwable passed as the message prints as its stack trace. Any other value uses
            // toString, so a null message prints as the text null.
            append(if (msg is Throwable) Log.getStackTraceString(msg) else msg.toString())
            if (tr != null) append('\n').append(Log.getStackTraceString(tr))
        }
        Log.println(at.priority, tag, text)
        // With no file set, the line goes to Logcat only.
        val file = logFile ?: return
        // Only the first letter of the level name is written, so a WARN line reads like "2024...
        // W/tag: text". Append failures are swallowed by runCatching, so logging never throws.
        val line = "${timeFormat.format(Date())} ${at.name[0]}/$tag: $text\n"
        writer.execute { runCatching { file.appendText(line) } }
    }
}
