/*
 * Shows details of the connected BLE pen and lets the user unbind it. A listener registered in
 * initView and removed in onDestroy writes each pen info update into the UI state's connect state.
 * The unbind action asks for confirmation, then disconnects the pen, deletes its stored record and
 * closes the page.
 */
package com.ixlevel.aiglass.ui.common

import com.kunminx.architecture.ui.page.DataBindingConfig
import com.elleno.ble_lib.entity.BlePenInfoEntity
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.common.state.BlePenUIState
import com.ixlevel.aiglass.ui.common.vm.BlePenVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.base_lib.manager.EllenoManager

class BlePenInfoActivity: BaseActivity<BlePenUIState, BlePenVM>() {
    /**
     * Kept in a field so that register and unregister receive the very same object.
     */
    private val infoChangeListener: ((BlePenInfoEntity) -> Unit) = this::updateConnectInfo
    override fun enableTransparentStatusBar(): Boolean {
        return true
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_ble_pen_info, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }
    override fun initView() {
        super.initView()
        EllenoManager.blePenClient().registerInfoChange(infoChangeListener)
    }

    private fun updateConnectInfo(entity: BlePenInfoEntity){
        // If connectState holds null, both field updates and the re-set are skipped; otherwise the
        // held object is changed in place.
        mUIState.connectState.get()?.deviceName = entity.penName
        // The MAC comes from the client's current connected device, not from the entity, and is
        // empty when nothing is connected.
        mUIState.connectState.get()?.bluetoothMac = EllenoManager.blePenClient().getConnectDevice()?.address ?: ""
        // Set again so the page re-reads the changed fields, as GLassDeviceActivity does.
        mUIState.connectState.get()?.let { mUIState.connectState.set(it) }
    }

    inner class ClickProxy{
        fun onBack() {
            finish()
        }
        /**
         * Nothing runs unless the user confirms the dialog.
         */
        fun unBindDevice() {
            // 解绑操作 先断开连接，再删除数据并关闭页面
            DialogUtils.showCommon(getString(R.string.is_unbind_and_disconnect),
                onConfirmListener = {
                    EllenoManager.blePenConnManage().disconnect()
                    EllenoManager.localData().removeBlePenDevice()
                    finish()
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener so the client stops calling into this destroyed activity.
        EllenoManager.blePenClient().unregisterInfoChange(infoChangeListener)
    }
}
