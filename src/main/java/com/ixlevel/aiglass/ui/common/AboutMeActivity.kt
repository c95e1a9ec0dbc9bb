/*
 * Shows an about screen with the app and glasses versions, a "new" badge beside each, and buttons
 * bound through ClickProxy. The view model's two update LiveData, filled by checkUpdate, set each
 * badge's visibility in the UI state. Glasses info reaches the screen through BLE client
 * callbacks, which run on the main thread and write to the UI state only while the activity is at
 * least STARTED. The callbacks are registered in initViewModel and removed in onDestroy with the
 * same stored references. Clicks open the glasses OTA screen, web pages, or the app updater.
 */
package com.ixlevel.aiglass.ui.common

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.entity.GlassInfoEntity
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean
import com.ixlevel.aiglass.new_ui.update.XCUpdater
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.bt.GlassOtaActivity
import com.ixlevel.aiglass.ui.common.state.AboutMeUIState
import com.ixlevel.aiglass.ui.common.vm.AboutMeVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AboutMeActivity : BaseActivity<AboutMeUIState, AboutMeVM>() {
    override fun enableTransparentStatusBar(): Boolean {
        return true
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Data binding variable ids of the view model (18) and the click proxy (3)
        return DataBindingConfig(R.layout.activity_about_me, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }

    /**
     * Registers the BLE callbacks and the update observers before calling checkUpdate, so both
     * badges are set as soon as the view model posts a result.
     */
    override fun initViewModel() {
        super.initViewModel()
        EllenoManager.bleClient().registerConnectState(connectStateCallback);
        EllenoManager.bleClient().registerGlassInfoChange(glassInfoCallback)

        mViewMode.mGlassUpdateLD.observe(this, Observer {
            updateGlassNewTag(it)
        })
        mViewMode.mAppUpdateLD.observe(this, Observer {
            updateAppNewTag(it)
        })

        mViewMode.checkUpdate(this)
    }


    /**
     * Shows the glasses badge only when an update exists and a glasses version has already been
     * shown; with no glasses info yet the badge stays hidden.
     */
    fun updateGlassNewTag(bean: AppUpdateInfoBean) {
        if (bean.hasUpdate && !mUIState.glassVersion.get().isNullOrEmpty()) {
            mUIState.glassNewTagVisiable.set(View.VISIBLE)
        } else {
            mUIState.glassNewTagVisiable.set(View.GONE)
        }
    }

    fun updateAppNewTag(bean: AppUpdateInfoBean) {
        if (bean.hasUpdate) {
            mUIState.appNewTagVisiable.set(View.VISIBLE)
        } else {
            mUIState.appNewTagVisiable.set(View.GONE)
        }
    }

    /**
     * The lambdas are kept in fields because the same references must be passed to the unregister
     * calls in onDestroy.
     */
    val connectStateCallback: (state: GlassBleClient.ConnectState) -> Unit = { onConnectState(it) }
    fun onConnectState(state: GlassBleClient.ConnectState) {
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }

    val glassInfoCallback: (entity: GlassInfoEntity) -> Unit = { onGlassInfo(it) }
    /**
     * The callback may arrive on any thread, so the work is moved to the main thread and suspended
     * by repeatOnLifecycle until the screen is at least STARTED.
     */
    fun onGlassInfo(entity: GlassInfoEntity) {
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (binding != null) {
                    // A reported version "1.2.3" is shown as "v1.2.3"; an empty version keeps the
                    // text already shown.
                    if (!entity.version.isNullOrEmpty()) {
                        mUIState.glassVersion.set("v" + entity.version)
                    }

                    // Nothing changes until the view model holds an update result. The badge
                    // appears only when latestVersion differs from the raw reported version, so
                    // glasses that already run the latest version hide it.
                    mViewMode.mGlassUpdateLD.value?.apply {
                        if (hasUpdate && !mUIState.glassVersion.get()
                                .isNullOrEmpty() && this.latestVersion != entity.version
                        ) {
                            mUIState.glassNewTagVisiable.set(View.VISIBLE)
                        } else {
                            mUIState.glassNewTagVisiable.set(View.GONE)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        EllenoManager.bleClient().unRegisterConnectState(connectStateCallback);
        EllenoManager.bleClient().unRegisterGlassInfoChange(glassInfoCallback)
    }

    /**
     * Exposed to the layout through binding variable 3; its methods are the click handlers.
     */
    inner class ClickProxy {
        private var clickCount = 0
        private var testJob: Job? = null
        fun onBack() {
            finish()
        }

        /**
         * Without a shown glasses version the user gets a toast instead of the OTA screen, because
         * the glasses info has not arrived yet.
         */
        fun onLoopGlassInfo() {
            if (mUIState.glassVersion.get().isNullOrEmpty()) {
                ToastUtils.showShort(XCResourceUtil.getString(R.string.need_connect_glass))
                return
            }
            // An exception thrown while reading the glasses info or starting the activity is
            // caught by runCatching, and its result is discarded.
            runCatching {
                val glassBatteryLevel = EllenoManager.bleClient().glassInfo.glassBatteryLevel
                LogUtils.info("glassBatteryLevel", "glassBatteryLevel   ${glassBatteryLevel}")
                // A battery level of 15 shows the power toast and stops here, while a level of 20
                // or above continues to the OTA screen.
                if (glassBatteryLevel == -1 || glassBatteryLevel < 20) {
                    ToastUtils.showShort(XCResourceUtil.getString(R.string.power_requirements_for_update))
                    return@runCatching
                }
                val intent = Intent(this@AboutMeActivity, GlassOtaActivity::class.java)
                // The glasses update info goes to the OTA screen as a Serializable extra, and it
                // is null if no result has been posted.
                intent.putExtra("main_item_param", mViewMode.mGlassUpdateLD.value as Serializable?)
                startActivity(intent)

            }
        }

        /**
         * All three web pages use the same extras: the current language tag, a title and the URL
         * for CommonWebActivity.
         */
        fun toSafeWeb() {
            val intent = Intent(this@AboutMeActivity, CommonWebActivity::class.java)
            intent.putExtra("Accept-Language", LanguageUtil.current().languageTag)
            intent.putExtra("sp_web_title", getString(R.string.icp_filing_inquiry))
            intent.putExtra("sp_web_url", "https://beian.miit.gov.cn")
            startActivity(intent)
        }


        // Counts taps; the count resets two seconds after the last one
        fun toTestActivity() {
            clickCount++
            testJob?.cancel()
            testJob = lifecycleScope.launch {
                delay(2000)
                clickCount = 0
            }
        }

        fun toUserPartol() {
            val intent = Intent(this@AboutMeActivity, CommonWebActivity::class.java)
            intent.putExtra("Accept-Language", LanguageUtil.current().languageTag)
            intent.putExtra("sp_web_title", getString(R.string.user_agreement))
            intent.putExtra("sp_web_url", PrivacyManager.getUserAgreementUrl())
            startActivity(intent)

        }

        fun toYinSiPartol() {
            val intent = Intent(this@AboutMeActivity, CommonWebActivity::class.java)
            intent.putExtra("Accept-Language", LanguageUtil.current().languageTag)
            intent.putExtra("sp_web_title", getString(R.string.privacy_policy))
            intent.putExtra("sp_web_url", PrivacyManager.getPrivacyUrl())
            startActivity(intent)
        }

        /**
         * Does nothing until the view model has posted app update info.
         */
        fun updateApp() {
            mViewMode.mAppUpdateLD.value?.let { appUpdateBean ->
                XCUpdater.handleApkUpdate(lifecycleScope, this@AboutMeActivity, appUpdateBean, false)
            }
        }

    }
}
