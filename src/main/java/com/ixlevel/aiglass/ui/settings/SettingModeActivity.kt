package com.ixlevel.aiglass.ui.settings

import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.settings.state.SettingModeUIState
import com.ixlevel.aiglass.ui.settings.vm.SettingModeVM

class SettingModeActivity : BaseActivity<SettingModeUIState, SettingModeVM>() {
    // 18 and 3 are the binding variable ids for the view model and the click proxy
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_setting_mode, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }

    inner class ClickProxy {

    }
}
