/*
 * Shows details of the connected glasses. On each glass-info change from the BLE client, it copies
 * the name, type, versions, serial code and the connected device's address into connectState. The
 * callback is registered in initView and removed in onDestroy, using the same stored lambda both
 * times. ClickProxy, bound to the layout, handles going back and unbinding the device.
 */
package com.ixlevel.aiglass.ui.common

import com.blankj.utilcode.util.AppUtils
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.elleno.ble_lib.entity.GlassInfoEntity
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.common.state.GlassDeviceUIState
import com.ixlevel.aiglass.ui.common.vm.GlassDeviceVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.base_lib.manager.EllenoManager

class GLassDeviceActivity : BaseActivity<GlassDeviceUIState, GlassDeviceVM>() {

    override fun enableTransparentStatusBar(): Boolean = true

    override fun getDataBindingConfig(): DataBindingConfig {
        // 18 binds the view model, 3 binds the click proxy
        return DataBindingConfig(R.layout.activity_glass_device_info, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }

    /**
     * Kept in a field so that onDestroy unregisters the very instance that was registered.
     */
    private val glassInfoCallback: (GlassInfoEntity) -> Unit = {
        updateConnectState(it)
    }

    /**
     * Writes into the object already held by connectState, which must be non-null; otherwise the
     * writes are skipped and the !! throws. A null hardware version becomes an empty string, and
     * so does the MAC when no device is connected.
     */
    private fun updateConnectState(it: GlassInfoEntity) {
        mUIState.let { vm ->
            val uiState = vm as GlassDeviceUIState
            uiState.apply {
                connectState.get()?.deviceName = it.arName
                connectState.get()?.glassType = it.arType
                connectState.get()?.appVersion = AppUtils.getAppVersionName()
                connectState.get()?.glassHardwareVersion = it.version ?: ""
                connectState.get()?.serializableCode = it.snEpd
                connectState.get()?.bluetoothMac =
                    EllenoManager.bleClient().getConnectDevice()?.address ?: ""
                connectState.set(connectState.get()!!)
            }
        }
    }

    override fun initView() {
        super.initView()
        EllenoManager.bleClient().registerGlassInfoChange(glassInfoCallback)
    }


    override fun onDestroy() {
        super.onDestroy()
        EllenoManager.bleClient().unRegisterGlassInfoChange(glassInfoCallback)
    }

    inner class ClickProxy {
        /**
         * Nothing happens unless the user confirms. Then the link is dropped, the stored glasses
         * entry is removed and the screen closes, in that order.
         */
        fun unBindDevice() {
            DialogUtils.showCommon(getString(R.string.is_unbind_and_disconnect),
                onConfirmListener = {
                    EllenoManager.bleConnManage().disconnect()
                    EllenoManager.localData().removeGlassBleDevice()
                    finish()
                })
        }

        fun onBack() {
            finish()
        }
    }
}
