/*
 * Lets teleprompter controls report scroll modes starting or stopping, and auto finish.
 */
package com.ixlevel.aiglass.ui.teleprompter

interface ControlUiCallback {

    fun onUniformScrollStarted(isStart: Boolean)
    fun onVoiceScrollStarted(isStart: Boolean)
    fun onAutoFinished()
}
