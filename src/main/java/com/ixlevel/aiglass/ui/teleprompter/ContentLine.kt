/*
 * Mutable record of one teleprompter line: its index, top and bottom positions, and text.
 */
package com.ixlevel.aiglass.ui.teleprompter

class ContentLine(var line: Int, var top: Int, var bottom: Int, var text: String) {

    override fun toString(): String {
        return "line:$line, top:$top, bottom:$bottom, text:$text"
    }
}
