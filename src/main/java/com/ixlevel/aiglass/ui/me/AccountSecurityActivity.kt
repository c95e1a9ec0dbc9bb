/*
 * Shows the account security screen and watches the UI state's logout value. When that value is
 * true, a dialog asks whether to exit the account, and its callback opens a login screen and
 * closes this activity. The password login screen is used when AppUtil.isOversea() is true, and
 * the one-key login screen otherwise.
 */
package com.ixlevel.aiglass.ui.me

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import com.ixlevel.aiglass.new_ui.common.PasswordLoginActivity
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.me.state.AccountSecurityUIState
import com.ixlevel.aiglass.ui.me.vm.AccountSecurityVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.base_lib.utils.AppUtil

@StabilityInferred(parameters = 1)
class AccountSecurityActivity : BaseActivity<AccountSecurityUIState,AccountSecurityVM>() {
    override fun getDataBindingConfig(): DataBindingConfig {
        // 18 and 3 are the data binding variable ids for the view model and the click proxy
        return DataBindingConfig(R.layout.activity_account_security,18,mViewMode).addBindingParam(3,ClickProxy())
    }

    /**
     * Has no members; an instance is bound into the layout as the click proxy.
     */
    inner class ClickProxy

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (mUIState as AccountSecurityUIState).logout.observe(this) {
            showExitDialog(this, it)
        }
    }


    companion object {
        /**
         * 显示退出确认对话框
         */
        private fun showExitDialog(activity: AccountSecurityActivity, isShowDialog: Boolean) {
            // A false value is ignored, so the dialog opens only on true.
            if (isShowDialog) {
                val msg = activity.getString(R.string.is_exit_account)
                val exit = activity.getString(R.string.exit)
                DialogUtils.showCommon(msg, "", exit, "", false, false, null, null) {
                    logoutAndExit(activity)
                }
            }
        }

        private fun logoutAndExit(activity: AccountSecurityActivity) {
            if (AppUtil.isOversea()) {
                PasswordLoginActivity.toLogin(activity)
            } else {
                OneKeyLoginActivity.toLogin(activity)
            }
            // Finishing after starting the login screen removes this screen from the back stack.
            activity.finish()
        }
    }
}
