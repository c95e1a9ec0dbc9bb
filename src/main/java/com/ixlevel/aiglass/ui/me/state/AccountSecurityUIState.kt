/*
 * Holds the state of the account-and-security screen. It has a logout flag, which
 * AccountSecurityVM sets to true after it clears stored app info, and a fixed two-entry menu whose
 * rows open the password-change and account-cancellation screens.
 */
package com.ixlevel.aiglass.ui.me.state

import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.new_ui.common.ChangePasswordActivity
import com.ixlevel.aiglass.new_ui.common.LogoutTipActivity
import com.ixlevel.aiglass.plugins.menuItem.MenuItem
import com.ixlevel.aiglass.plugins.menuItem.MenuItemType
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class AccountSecurityUIState : StateHolder() {

    /**
     * Starts false, and onLogOut in AccountSecurityVM is what turns it to true, so observers react
     * to the true value.
     */
    var logout = MutableLiveData(false)

    //项数据（每项数据关联其对应的目标跳转 Activity，设置左右图标等）
    val menuItem = State(
        listOf(
            MenuItem(
                type = MenuItemType.MESSAGE,
                title = XCResourceUtil.getString(R.string.change_pwd),
                targetActivity = ChangePasswordActivity::class.java,
                message = ""
            ),
            MenuItem(
                type = MenuItemType.MESSAGE,
                title = XCResourceUtil.getString(R.string.cancel_account),
                targetActivity = LogoutTipActivity::class.java,
                message = ""
            ),
        )
    )
}
