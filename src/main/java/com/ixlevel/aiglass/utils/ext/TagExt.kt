/*
 * Builds a log tag from the receiver's simple class name, bracketed and followed by two spaces.
 */
package com.ixlevel.aiglass.utils.ext

fun Any.tag(): String = "[" + this::class.java.simpleName + "]  "
