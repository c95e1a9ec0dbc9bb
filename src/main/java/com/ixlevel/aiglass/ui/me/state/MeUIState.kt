/*
 * Supplies the state of the "me" page: an ordered menu list and the current user's name and
 * avatar. ICON items each carry an icon, a localized title and the Activity class to open.
 * SEPARATOR entries carry none of these and sit between the groups of items. The menu titles are
 * resolved once, when the holder is created.
 */
package com.ixlevel.aiglass.ui.me.state

import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.plugins.menuItem.MenuItem
import com.ixlevel.aiglass.plugins.menuItem.MenuItemType
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.aiglass.ui.common.AboutMeActivity
import com.ixlevel.aiglass.ui.common.ExperienceImprovementPlanActivity
import com.ixlevel.aiglass.ui.common.FeedBackActivity
import com.ixlevel.aiglass.ui.me.AccountSecurityActivity
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class MeUIState : StateHolder() {

    //项数据（每项数据关联其对应的目标跳转 Activity，设置左右图标等）
    val menuItem = State(
        listOf(
            MenuItem(
                type = MenuItemType.ICON, iconResId = R.drawable.ic_plan,
                title = XCResourceUtil.getString(R.string.exp_improve_plan),
                targetActivity = ExperienceImprovementPlanActivity::class.java
            ),
            MenuItem(type = MenuItemType.SEPARATOR),
            MenuItem(
                type = MenuItemType.ICON,
                iconResId = R.drawable.ic_feedback,
                title = XCResourceUtil.getString(R.string.feed_back_title),
                targetActivity = FeedBackActivity::class.java
            ),
            MenuItem(
                type = MenuItemType.ICON,
                iconResId = R.drawable.ic_info,
                title = XCResourceUtil.getString(R.string.about),
                targetActivity = AboutMeActivity::class.java
            ),
            MenuItem(type = MenuItemType.SEPARATOR),
            MenuItem(
                type = MenuItemType.ICON,
                iconResId = R.drawable.ic_security,
                title = XCResourceUtil.getString(R.string.account_and_security),
                targetActivity = AccountSecurityActivity::class.java
            )
        )
    )

    /**
     * Both values are read from AppInfoManager once, at construction. When currentUserInfo()
     * returns null, or the field itself is null, they start as empty strings. Nothing in this
     * class refreshes them after a later login; only code that sets these States again updates
     * them.
     */
    val username = State(AppInfoManager.currentUserInfo()?.username ?: "")
    val avatarUrl = State(AppInfoManager.currentUserInfo()?.avatar ?: "")
}
