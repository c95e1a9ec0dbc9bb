/*
 * Lets the user choose how message reminders appear on the glasses, either one message at a time
 * or overlaid on one screen, and the refresh interval of 5, 10, 15 or 20 seconds. initView reads
 * the current choices from EllenoManager.localData().notificationConfig to preselect the views,
 * then wires each option to a handler. Every handler first updates the selection in the layout,
 * then writes the new value into that config object and sends the same value through
 * EllenoManager.command(). The top bar help icon opens a dialog whose action leads to the app's
 * notification permission page.
 */
package com.ixlevel.aiglass.ui.common

import android.view.View
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivitySmartReminderSettingBinding
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.common.state.SmartReminderSettingUIState
import com.ixlevel.aiglass.ui.common.vm.SmartReminderSettingVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.base_lib.manager.EllenoManager

/**
 * 智能提醒
 */
class SmartReminderSettingActivity : BaseActivity<SmartReminderSettingUIState, SmartReminderSettingVM>() {

    /**
     * 启用透明状态栏
     */
    override fun enableTransparentStatusBar(): Boolean = true

    override fun initViewModel() {
        super.initViewModel()
    }

    /**
     * 配置 DataBinding。
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        // 18、3 为布局中 ViewModel 与 ClickProxy 变量的绑定 id
        return DataBindingConfig(R.layout.activity_smart_reminder_setting, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }

    override fun initView() {
        super.initView()
        // Stops if there is no binding, and the type check below skips setup for any binding other
        // than the reminder layout's.
        val binding = binding ?: return
        if (binding is ActivitySmartReminderSettingBinding) {
            // 顶部帮助按钮
            binding.topBarWidget.getRightImageView().setOnClickListener(this::showHelpDialog)
            // 单条显示样式
            binding.llSingleStyle.setOnClickListener { v -> selectSingleStyle(binding, v) }
            // 叠加显示样式
            binding.llOverlayStyle.setOnClickListener { v -> selectOverlayStyle(binding, v) }
            // 刷新间隔速度
            binding.cvTypeSpeed1.setTitle(getString(R.string.n_seconds, 5))
            // Titles come from the n_seconds format string, so the argument 10 yields the
            // ten-second label. The same four values map to LEVEL0 through LEVEL3 in the handlers.
            binding.cvTypeSpeed2.setTitle(getString(R.string.n_seconds, 10))
            binding.cvTypeSpeed3.setTitle(getString(R.string.n_seconds, 15))
            binding.cvTypeSpeed4.setTitle(getString(R.string.n_seconds, 20))
            // Each speed row has its own handler, which clears all four rows before checking its
            // own, so at most one stays checked.
            binding.cvTypeSpeed1.setOnClickListener { v -> selectSpeed5Seconds(binding, v) }
            binding.cvTypeSpeed2.setOnClickListener { v -> selectSpeed10Seconds(binding, v) }
            binding.cvTypeSpeed3.setOnClickListener { v -> selectSpeed15Seconds(binding, v) }
            binding.cvTypeSpeed4.setOnClickListener { v -> selectSpeed20Seconds(binding, v) }

            // 初始化显示样式选中状态
            when (EllenoManager.localData().notificationConfig.showMode) {
                // The when has no else branch, so a showMode matching neither constant leaves both
                // styles unselected.
                GlassSettingConst.MessageDisplayMode.TYPE_SINGLE -> binding.llSingleStyle.isSelected = true
                GlassSettingConst.MessageDisplayMode.TYPE_OVERLAY -> binding.llOverlayStyle.isSelected = true
            }

            // 初始化消息刷新时间
            when (EllenoManager.localData().notificationConfig.showMessageLevel) {
                // The interval follows the same rule: an unlisted level leaves all four rows
                // unchecked.
                GlassSettingConst.MessageDisplayTime.TYPE_LEVEL0 -> binding.cvTypeSpeed1.setCheck(true)
                GlassSettingConst.MessageDisplayTime.TYPE_LEVEL1 -> binding.cvTypeSpeed2.setCheck(true)
                GlassSettingConst.MessageDisplayTime.TYPE_LEVEL2 -> binding.cvTypeSpeed3.setCheck(true)
                GlassSettingConst.MessageDisplayTime.TYPE_LEVEL3 -> binding.cvTypeSpeed4.setCheck(true)
            }
        }
    }

    /**
     * 重置刷新速度
     */
    private fun resetSpeedChecks(binding: ActivitySmartReminderSettingBinding) {
        // Clears every row so that the following setCheck(true) leaves exactly one checked.
        binding.cvTypeSpeed1.setCheck(false)
        binding.cvTypeSpeed2.setCheck(false)
        binding.cvTypeSpeed3.setCheck(false)
        binding.cvTypeSpeed4.setCheck(false)
    }

