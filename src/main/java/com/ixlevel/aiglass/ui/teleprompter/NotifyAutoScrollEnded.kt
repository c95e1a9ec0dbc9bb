/*
 * Shows the scroll_to_end string, then notifies the callback only if one is set.
 */
package com.ixlevel.aiglass.ui.teleprompter

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.ToastUtils

/**
 * 通知自动滚动已结束，显示 Toast 并触发 onAutoFinished 回调。
 */
internal suspend fun TeleprompterFragment.notifyAutoScrollEnded() {
    ToastUtils.show(getString(R.string.scroll_to_end))
    callback?.onAutoFinished()
}
