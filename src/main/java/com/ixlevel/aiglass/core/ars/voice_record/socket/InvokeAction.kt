/*
 * Calls the given action at once, on the caller's thread.
 */
package com.ixlevel.aiglass.core.ars.voice_record.socket

internal fun invokeAction(action: () -> Unit) = action()