    /**
     * 显示app通知帮助提示
     */
    private fun showHelpDialog(v: View) {
        // Shows a dialog with the help title, the notification tips and a settings button; the
        // trailing block opens the notification permission page.
        DialogUtils.showCommon(
            getString(R.string.help),
            getString(R.string.open_app_notify_tips),
            getString(R.string.settings)
        ) {
            openNotificationSettings()
        }
    }

    /**
     * 选择5秒刷新
     */
    private fun selectSpeed5Seconds(binding: ActivitySmartReminderSettingBinding, v: View) {
        //重置刷新速度
        resetSpeedChecks(binding)
        //5秒刷新
        binding.cvTypeSpeed1.setCheck(true)
        // Writes LEVEL0 into the config returned by localData, then sends that same level to the
        // glasses through the command interface.
        val config = EllenoManager.localData().notificationConfig
        config.showMessageLevel = GlassSettingConst.MessageDisplayTime.TYPE_LEVEL0
        EllenoManager.command().setMessageDisplayTime(config.showMessageLevel)
    }

    /**
     * 选择10秒刷新
     */
    private fun selectSpeed10Seconds(binding: ActivitySmartReminderSettingBinding, v: View) {
        //重置刷新速度
        resetSpeedChecks(binding)
        //10秒刷新
        binding.cvTypeSpeed2.setCheck(true)
        // Same steps as the five-second handler, using LEVEL1 for the ten-second row.
        val config = EllenoManager.localData().notificationConfig
        config.showMessageLevel = GlassSettingConst.MessageDisplayTime.TYPE_LEVEL1
        EllenoManager.command().setMessageDisplayTime(config.showMessageLevel)
    }

    /**
     * 选择15秒刷新
     */
    private fun selectSpeed15Seconds(binding: ActivitySmartReminderSettingBinding, v: View) {
        //重置刷新速度
        resetSpeedChecks(binding)
        //15秒刷新
        binding.cvTypeSpeed3.setCheck(true)
        // Same steps as the five-second handler, using LEVEL2 for the fifteen-second row.
        val config = EllenoManager.localData().notificationConfig
        config.showMessageLevel = GlassSettingConst.MessageDisplayTime.TYPE_LEVEL2
        EllenoManager.command().setMessageDisplayTime(config.showMessageLevel)
    }

    /**
     * 选择20秒刷新
     */
    private fun selectSpeed20Seconds(binding: ActivitySmartReminderSettingBinding, v: View) {
        //重置刷新速度
        resetSpeedChecks(binding)
        //20秒刷新
        binding.cvTypeSpeed4.setCheck(true)
        // Same steps as the five-second handler, using LEVEL3 for the twenty-second row.
        val config = EllenoManager.localData().notificationConfig
        config.showMessageLevel = GlassSettingConst.MessageDisplayTime.TYPE_LEVEL3
        EllenoManager.command().setMessageDisplayTime(config.showMessageLevel)
    }
    /**
     * 选择单条显示
     */
    private fun selectSingleStyle(binding: ActivitySmartReminderSettingBinding, v: View) {
        //单条显示
        v.isSelected = true
        //取消覆盖到同一屏
        binding.llOverlayStyle.isSelected = false
        // Selection is kept exclusive by hand: the clicked view is selected and the overlay view
        // cleared before TYPE_SINGLE is stored and sent.
        val config = EllenoManager.localData().notificationConfig
        config.showMode = GlassSettingConst.MessageDisplayMode.TYPE_SINGLE
        EllenoManager.command().setMessageDisplayMode(config.showMode)
    }

    /**
     * 选择覆盖到同一屏
     */
    private fun selectOverlayStyle(binding: ActivitySmartReminderSettingBinding, v: View) {
        //覆盖到同一屏
        v.isSelected = true
        //取消单条显示
        binding.llSingleStyle.isSelected = false
        // Mirrors selectSingleStyle: the single view is cleared, and TYPE_OVERLAY is stored and
        // sent.
        val config = EllenoManager.localData().notificationConfig
        config.showMode = GlassSettingConst.MessageDisplayMode.TYPE_OVERLAY
        EllenoManager.command().setMessageDisplayMode(config.showMode)
    }

    /**
     * 跳转系统通知权限请求
     */
    private fun openNotificationSettings() {
        // Opens the XXPermissions settings page for the notification permission instead of showing
        // a runtime request.
        XXPermissions.startPermissionActivity(this, PermissionUtils.PERMISSION_NOTIFY)
    }

    /**
     * Declares no members, so the bound click proxy adds no handlers; all clicks are wired in
     * initView.
     */
    inner class ClickProxy
}
