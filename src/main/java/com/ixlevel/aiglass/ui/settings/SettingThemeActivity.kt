package com.ixlevel.aiglass.ui.settings

import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.settings.state.SettingThemeUIState
import com.ixlevel.aiglass.ui.settings.vm.SettingThemeVM

/**
 * Settings screen for theme. The layout gets SettingThemeVM and this proxy as binding variables.
 */
class SettingThemeActivity : BaseActivity<SettingThemeUIState, SettingThemeVM>() {

    // 18 and 3 are the binding variable ids for the view model and the click proxy
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_setting_theme, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }

    /**
     * Bound as variable 3 with no members.
     */
    inner class ClickProxy {

    }
}
