/*
 * Shows one upgrade log entry. start puts the log id in the extra_upgrade_log extra, and
 * initViewModel reads it back, sets onBackClick to finish, and passes a non-empty id to
 * setUpgradeLogDetail.
 */
package com.ixlevel.aiglass.ui.bt

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState
import com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM

@SuppressLint("NewApi")
class UpgradeLogDetailActivity : BaseActivity<GlassOtaUIState, GlassOtaVM>() {

    override fun enableTransparentStatusBar(): Boolean = true

    companion object {
        /**
         * Launch through this method so the id is stored under the key that initViewModel reads.
         */
        fun start(context: Context, upgradeLogId: String) {
            val starter = Intent(context, UpgradeLogDetailActivity::class.java)
                .putExtra("extra_upgrade_log", upgradeLogId)
            context.startActivity(starter)
        }
    }

    // 18: view model binding variable
    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(
        R.layout.activity_upgrade_log_detail,
        18,
        mViewMode
    )

    override fun initViewModel() {
        super.initViewModel()
        mViewMode.onBackClick = { finish() }
        val logId = intent.getStringExtra("extra_upgrade_log")
        // A missing or empty id skips loading, leaving the screen without details; the !! below
        // holds because isEmpty is true for null.
        if (!TextUtils.isEmpty(logId)) {
            mViewMode.setUpgradeLogDetail(logId!!)
        }
    }

}
