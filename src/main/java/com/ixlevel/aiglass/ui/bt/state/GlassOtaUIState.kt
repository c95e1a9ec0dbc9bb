/*
 * Holds the observable values of the eyewear firmware screen. At first the update button is
 * disabled and shows the already-latest text, while the update area stays hidden. The version list
 * is a MutableLiveData, which is what the list binding observes. The other values are State
 * holders.
 */
package com.ixlevel.aiglass.ui.bt.state

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.network.ota.FirmwareVersion
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class GlassOtaUIState : StateHolder() {
    // 版本
    val version = State("")
    // 更新按钮文本
    val updateText = State(XCResourceUtil.getString(R.string.latest_version_already))
    // 更新按钮是否可用
    val isUpdateBtnEnable = State(false)
    // 更新按钮是否显示
    val updateBtnVisiable = State(View.VISIBLE)
    // 是否显示更新
    val updateVisiable = State(View.GONE)
    // 升级进度
    val updateProcess = State(0)
    // 更新日志列表
    val upgradeLogs = MutableLiveData<List<FirmwareVersion>>(emptyList())
    // 选中的更新日志
    val selectedUpgradeLog = State("")
    // 是否显示加载中
    val isLoading = State(false)

    init {
        // Sets the screen title only when the inherited title bean already holds an object.
        commonTitleBean.get()?.let { it.title = XCResourceUtil.getString(R.string.eyewear_firmware) }
    }
}
