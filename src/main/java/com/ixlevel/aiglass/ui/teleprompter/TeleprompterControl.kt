package com.ixlevel.aiglass.ui.teleprompter

/**
 * 提词控制接口
 */
interface TeleprompterControl {
    /**
     * 设置文本大小
     * @param sizeSp 文本大小（sp)
     */
    fun setTextSize(sizeSp: Float)

    /**
     * 切换自动滚动
     */
    fun toggleAutoScroll(scrollInterval: Int)

    /**
     * 切换语音控制
     */
    fun toggleVoiceControl()
}
