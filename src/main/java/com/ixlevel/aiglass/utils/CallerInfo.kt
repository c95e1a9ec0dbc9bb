package com.ixlevel.aiglass.utils

import androidx.annotation.Keep

/**
 * Object that represents the caller.
 */
object CallerInfo {
    /**
     * Depth 1 skips this getter's own frame, so the result names the code that read caller.
     */
    val caller: Caller?
        get() = getCaller(1)

    /**
     * Returns caller's info.
     *
     * @param depth The depth of the caller in the call stack.
     * @return An instance of [Caller] class that represents the caller, or
     * null if the caller doesn't exist.
     */
    fun getCaller(depth: Int): Caller? {
        val stackTrace = Thread.currentThread().stackTrace

        // The +2 skips the Thread.getStackTrace and getCaller frames on a standard JVM stack. A
        // depth past the end of the stack returns null.
        if (depth + 2 < stackTrace.size) {
            val caller = stackTrace[depth + 2]

            return Caller(
                caller.className,
                caller.methodName,
                caller.fileName,
                caller.lineNumber
            )
        }

        return null
    }

    /**
     * Class that represents the caller.
     */
    @Keep
    class Caller(
        val className: String,
        val methodName: String,
        val fileName: String,
        val lineNumber: Int
    ) {

        override fun toString(): String {
            return "$className.$methodName at $fileName:$lineNumber"
        }

    }
}
