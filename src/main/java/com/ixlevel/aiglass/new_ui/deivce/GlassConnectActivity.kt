/*
 * Lets the user scan for, connect to and disconnect smart glasses over Bluetooth, and shows their
 * connection, battery and wear state. Glass, glass-info and pen listeners are registered in
 * initView and removed in onDestroy. Their callbacks redraw the screen through updateConnectUi,
 * the info listener and updatePenState. A scan waits 3 seconds, feeds found devices into
 * connectDialog and stops after 10 more seconds. Picking a device starts connectJob, which sets
 * waitingForConnect, starts the connection and reports failure after 15 seconds unless it is
 * cancelled first. updateConnectUi reads waitingForConnect to decide whether a disconnect counts
 * as a failure and whether to save the connected device.
 */
package com.ixlevel.aiglass.new_ui.deivce

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import com.dorroza.lib.base.module.utils.BatteryOptimizationsUtils
import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.GlassBleClient.ConnectState
import com.elleno.ble_lib.EllenoClient
import com.elleno.ble_lib.entity.GlassInfoEntity
import com.elleno.ble_lib.manager.GlassBtConnectManager
import com.elleno.ble_lib.utils.LogUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutGlassConnectBinding
import com.ixlevel.aiglass.dialog.GlassDeviceFindDialog
import com.ixlevel.aiglass.new_ui.common.NewcomerGuideActivity
import com.ixlevel.aiglass.new_ui.compose.ComposeEntryActivity
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.aiglass.new_ui.deivce.vm.GlassConnectVM
import com.ixlevel.aiglass.ui.common.BlePenInfoActivity
import com.ixlevel.aiglass.ui.common.GLassDeviceActivity
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.ext.tag
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import com.ixlevel.base_lib.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GlassConnectActivity : BaseViewBindingActivity<ActivityLayoutGlassConnectBinding, GlassConnectVM>() {

    companion object {
        const val TAG = "[GlassConnectActivity] "
    }

    /**
     * Cancelled by stopScan and replaced on each new scan, so at most one scan timer from this
     * screen is live.
     */
    private var scanJob: Job? = null               //搜索job
    /**
     * Holds the 15-second connect timeout; cancelling it through cancelConnectJob, after a save or
     * a reported failure, is what stops that timeout from firing.
     */
    private var connectJob: Job? = null         //连接job

    /**
     * True only from the moment the connect job starts a connection until updateConnectUi sees the
     * next STATE_CONNECT or STATE_DISCONNECT, so state changes this screen did not start are not
     * treated as its own result.
     */
    private var waitingForConnect: Boolean = false                          //是否等待连接设备
    /**
     * Emptied at the start of every scan; found devices are handed to connectDialog rather than
     * added here.
     */
    val scanDeviceLists: MutableList<BluetoothDevice> = arrayListOf()

    /**
     * Kept in fields so the exact same lambda instances can be passed to the unregister calls in
     * onDestroy.
     */
    private var glassStateListener: (ConnectState) -> Unit = {
        onConnectCallback(it)
    }
    private var penStateListener: (BlePenClient.ConnectState) -> Unit = {
        onPenConnectCallback(it)
    }

    /**
     * Built on first use; dismissing it stops the scan, its rescan action restarts the full scan
     * flow, and picking a device goes to connectDevice.
     */
    val connectDialog: GlassDeviceFindDialog by lazy {
        GlassDeviceFindDialog(this,
            onConnectListener = {
                connectDevice(it)
            },
            onRescanListener = {
                //重新搜索设备
                startScanDevices()
            }, onDismissListener = {
                //取消扫描
                stopScan()
            })
    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_glass_connect
    }

    override fun initView() {
        super.initView()
        // Each registration here is matched by an unregister in onDestroy.
        EllenoClient.bleClient().registerConnectState(glassStateListener)
        EllenoClient.bleClient().registerGlassInfoChange(glassInfoListener)
        EllenoClient.blePenClient().registerConnectState(penStateListener)
        binding?.let {
            titleView.setTitle(XCResourceUtil.getString(R.string.eyewe))

            val rightImageView = titleView.rightImageView
            rightImageView.visibility = View.VISIBLE
            rightImageView.setImageResource(com.ixlevel.res_lib.R.drawable.icon_reset_glass)
            rightImageView.imageTintList = null
            // The restart button does nothing while the glasses are disconnected; otherwise the
            // restart command is sent only after the user confirms.
            rightImageView.setOnClickListener {
                //重启眼镜
                if (!EllenoManager.bleClient().isConnect()) {
                    return@setOnClickListener
                }
                DialogUtils.showCommon(
                    XCResourceUtil.getString(R.string.string_glass_connect_restart)
                ) {
                    EllenoManager.command().restartGlass()
                }
            }

            //连接设备蓝牙
            it.tvConnect.setOnClickListener {
                // One button toggles: when connected, it disconnects after confirmation; when not,
                // it requests scan permission and scans only once that is granted.
                if (EllenoManager.bleClient().isConnect()) {
                    //断开
                    DialogUtils.showCommon(getString(R.string.disconnect_or_not)) {
                        GlassBtConnectManager.disconnect()
                    }
                } else {
                    //连接
                    val permissions = PermissionUtils.PERMISSION_BLUE_SCAN
                    PermissionUtils.requestPermission(permissions) {
                        startScanDevices()
                    }
                }
            }

            //设备信息
            it.itemDeviceInfo.setOnClickListener {
                if (!EllenoManager.bleClient().isConnect()) {
                    ToastUtils.showShort(getString(R.string.please_connect_device), R.mipmap.icon_toast_warn)
                    return@setOnClickListener
                }
                val intent = Intent(mActivity, GLassDeviceActivity::class.java)
                startActivity(intent)
            }

            //笔设备
            it.itemDevicePenInfo.setOnClickListener {
                if (!EllenoManager.bleClient().isConnect()) {
                    ToastUtils.showShort(getString(R.string.please_connect_device), R.mipmap.icon_toast_warn)
                    return@setOnClickListener
                }
                val intent = Intent(mActivity, BlePenInfoActivity::class.java)
                startActivity(intent)
            }

            //新手指导
            it.itemBeginnerGuidance.setOnClickListener {
                startActivity(Intent(mActivity, NewcomerGuideActivity::class.java))
            }

            //支持商店时展示，其他情况不展示
            it.itemStore.apply {
                // The store entry stays hidden when the store is not supported.
                isVisible = AppUtil.isSupportStore()
                setOnClickListener {
                    ComposeEntryActivity.startScreen(mActivity, Screen.Store)
                }
            }
        }
        // 检查是否关闭电池优化
        checkBatteryOptimization()
    }

    override fun initViewObservable() {
        super.initViewObservable()
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    //监听设备信息变化回调
    private var glassInfoListener: (GlassInfoEntity) -> Unit = {
        onLifeStart {
            // A battery level of -1 hides the battery row and shows "-%", while a level such as 57
            // shows the row with "57%"; the glass icon follows the reported wear state.
            binding?.let { bind ->
                if (it.glassBatteryLevel == -1) {
                    bind.llBattery.visibility = View.GONE
                    bind.tvBateryLevel.text = "-%"
                } else {
                    bind.llBattery.visibility = View.VISIBLE
                    bind.tvBateryLevel.text = "${it.glassBatteryLevel}%"
                }
                if (it.glassWearState) {
                    bind.ivGlassState.setImageResource(R.drawable.ic_glass_on)
                } else {
                    bind.ivGlassState.setImageResource(R.drawable.ic_glass_off)
                }
            }
        }
    }

    /**
     * 连接结果回调 连接状态变化
     * 正在连接中
     * 已经连接
     */
    private fun onConnectCallback(state: ConnectState) {
        onLifeStart {
            val tag = TAG
            LogUtils.info(tag, "onConnectCallback  $state")
            updateConnectUi(state)
        }
    }

    private fun onPenConnectCallback(state: BlePenClient.ConnectState) {
        onLifeStart {
            val tag = TAG
            LogUtils.info(tag, "onConnectCallback  $state")
            // The state argument is only logged; updatePenState reads the pen client's current
            // connection instead.
            updatePenState()
        }
    }

    /**
     * 扫描蓝牙设备
     */
    private fun startScanDevices() {
        LogUtils.info(tag(), "scanBluDevices")
        // Clears the list and drops the current glass connection before the scanning dialog
        // appears.
        scanDeviceLists.clear()
        EllenoManager.bleClient().disconnect()
        connectDialog.showScanBluDevices()

        // Cancelling first means a rescan never leaves an older timer that would stop the new scan
        // early.
        scanJob?.cancel()
        scanJob = mViewModel.scope.launch(Dispatchers.Main) {
            //先关闭上一个连接
            delay(3000)
            // For each found device, the dialog switches to the found view, adds the device and
            // shows scan end, so the end state appears after the first result while scanning
            // continues.
            GlassBtConnectManager.startScan { device ->
                connectDialog.showFindBlueDevices()
                connectDialog.addScanItemDevice(device)
                connectDialog.showScanEnd()
            }

            //搜索10秒后停止搜索
            delay(10_000)
            //停止搜索
            stopScan()
            // Results stop arriving about 13 seconds after the scan starts: a 3-second wait plus
            // 10 seconds of scanning.
            connectDialog.showScanEnd()
        }
    }

    /**
     * 连接蓝牙设备
     */
    private fun connectDevice(device: BluetoothDevice) {
        // Notification permission is requested first; the connect steps run only in its grant
        // callback.
        PermissionUtils.requestPermission(PermissionUtils.PERMISSION_NOTIFY) {
            //连接蓝牙
            stopScan()
            // Cancelling an older attempt stops its timeout from reporting a failure for this one.
            cancelConnectJob()         //先清空异常任务
            connectJob = mViewModel.scope.launch(Dispatchers.Main) {
                if (!GlassBtConnectManager.isConnected()) {
                    //先关闭连接
                    GlassBtConnectManager.disconnect()
                }
                delay(100)
                // Set just before connecting, so the state callbacks that follow are treated as
                // the result of this attempt.
                waitingForConnect = true
                connectBluDevice(device)

                //连接异常超时时间
                delay(15_000)
                // Reached only if neither a save nor a reported failure cancelled the job within
                // 15 seconds; the connection is then dropped and a failure is shown.
                GlassBtConnectManager.disconnect()
                //连接超时
                connectFailed()
            }
        }
    }

    /**
     * 连接蓝牙设备
     */
    private fun connectBluDevice(device: BluetoothDevice) {
        // The dialog switches to its connecting view right after the connection request is made.
        EllenoManager.bleConnManage().connectBle(device)
        connectDialog.showConnectBluDevices()
    }

    /**
     * 连接失败
     */
    private fun connectFailed() {
        // Called both by the 15-second timeout and by a disconnect while waiting; it also cancels
        // connectJob, so the timeout cannot report the same failure twice.
        connectDialog.showConnectFail()
        ToastUtils.showShort(getString(R.string.bluetooth_connect_fail), R.mipmap.icon_toast_warn)
        cancelConnectJob()
    }

    private fun cancelConnectJob() {
        connectJob?.cancel()
    }

    private fun stopScan() {
        GlassBtConnectManager.stopScan()
        scanJob?.cancel()
    }

    /**
     * The base look comes from the client's current isConnect value rather than from state.
     * Per-state branches then overwrite parts of it. For example, STATE_CONNECTING while not
     * connected shows the search label, but its dot and tip are replaced with the connecting ones.
     */
    private fun updateConnectUi(state: ConnectState) {
        binding?.let {
            val connect = EllenoClient.bleClient().isConnect()
            it.itemDeviceInfo.isEnabled = connect

            //连接状态变化 重置状态
            if (connect) {
                it.tvConnect.text = XCResourceUtil.getString(R.string.disconnect)
                it.ivConnectState.setImageResource(R.drawable.shape_dot_ble_connect_corner)
                // 显示：已连接
                it.tvConnectStateTip.text = XCResourceUtil.getString(R.string.connected)
                // The glass icon resets to the off image on every connection change; only a later
                // wear-state report from glassInfoListener switches it on.
                it.ivGlassState.setImageResource(R.drawable.ic_glass_off)
                it.tvGlassState.text = XCResourceUtil.getString(R.string.glass_connect_link)
            } else {
                it.tvConnect.text = XCResourceUtil.getString(R.string.glass_connect_search)
                it.ivConnectState.setImageResource(R.drawable.shape_dot_ble_unconnect_corner)
                // 显示：未连接
                it.tvConnectStateTip.text = XCResourceUtil.getString(R.string.not_connected)
                it.ivGlassState.setImageResource(R.drawable.ic_glass_off)
                it.tvGlassState.text = XCResourceUtil.getString(R.string.glass_connect_find_not)
            }

            when (state) {
                ConnectState.STATE_CONNECTING -> {
                    it.ivConnectState.setImageResource(R.drawable.shape_common_button_corner)
                    it.tvConnectStateTip.text = XCResourceUtil.getString(R.string.bluetooth_connecting)
                }

                ConnectState.STATE_DISCONNECT -> {
                        //连接失败
                    if (waitingForConnect) {
                        connectFailed()
                        waitingForConnect = false
                    }
                }

                ConnectState.STATE_CONNECT -> {
                    // The success toast appears only when the dialog was open, that is, when the
                    // connection was made from this screen's dialog.
                    if (connectDialog.isShowing()) {
                        connectDialog.dismiss()
                        ToastUtils.showShort(getString(R.string.bluetooth_connect_success), R.mipmap.icon_toast_success)
                    }
                    // The device is saved only for a connection this screen started.
                    if (waitingForConnect) {
                        //需要保存连接的设备
                        saveConnectedDevice()
                        waitingForConnect = false
                    }
                }
            }
        }
    }

    /**
     * 保存连接的设备信息
     */
    private fun saveConnectedDevice() {
        // If no connected device is available, nothing is saved, but the timeout job is still
        // cancelled.
        val device = EllenoManager.bleClient().connectDevice

        device?.let {
            EllenoManager.localData().saveGlassBleDevice(it)
        }
        cancelConnectJob()
    }

    private fun updatePenState() {
        binding?.let {
            val connect = EllenoClient.blePenClient().isConnect()
            // The pen item is clickable only while the pen is connected.
            it.itemDevicePenInfo.isEnabled = connect
        }
    }

    /**
     * 检查是否关闭电池优化
     */
    private fun checkBatteryOptimization() {
        // Returns early when battery optimization is already being ignored; otherwise a dialog the
        // user cannot cancel asks to turn it off.
        if (BatteryOptimizationsUtils.isIgnoringBatteryOptimizations()) {
            // 已关闭电池优化
            return
        }

        DialogUtils.showCommon(
            title = getString(R.string.reminder),
            content = getString(R.string.turn_off_battery_opt_tips),
            canCancel = false
        ) {
            // Any exception from the request is caught and dropped, so the screen keeps running if
            // the request fails.
            runCatching {
                BatteryOptimizationsUtils.requestDisableBatteryOptimization()
            }
        }
    }

    /**
     * Removes the same listener instances registered in initView so the clients stop calling back
     * into this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EllenoClient.bleClient().unRegisterConnectState(glassStateListener)
        EllenoClient.bleClient().unRegisterGlassInfoChange(glassInfoListener)
        EllenoClient.blePenClient().unregisterConnectState(penStateListener)
    }


}
