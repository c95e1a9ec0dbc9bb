/*
 * Holds the observable state of the app-switch screen: the row list and the sort label as State
 * values, plus the screen title.
 */
package com.ixlevel.aiglass.ui.notification.state

import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.plugins.menuItem.MenuItem
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

// 智能提醒：应用通知开关列表的 UI 状态
class NotificationUIState : StateHolder() {

    /** One switch row per installed app, in the current sort order or search result. */
    val menuItem = State<List<MenuItem>>(emptyList())

    /** Label of the sort button; the list starts sorted by app name. */
    val sortText = State(XCResourceUtil.getString(R.string.sort_by_app_name))

    /**
     * The title is written only if the inherited commonTitleBean already holds an object.
     */
    init {
        commonTitleBean.get()?.title = XCResourceUtil.getString(R.string.smart_reminder)
    }
}
