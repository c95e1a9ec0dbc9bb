/*
 * Holds the state of the profile page: two change flags, both starting false, and the list of
 * profile rows. Every row is a MESSAGE item with no target Activity. Each message text starts out
 * the same as the row's localized title, and the picture row carries a default header icon instead
 * of text. @Keep keeps code shrinking from removing or renaming the class.
 */
package com.ixlevel.aiglass.ui.me.state

import androidx.annotation.Keep
import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.plugins.menuItem.MenuItem
import com.ixlevel.aiglass.plugins.menuItem.MenuItemType
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

@Keep
class PersonalUIState : StateHolder() {
    var hasAvatarChanged = State(false)
    var hasDataChanged = State(false)
    //项数据（每项数据关联其对应的目标跳转 Activity，设置左右图标等）
    var menuItem = State(
        listOf(
            MenuItem(
                type = MenuItemType.MESSAGE,
                title = XCResourceUtil.getString(R.string.profile_picture),
                messageIconResId = R.drawable.icon_header
            ),
            MenuItem(
                type = MenuItemType.MESSAGE,
                title = XCResourceUtil.getString(R.string.username),
                message = XCResourceUtil.getString(R.string.username)
            ),
            MenuItem(
                type = MenuItemType.MESSAGE,
                title = XCResourceUtil.getString(R.string.gender),
                message = XCResourceUtil.getString(R.string.gender)
            ),
            MenuItem(
                type = MenuItemType.MESSAGE,
                title = XCResourceUtil.getString(R.string.birthday),
                message = XCResourceUtil.getString(R.string.birthday)
            ),
            MenuItem(
                type = MenuItemType.MESSAGE,
                title = XCResourceUtil.getString(R.string.region),
                message = XCResourceUtil.getString(R.string.region)
            ),
        )
    )
}
