/*
 * Shows the factory reset screen. The reset button opens a confirmation dialog, and only its
 * confirm action starts the reset. A coroutine in the view model's scope then calls reset, shows a
 * loading indicator, holds it for a second, toasts success and closes the screen after a further
 * 100 ms. Because the coroutine runs in viewModelScope, it is cancelled when that view model is
 * cleared.
 */
package com.ixlevel.aiglass.ui.settings

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.settings.state.SettingResetUIState
import com.ixlevel.aiglass.ui.settings.vm.SettingResetVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingResetActivity : BaseActivity<SettingResetUIState, SettingResetVM>() {


    // 18 and 3 are the binding variable ids for the view model and the click proxy
    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_setting_reset, 18, mViewMode)
        .addBindingParam(3, ClickProxy())

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUIState.isResetComplete.observe(this) { }
    }

    inner class ClickProxy {
        fun onReset() {
            // Cancelling the dialog leaves the settings untouched, since launchReset is reached
            // only from this confirm listener.
            DialogUtils.showCommon(getString(R.string.is_restore_factory_settings), onConfirmListener = {
                launchReset(this@SettingResetActivity)
            })
        }

        private fun launchReset(activity: SettingResetActivity) {
            mViewMode.viewModelScope.launch {

                mViewMode.reset(activity)
                showDataLoading()
                // This keeps the loading indicator on screen for at least one second before the
                // success toast appears.
                delay(1000L)
                ToastUtils.showShort(getString(R.string.restore_success))
                // The short gap lets the toast be shown before the activity starts closing.
                delay(100L)
                activity.finish()
                hideDataLoading()
            }
        }
    }

}
