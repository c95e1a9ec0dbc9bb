/*
 * Runs the glasses firmware update screen from an AppUpdateInfoBean passed in the launching
 * intent. When an update is offered and there is no saved path, initView asks the view model to
 * download from downloadUrl. When a saved path exists, initViewModel marks loading as done and
 * passes that path to update. The view model's mUpdateStatus and mLoadGlassStatus LiveData drive
 * the toasts, closing the screen and hiding the loader. While isUpdateing is true, every back
 * route is refused, and closeDevice is called when the screen is destroyed.
 */
package com.ixlevel.aiglass.ui.bt

import android.content.Intent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityGlassOtaUpdateBinding
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState
import com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.manager.EllenoManager

class GlassOtaActivity : BaseActivity<GlassOtaUIState, GlassOtaVM>() {

    /**
     * Read once on first access; as? gives null when the extra is absent or is not an
     * AppUpdateInfoBean, and then all update handling is skipped.
     */
    private val updateInfoLazy = lazy {
        intent.getSerializableExtra("main_item_param") as? AppUpdateInfoBean
    }

    fun getUpdateInfo(): AppUpdateInfoBean? = updateInfoLazy.value

    override fun enableTransparentStatusBar(): Boolean = true

    override fun getDataBindingConfig(): DataBindingConfig {
        // 18: view model binding variable, 3: click proxy binding variable
        val binding = DataBindingConfig(
            R.layout.activity_glass_ota_update,
            18,
            mViewMode
        ).addBindingParam(3, ClickProxy())
        return binding
    }

    override fun initView() {
        super.initView()
        val updateInfo = getUpdateInfo()
        if (updateInfo != null) {
            mViewMode.changeUpdateState(updateInfo.hasUpdate)
            // A download starts only for an offered update with a non-empty URL and a null or
            // blank savedPath; a non-blank savedPath is handled in initViewModel instead.
            if (updateInfo.hasUpdate && updateInfo.downloadUrl.isNotEmpty()) {
                //跳过重新下载
                if (updateInfo.savedPath.isNullOrBlank()) {
                    mViewMode.downloadGlassFir(updateInfo.downloadUrl)
                }
            }
        }
        val binding = binding as ActivityGlassOtaUpdateBinding
        binding.titleBar.getLeftImageView().setOnClickListener {
            // Same guard as onBackPressed and onBack: while updating, leaving is refused with a
            // toast.
            if (mViewMode.isUpdateing) {
                ToastUtils.showShort(getString(R.string.wait_for_update_complete))
            } else {
                finish()
            }
        }


    }


    override fun initViewModel() {
        super.initViewModel()
        val version = EllenoManager.bleClient().glassInfo.version
        // Shown with a v prefix, so version 1.2 displays as v1.2.
        mUIState.version.set("v${version}")

        // 2: upgrade succeeded, 3: upgrade failed
        mViewMode.mUpdateStatus.observe(this) {
            // Any other status value is ignored.
            when(it) {
                2 -> {
                    ToastUtils.showShort(getString(R.string.ota_upgrade_success), R.mipmap.icon_toast_success)
                    finish()
                }
                3 -> {
                    ToastUtils.showShort(getString(R.string.ota_upgrade_failed), R.mipmap.icon_toast_success)
                    finish()
                }
            }
        }

        mViewMode.mLoadGlassStatus.observe(this) {
            hideDataLoading()
        }
        val updateInfo = getUpdateInfo()
        if (updateInfo != null && updateInfo.hasUpdate) {
            if (!updateInfo.savedPath.isNullOrBlank()) {
                mViewMode.changeUpdateState(true)
                // Posting true makes a later onUpdate tap call update again instead of
                // downloading.
                mViewMode.mLoadGlassStatus.postValue(true)
                mViewMode.update(updateInfo.savedPath!!)
            }
        }

    }

    override fun onBackPressed() {
        if (mViewMode.isUpdateing) {
            ToastUtils.showShort(getString(R.string.wait_for_update_complete))
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        mViewMode.closeDevice()
        super.onDestroy()
    }

    inner class ClickProxy() {
        fun onViewLog() {
            startActivity(Intent(this@GlassOtaActivity, UpgradeLogActivity::class.java))
        }
        fun onBack() {
            if (mViewMode.isUpdateing) {
                ToastUtils.showShort(getString(R.string.wait_for_update_complete))
                return
            }
            finish()
        }

        fun onUpdate() {
            // Once loading has finished, retries use the file from FileCreateUtils.getGlassBin();
            // otherwise the download is started again from the intent's URL.
            if (mViewMode.mLoadGlassStatus.value == true) {
                mViewMode.update(FileCreateUtils.getGlassBin())
                return
            }
            getUpdateInfo()?.let {
                it.downloadUrl?.let { it1 -> mViewMode.downloadGlassFir(it1) }
            }

        }
    }

}
