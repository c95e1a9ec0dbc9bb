/*
 * Runs a Nordic DFU firmware update on the pen over BLE. initView creates the DFU notification
 * channel, registers a connection listener, and asks the pen client to enter DFU mode. When that
 * listener later sees STATE_CONNECT while the client reports isDfu, it starts BlePenDFUService for
 * the connected device, using the zip from FileCreateUtils.getBlePenBin(). The progress listener
 * is attached between onResume and onPause, and it only logs percentages. The connection listener
 * stays registered until onDestroy.
 */
package com.ixlevel.aiglass.new_ui.ota

import android.annotation.SuppressLint
import com.elleno.ble_lib.BlePenClient
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutBlePenOtaBinding
import com.ixlevel.aiglass.service.BlePenDFUService
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.EllenoManager
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class BlePenOtaActivity : BaseViewBindingActivity<ActivityLayoutBlePenOtaBinding, BaseViewModel>() {
    override fun contentLayoutId(): Int  = R.layout.activity_layout_ble_pen_ota

    @SuppressLint("MissingPermission")
    override fun initView() {
        super.initView()
        DfuServiceInitiator.createDfuNotificationChannel(this)
        EllenoManager.blePenClient().registerConnectState(connectStateListener)
        EllenoManager.blePenClient().sendToDfuOta()
    }

    /**
     * Built at construction, before initView runs; the same lambda instance is passed to register
     * and unregister, so both refer to one listener.
     */
    private val connectStateListener = { state: BlePenClient.ConnectState ->
        handleConnectState(this, state)
        Unit
    }

    /**
     * 处理与设备的连接状态
     */
    private fun handleConnectState(activity: BlePenOtaActivity, connectState: BlePenClient.ConnectState) {
        // Other connection states are ignored.
        if (connectState == BlePenClient.ConnectState.STATE_CONNECT) {

            // A connection in normal mode does nothing; the update starts only once the client
            // reports DFU mode.
            if (EllenoManager.blePenClient().isDfu()) {
                val bluetoothDevice = EllenoManager.blePenClient().connectDevice
                // With no connected device, no update is started.
                bluetoothDevice?.apply {
                    val starter = DfuServiceInitiator(address)
                        .setDeviceName(EllenoManager.blePenClient().dataInfo.penName)
                        .setForceDfu(false)
                        .setKeepBond(true).apply {
                            // Enables buttonless secure DFU, with a 300 ms delay before each data
                            // object is prepared.
                            setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                            setPrepareDataObjectDelay(300L)
                        }

                    starter.setZip(FileCreateUtils.getBlePenBin())
                    // The transfer runs in BlePenDFUService; progress reaches this screen only
                    // through dfuProgressListener while it is resumed.
                    starter.start(activity, BlePenDFUService::class.java)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EllenoManager.blePenClient().unregisterConnectState(connectStateListener)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so progress callbacks arrive only while the
        // screen is in the foreground.
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener)
    }

    override fun onResume() {
        super.onResume()
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener)
    }
    /**
     * Only onProgressChanged adds behavior, logging the percent; the other overrides just call the
     * adapter.
     */
    private var dfuProgressListener = object : DfuProgressListenerAdapter() {
        override fun onDeviceConnected(deviceAddress: String) {
            super.onDeviceConnected(deviceAddress)
        }

        override fun onDfuCompleted(deviceAddress: String) {
            super.onDfuCompleted(deviceAddress)
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal)
            LogUtils.warn("onProgressChanged","percent   "       +percent)
        }
    }
}
