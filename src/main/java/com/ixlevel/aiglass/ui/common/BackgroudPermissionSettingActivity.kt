/*
 * Shows the background-permission settings page through data binding and handles its two click
 * actions via ClickProxy. One action opens the Compose host activity at the background-permission
 * route. The other checks battery optimization and, if it is still active, asks through a
 * non-cancellable dialog before requesting that it be turned off.
 */
package com.ixlevel.aiglass.ui.common

import android.content.Intent
import com.dorroza.lib.base.module.utils.BatteryOptimizationsUtils
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.new_ui.compose.ComposeEntryActivity
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.common.state.BackgroudPermissionSettingUIState
import com.ixlevel.aiglass.ui.common.vm.BackgroudPermissionSettingVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.ToastUtils

class BackgroudPermissionSettingActivity : BaseActivity<BackgroudPermissionSettingUIState, BackgroudPermissionSettingVM>() {

    override fun enableTransparentStatusBar(): Boolean {
        return true
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // 18 is the binding variable id that receives mViewMode and 3 the one that receives
        // ClickProxy; both must match variables declared in the layout.
        return DataBindingConfig(R.layout.activity_background_permission_setting, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }

    override fun initView() {
        super.initView()
    }

    inner class ClickProxy {
        fun onBackManager() {
            Intent(this@BackgroudPermissionSettingActivity, ComposeEntryActivity::class.java).apply {
                // The route goes under the "route" extra key, so the receiving activity must read
                // that same key.
                putExtra("route", Screen.BgPermissionSetting.route)
            }.also { startActivity(it) }
        }
        fun onBatterySetting() {
            // 检查是否已经关闭电池优化
            if(BatteryOptimizationsUtils.isIgnoringBatteryOptimizations()){
                ToastUtils.showShort(getString(R.string.battery_opt_turn_off))
                // Optimization is already off, so only the toast is shown and no dialog opens.
                return
            }
            DialogUtils.showCommon(getString(R.string.reminder), getString(R.string.turn_off_battery_opt_tips_short),
                canCancel = false,
                onConfirmListener = {
                    // 弹出电池优化申请
                    runCatching {
                        // Any exception from the request is caught and dropped, so a failure
                        // leaves the user on this page with no message.
                        BatteryOptimizationsUtils.requestDisableBatteryOptimization()
                    }
                }
            )
        }
    }
}
