package com.ixlevel.aiglass.ui.settings

import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.settings.state.SettingCommandUIState
import com.ixlevel.aiglass.ui.settings.vm.SettingCommandVM

/**
 * Settings screen for the command layout. Its view model and click proxy are bound through the
 * base activity's data binding.
 */
class CommandLogActivity : BaseActivity<SettingCommandUIState, SettingCommandVM>() {

    // 18 and 3 are the binding variable ids for the view model and the click proxy
    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_setting_command, 18, mViewMode)
        .addBindingParam(3, ClickProxy())

    /**
     * Bound as variable 3 but has no handlers.
     */
    inner class ClickProxy {

    }

    override fun initViewModel() {
        super.initViewModel()

    }
}
