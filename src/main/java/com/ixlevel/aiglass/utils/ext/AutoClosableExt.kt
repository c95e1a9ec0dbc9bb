/*
 * Closes any AutoCloseable, logging rather than rethrowing whatever close() throws.
 */
package com.ixlevel.aiglass.utils.ext

import com.ixlevel.aiglass.utils.LogUtils

fun AutoCloseable.closeSafe() {
    runCatching {
        close()
    }.onFailure {
        LogUtils.error(this::class.java.name, it)
    }
}
