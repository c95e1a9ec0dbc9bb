/*
 * Brightness and mute ruler limit: at most 5 scrollable scale marks.
 */
package com.ixlevel.aiglass.core

object BrightnessMuteConstants {
    /**
     * 调节尺最大有效（可滚动）刻度数
     */
    const val RULER_COUNT = 5
}
