/*
 * Launch screen that shows the app version and then picks where to go. If no privacy agreement
 * flag is stored, a privacy dialog is shown. Its first callback leads to an exit confirmation. Its
 * second callback stores the flag, shows a user experience dialog and then navigates. Otherwise
 * the screen waits three seconds and navigates directly. Either way the target is the login route
 * when not logged in, home otherwise, and the splash finishes itself.
 */
package com.ixlevel.aiglass.new_ui.common

import android.app.Dialog

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutSplashBinding
import com.ixlevel.aiglass.dialog.PrivacyProtectionDialog
import com.ixlevel.aiglass.dialog.UserExperienceDialog
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.utils.AppUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseViewBindingActivity<ActivityLayoutSplashBinding, BaseViewModel>() {
    companion object {
        /**
         * Preferences key for the privacy agreement. It is only written as true, and a missing
         * value reads as false, which shows the dialog.
         */
        const val SP_PRIVACY_PROTECTION_AGREEMENT = "sp_privacy_protection_agreement"

        private fun showExitConfirm(activity: SplashActivity, dialog: Dialog) {
            val cancel = activity.getString(R.string.exit_app)
            DialogUtils.showCommon(
                activity.getString(R.string.sure_to_exit_ar_glass),
                confirmText = cancel
            ) {
                exitApp()
            }
        }


        private fun exitApp() {
            AppUtils.exitApp()
        }

        private fun onPrivacyAgreed(activity: SplashActivity, dialog: Dialog) {
            // Stored as soon as the user agrees, before the next dialog, so a later launch skips
            // the privacy dialog.
            SPUtils.getInstance().put(SP_PRIVACY_PROTECTION_AGREEMENT, true)
            UserExperienceDialog(activity.mActivity){ dialog->
                navigateToHomeOrLogin(activity, dialog)
            }.show()
        }

        private fun navigateToHomeOrLogin(activity: SplashActivity, dialog: Dialog) {
            // Calling finish() after navigating keeps the splash out of the back stack.
            if (!AppInfoManager.isLogin()) {
                RouterManager.navigation(AppUtil.defaultLoginRouter())
                activity.finish()
            } else {
                RouterManager.navigation("http://therouter.com/activity_home")
                activity.finish()
            }
        }
    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_splash
    }

    override fun initView() {
        super.initView()

        binding?.apply {
            tvVersion.text = "version " + AppUtils.getAppVersionName()
        }

        if (!SPUtils.getInstance().getBoolean(SP_PRIVACY_PROTECTION_AGREEMENT, false)){
            PrivacyProtectionDialog(
                this,
                { dialog ->
                    showExitConfirm(this, dialog)
                },
                { dialog ->
                    onPrivacyAgreed(this, dialog)
                }
            ).show()
            // Returning keeps the delayed navigation below from starting. Navigation then happens
            // only through the dialog callbacks.
            return
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed, so leaving during
        // the delay stops the navigation.
        lifecycleScope.launch {
            // 延迟 3 秒
            delay(3000)
            if (!AppInfoManager.isLogin()){
                RouterManager.navigation(AppUtil.defaultLoginRouter())
                finish()
            }else{
                RouterManager.navigation("http://therouter.com/activity_home")
                finish()
            }
        }
    }
}
