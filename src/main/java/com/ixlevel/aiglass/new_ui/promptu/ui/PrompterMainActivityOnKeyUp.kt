/*
 * Scrolls backward, one line up when promptuConfig.isTurnLine is set, otherwise logging and moving
 * one page up; the Boolean results are ignored.
 */
package com.ixlevel.aiglass.new_ui.promptu.ui

import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.EllenoManager

internal suspend fun PrompterMainActivity.onKeyUp() {
    if (EllenoManager.localData().promptuConfig.isTurnLine) {
        //按行滚动
        control?.onNextUpLine()
    } else {
        //按页滚动
        LogUtils.info("[TeleprompterFragment]", "onNextPageUp")
        control?.onNextPageUp()
    }
}
