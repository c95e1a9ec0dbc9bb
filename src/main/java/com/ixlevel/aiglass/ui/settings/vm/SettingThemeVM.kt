/*
 * Backs the theme setting: init loads the stored theme value into themeSelected.
 * onSettingThemeChanged handles a pick by updating AppUtil.darkMode, saving the theme in the local
 * setting config and switching AppCompat's default night mode.
 */
package com.ixlevel.aiglass.ui.settings.vm

import androidx.appcompat.app.AppCompatDelegate
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.plugins.settingItem.SettingItem
import com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.settings.state.SettingThemeUIState
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.utils.AppUtil

class SettingThemeVM : BaseViewModel<SettingThemeUIState>() {

    val TAG: String = "[SettingThemeVM]"

    override fun init(state: SettingThemeUIState) {
        super.init(state)

        mState.themeSelected.set(EllenoManager.localData().settingConfig.theme.value)
    }

    val onSettingThemeChanged = object : SettingItemPlugin.OnSettingItemSelectedListener {
        override fun onSettingItemSelected(
            view: SettingItemPlugin?,
            item: SettingItem
        ) {
            // Only an item whose id equals the DARK value counts as dark. Any other id falls back
            // to LIGHT, including one that matches neither theme.
            val isDark = item.id == GlassSettingConst.Theme.DARK.value
            AppUtil.darkMode = isDark
            EllenoManager.localData().settingConfig.theme =
                if (isDark) GlassSettingConst.Theme.DARK else GlassSettingConst.Theme.LIGHT
            // Changing the default night mode makes AppCompat re-apply the theme to its
            // activities, so the switch shows without restarting the app.
            if (isDark) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

}
