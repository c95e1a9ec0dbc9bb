package com.ixlevel.aiglass.ui.settings

import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.settings.state.SettingAutoScreenOffUIState
import com.ixlevel.aiglass.ui.settings.vm.SettingAutoScreenOffVM

/**
 * Settings screen for auto screen off. The layout gets SettingAutoScreenOffVM and this proxy as
 * binding variables.
 */
class SettingAutoScreenOffActivity : BaseActivity<SettingAutoScreenOffUIState, SettingAutoScreenOffVM>() {
    // 18 and 3 are the binding variable ids for the view model and the click proxy
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_setting_auto_screen_off, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }

    /**
     * Passed to the layout as variable 3 while holding no members.
     */
    inner class ClickProxy {

    }
}
