/*
 * Tracks a single touch gesture, noting Y on press and reporting the vertical distance when it
 * ends.
 */
package com.ixlevel.aiglass.ui.teleprompter

import android.view.MotionEvent

/**
 *  垂直滑动事件检测，抬起时回调按下到抬起的纵向位移
 */
class VerticalScrollDetector(private val callback: (Float) -> Unit) {
    private var downY = 0f
    private var upY = 0f

    fun handleTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                upY = event.y
                // Down at y=300 and up at y=120 gives -180, so upward swipes are negative; a
                // cancelled gesture also reports.
                callback(upY - downY)
                return true
            }
        }
        return false
    }
}
