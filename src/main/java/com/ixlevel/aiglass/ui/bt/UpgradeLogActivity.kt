/*
 * Shows the upgrade log screen using the same view model type, bound as layout variable 18;
 * initViewModel first sets onBackClick to finish this activity, then calls viewLog.
 */
package com.ixlevel.aiglass.ui.bt

import android.annotation.SuppressLint
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState
import com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM

@SuppressLint("NewApi")
class UpgradeLogActivity : BaseActivity<GlassOtaUIState, GlassOtaVM>() {

    override fun enableTransparentStatusBar(): Boolean = true

    // 18: view model binding variable
    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(
        R.layout.activity_upgrade_log,
        18,
        mViewMode
    )

    override fun initViewModel() {
        super.initViewModel()
        mViewMode.onBackClick = { finish() }
        mViewMode.viewLog()
    }
}
