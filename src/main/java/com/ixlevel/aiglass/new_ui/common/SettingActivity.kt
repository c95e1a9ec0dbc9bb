/*
 * Settings screen that sends each item tap to its own settings page and keeps the glass mic switch
 * in step with the stored setting config. It subscribes to the BLE client's connection state in
 * initView and unsubscribes in onDestroy. Each state change runs refreshItemsEnabled, which turns
 * the glass-dependent items on or off from the client's current isConnect() result. The companion
 * navigation helpers are shared with the click handlers.
 */
package com.ixlevel.aiglass.new_ui.common

import android.view.View

import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.EllenoClient
import com.elleno.ble_lib.utils.LogUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutSettingBinding
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import com.ixlevel.base_lib.weight.SwitchView

class SettingActivity : BaseViewBindingActivity<ActivityLayoutSettingBinding, BaseViewModel>() {
    companion object {
        const val TAG = "[SettingActivity] "
        /**
         * Each helper below sends RouterManager to one fixed route, and because they sit in the
         * companion they can be called without a SettingActivity instance.
         */
        fun openLanguageSetting(view: View?) {
            RouterManager.navigation("http://therouter.com/activity_setting_system_language")
        }

        fun openThemeSetting(view: View?) {
            RouterManager.navigation("http://therouter.com/activity_setting_system_theme")
        }

        fun openResetSetting(view: View?) {
            RouterManager.navigation("http://therouter.com/activity_setting_system_reset")
        }

        fun openSafePrivacySetting(view: View?) {
            RouterManager.navigation("http://therouter.com/activity_setting_safe")
        }

        fun openBackgroundPermissionSetting(view: View?) {
            RouterManager.navigation("http://therouter.com/activity_setting_background_permission")
        }

        fun openGlassMode(view: View?) {
            RouterManager.navigation("http://therouter.com/activity_setting_glass_mode")
        }
    }

    /**
     * Held in a field so the same function object goes to registerConnectState in initView and to
     * unRegisterConnectState in onDestroy. The state argument is only logged; the enabled flags
     * come from isConnect() instead.
     */
    private val connectStateListener: (GlassBleClient.ConnectState) -> Unit = { state ->
        onLifeStart {
            LogUtils.info("[GlassConnectActivity] ", "onConnectCallback  $state");
            refreshItemsEnabled()
        }

    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_setting
    }

    override fun initView() {
        super.initView()
        EllenoClient.bleClient().registerConnectState(connectStateListener)

        binding?.apply {
            // The switch is seeded from the stored useGlassMic before its listener is attached
            // below, so the seeding cannot reach that listener. Afterwards each toggle writes
            // straight back to the same config field.
            itemGlassMic.setSwitch(EllenoManager.localData().settingConfig.useGlassMic)

            titleView.setTitle(XCResourceUtil.getString(R.string.settings))
            itemGlassMic.setOnSwitchListener(object : SwitchView.OnSwitchListener {
                override fun onSwitch(isSwitch: Boolean) {
                    EllenoManager.localData().settingConfig.useGlassMic = isSwitch
                }
            })
            itemGlassMode.setOnClickListener {
                openGlassMode(it)
            }

            // Unlike the other items, the off-time page is opened inline rather than through a
            // companion helper.
            itemOffTime.setOnClickListener {
                RouterManager.navigation("http://therouter.com/activity_setting_glass_off_time")
            }

            itemLanguage.setOnClickListener {
                openLanguageSetting(it)
            }

            itemTheme.setOnClickListener {
                openThemeSetting(it)
            }

            itemResetData.setOnClickListener {
                openResetSetting(it)
            }

            itemSafePrivacy.setOnClickListener {
                openSafePrivacySetting(it)
            }

            itemBackgroudPermission.setOnClickListener {
                openBackgroundPermissionSetting(it)
            }
        }

    }

    // Items that need a connected glass are only enabled while connected
    private fun refreshItemsEnabled() {
        // Each of the four items queries isConnect() separately. When binding is null, nothing is
        // changed.
        binding?.apply {
            itemGlassMode.isEnabled = EllenoManager.bleClient().isConnect()
            itemOffTime.isEnabled = EllenoManager.bleClient().isConnect()
            itemGlassMic.isEnabled = EllenoManager.bleClient().isConnect()
            itemResetData.isEnabled = EllenoManager.bleClient().isConnect()
        }
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered in initView, so later connection changes stop running
        // refreshItemsEnabled for this activity.
        EllenoClient.bleClient().unRegisterConnectState(connectStateListener)
    }
}
