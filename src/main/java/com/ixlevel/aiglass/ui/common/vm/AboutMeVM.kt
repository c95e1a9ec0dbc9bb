/*
 * Checks for app and glass updates and exposes each result as LiveData. checkUpdate starts two IO
 * coroutines in viewModelScope: one collects XCUpdater.updateInfoFlow and routes each non-null
 * bean by its updateType, and the other asks XCUpdater to run the check. A glass bean is posted
 * only while the BLE client is connected and reports a version different from latestVersion, and
 * only after an update notify packet has been sent to the glasses.
 */
package com.ixlevel.aiglass.ui.common.vm

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.elleno.ble_lib.PacketCommandUtils
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean
import com.ixlevel.aiglass.new_ui.update.XCUpdater
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.common.state.AboutMeUIState
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.EllenoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class AboutMeVM :
    BaseViewModel<AboutMeUIState>() {

    ///接口服务
    private val remoteApi by lazy {
        createRemoteApi()
    }

    private val appUpdateLD = MutableLiveData<AppUpdateInfoBean>()
    private val glassUpdateLD = MutableLiveData<AppUpdateInfoBean>()

    override fun init(state: AboutMeUIState) {
        super.init(state)
    }

    private fun createRemoteApi(): AppRemoteAPi {
        return AppRemoteAPi()
    }

    /////检查更新
    fun checkUpdate(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // This collector runs until viewModelScope is cancelled, and it runs on an IO thread,
            // which is why results go out through postValue rather than value.
            XCUpdater.updateInfoFlow.collect { updateInfo ->
                LogUtils.info("XCUpdater", "receive updateInfo: ${updateInfo}")
                updateInfo?.let {bean ->
                    when(bean.updateType) {
                        "xc_update_work_apk" -> {
                            // Any latest version other than the installed one, older or newer, is posted.
                            val installedVersion = AppUtils.getAppVersionName()
                            if (installedVersion != bean.latestVersion) {
                                mAppUpdateLD.postValue(bean)
                            }
                        }
                        "xc_update_work_glass" -> {
                            // Glasses that are disconnected, or that already report latestVersion,
                            // get no notify packet and no posted bean.
                            if (EllenoManager.bleClient().isConnect() && EllenoManager.bleClient().getGlassInfo().version != bean.latestVersion) {
                                EllenoManager.bleClient().sendCommand(PacketCommandUtils.UpdateCommand.createUpdateNotifyPacket());
                                mGlassUpdateLD.postValue(bean)
                            }
                        }
                    }
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Only the application context is handed to the check, not the caller's context.
            XCUpdater.checkUpdate(context.applicationContext)
        }
    }

    /**
     * The UI observes these public accessors; they return the private backing LiveData fields.
     */
    val mAppUpdateLD: MutableLiveData<AppUpdateInfoBean> get() = appUpdateLD


    val mGlassUpdateLD: MutableLiveData<AppUpdateInfoBean> get() = glassUpdateLD

}
