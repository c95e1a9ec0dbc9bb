/*
 * Scrolls forward by one line or one page according to the saved isTurnLine setting; nothing
 * happens when control is null.
 */
package com.ixlevel.aiglass.new_ui.promptu.ui

import com.ixlevel.base_lib.manager.EllenoManager

internal suspend fun PrompterMainActivity.onKeyDown() {
    if (EllenoManager.localData().promptuConfig.isTurnLine) {
        //按行滚动
        control?.onNextDownLine()
    } else {
        //按页滚动
        control?.onNextPageDown()
    }
}
