/*
 * Holds observable values for a teleprompter settings screen: two turn-mode flags with titles,
 * three speed flags with text labels, the message and glass-mic switch states, and a visibility
 * value for the message row.
 */
package com.ixlevel.aiglass.ui.teleprompter.state

import android.view.View
import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class TeleprompterSettingUIState : StateHolder() {

    val mTurnTypePageMode = State(false)
    /**
     * Both turn-mode titles are resolved from string resources once, when this holder is
     * constructed.
     */
    val mTurnTypePageModeTitle = State(XCResourceUtil.getString(R.string.page_scrolling))
    val mTurnTypeLineMode = State(false)
    val mTurnTypeLineModeTitle = State(XCResourceUtil.getString(R.string.scroll_by_line))
    val mTurnSpeed1 = State(false)
    /**
     * Speed labels start empty.
     */
    val mTurnSpeedText1 = State("")
    val mTurnSpeed2 = State(false)
    val mTurnSpeedText2 = State("")
    val mTurnSpeed3 = State(false)
    val mTurnSpeedText3 = State("")

    val receiverMessage = State(false)
    val useGlassMic = State(false)
    val isReceiverMessageVisible = State(View.VISIBLE)

}
