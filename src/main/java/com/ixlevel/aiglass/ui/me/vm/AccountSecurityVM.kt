/*
 * Handles logging out from the account-security screen: it clears stored app info and then raises
 * the state's logout flag.
 */
package com.ixlevel.aiglass.ui.me.vm

import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.me.state.AccountSecurityUIState
import com.ixlevel.base_lib.manager.AppInfoManager

class AccountSecurityVM : BaseViewModel<AccountSecurityUIState>() {

    val TAG = "[AccountSecurityVM]"

    override fun init(state: AccountSecurityUIState) {
        super.init(state)
    }

    fun onLogOut() {
        // Clearing comes first, so anything reacting to the flag no longer finds stored user info.
        AppInfoManager.clear()
        mState.logout.value = true
    }
}
