/*
 * Sets the shared title to the command log string when the state is built. A null title bean is
 * skipped.
 */
package com.ixlevel.aiglass.ui.settings.state

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

// 设置日志 UI 状态
class SettingCommandUIState : StateHolder() {

    init {
        commonTitleBean.get()?.title = XCResourceUtil.getString(R.string.command_log)
    }

}
