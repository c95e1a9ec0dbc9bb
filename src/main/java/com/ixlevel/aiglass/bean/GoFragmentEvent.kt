/*
 * Event naming a target page; HOME and AI are the predefined page values.
 */
package com.ixlevel.aiglass.bean

class GoFragmentEvent(var page: String) {
    companion object {
        const val HOME = "HOME"
        const val AI = "AI"
    }

}
