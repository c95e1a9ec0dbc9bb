/*
 * Runs a BLE firmware upgrade for the glasses and reports it through GlassOtaUIState fields and
 * LiveData. A firmware binary is first downloaded into FileCreateUtils.getGlassBin(), and
 * mLoadGlassStatus is set once the file is written. update() then moves the glasses' link from the
 * app's EllenoManager connection to this class's own BluzDeviceBle. After GATT services are
 * discovered, toGlassUpdate builds an OTAManager over that same device and starts the transfer.
 * Progress goes to updateProcess and outcomes to mUpdateStatus (2 success, 3 failure), while
 * closeDevice hands the link back to the app manager. Upgrade history and release notes are loaded
 * separately for display.
 */
package com.ixlevel.aiglass.ui.bt.vm

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.net.DownloadApi
import com.ixlevel.aiglass.network.ota.FirmwareVersion
import com.ixlevel.aiglass.network.ota.OtaService
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ota_manager.device.bluzdevice.BluzDeviceBle
import com.ixlevel.aiglass.utils.ota_manager.factory.IBluzDevice
import com.ixlevel.aiglass.utils.ota_manager.ota.OTAManager
import com.ixlevel.aiglass.utils.ota_manager.ota.OtaStatus
import com.ixlevel.aiglass.utils.ota_manager.util.RemoteStatus
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.awaitResponse

@SuppressLint("MissingPermission")
class GlassOtaVM : BaseViewModel<GlassOtaUIState>() {
    private val remoteApi by lazy { createRemoteApi() }

    // 眼镜固件下载状态
    val mLoadGlassStatus = MutableLiveData<Boolean>(false)

    /**
     * Replaced on every toGlassUpdate call; onCleared cancels and releases whichever instance is
     * current.
     */
    var otaManager: OTAManager? = null
    fun loadUpgradeLogs() {
        mState.isLoading.set(true)
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    OtaService.getFirmwareHistory().executeRequest()
                }
                // A null response or any code other than 200 is only logged, so upgradeLogs keeps
                // its previous value.
                if (response?.code == 200) {
                    // 更新UI状态
                    (mState.upgradeLogs as MutableLiveData).value = response.data
                    LogUtils.debug("GlassOtaVM", "升级日志加载成功: ${response.data.size} 条")
                } else {
                    LogUtils.error("GlassOtaVM", "升级日志加载失败: ${response?.message}")
                }
            } catch (e: Exception) {
                LogUtils.error("GlassOtaVM", "升级日志加载异常: ${e.message}")
            } finally {
                // Runs on success, failure and exception alike, so the loading indicator is always
                // cleared.
                mState.isLoading.set(false)
            }
        }
    }

    /**
     * true enables the button with the "update" label; false disables it and shows the
     * already-latest text instead.
     */
    fun changeUpdateState(state: Boolean) {

        mState.isUpdateBtnEnable.set(state)
        if (state) {
            mState.updateText.set(XCResourceUtil.getString(R.string.update))
        } else {
            mState.updateText.set(XCResourceUtil.getString(R.string.latest_version_already))
        }
    }

    fun closeDevice() {
        // Uses a fresh MainScope rather than viewModelScope, so the disconnect and reconnect still
        // run after the view model is cleared.
        MainScope().launch(Dispatchers.IO) {
            deviceIo.disconnect()
            LogUtils.info("GlassOtaVM", "closeDevice")
            // Reconnects the app's manager to the device remembered by startOtaUpdate; nothing
            // happens if no upgrade was ever started.
            connectDevice?.let { device -> EllenoManager.bleConnManage().connectBle(device) }


        }
        // Cleared at once on the calling thread, without waiting for the disconnect.
        isUpdateing = false

    }

    fun downloadGlassFir(url: String) {
        postshowDataLoading()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val downloadApi = DownloadApi()


                val responseBody = downloadApi.downloadGlassFir(url)
                responseBody.use { body ->
                    val outputStream = FileOutputStream(FileCreateUtils.getGlassBin())
                    outputStream.use { stream ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        var totalBytesRead: Long = 0
                        val inputStream = body.byteStream()
                        inputStream.use { input ->
                            while (input.read(buffer).also { bytesRead = it } != -1) {
                                stream.write(buffer, 0, bytesRead)
                                totalBytesRead += bytesRead


                            }
                        }
                    }

                    // Posted only after the whole stream is copied; any throwable is logged
                    // instead, and loading is hidden in both cases.
                    mLoadGlassStatus.postValue(true)

                }

            } catch (mE: Throwable) {
                LogUtils.error("GlassOtaVM", "downloadGlassFir  $mE")

            }
            postHideDataLoading()
        }
    }

    /**
     * Guards toGlassUpdate against a second concurrent start. It is set after start(), and cleared
     * by OTA errors, connect failures and closeDevice.
     */
    var isUpdateing = false

    @SuppressLint("MissingPermission")
    override fun init(state: GlassOtaUIState) {
        super.init(state)
        mState.updateVisiable.set(View.GONE)
    }

    private var connectDevice: BluetoothDevice? = null

    fun toGlassUpdate(filePath: String) {
        if (isUpdateing) return
        MainScope().launch {

            // Detaches the old listener before releasing the old manager, so its late callbacks
            // cannot post into this state.
            if (otaManager != null) {
                otaManager?.setOTAListener(null)
                otaManager?.release()
            }

            otaManager = OTAManager(deviceIo)
            otaManager?.prepare()
            otaManager?.setOTAListener(object : OTAManager.OTAListener {
                override fun onProgress(current: Int, total: Int) {
                    // Integer percentage, for example current 512 of total 2048 gives 25.
                    mState.updateProcess.set(current * 100 / total)
                }

                override fun onAudioDataReceived(psn: Int, len: Int, data: ByteArray?) {

                }

                override fun onStatus(status: OtaStatus?) {
                    LogUtils.info("GlassOtaVM", "state  $status")
                    when (status) {

                        // Pins progress at 100 and reports success (2).
                        OtaStatus.STATE_TRANSFERRED -> {
                            viewModelScope.launch(Dispatchers.Main) {

                                mState.updateProcess.set(100)
                                mUpdateStatus.postValue(2)

                            }
                        }

                        // An unknown state counts as failure (3); every other status is only
                        // logged.
                        OtaStatus.STATE_UNKNOWN -> {

                            mUpdateStatus.postValue(3)

                        }

                        else -> {

                        }

                    }
                }

                override fun onRemoteStatusReceived(status: RemoteStatus?) {

                }

                override fun onWriteBytes(count: Int) {

                }

                override fun onError(errcode: Int, errmsg: String?) {
                    // Clearing the guard lets the user start another attempt.
                    isUpdateing = false
                    mUpdateStatus.postValue(3)

                }

            })
            LogUtils.info("GlassOtaVM", "start glass update:$filePath")
            otaManager?.setOTAFile(filePath)
            start()
            isUpdateing = true
        }
    }

    /**
     * Shared by the connection in startOtaUpdate, every OTAManager and closeDevice, so all of them
     * act on one BLE link.
     */
    val deviceIo = BluzDeviceBle()


    /**
     * Takes over the app's current connection: it reads the device, disconnects the app manager,
     * pauses, then connects deviceIo and registers its listeners.
     */
    fun startOtaUpdate(filePath: String) {

        MainScope().launch {
            val device = EllenoManager.bleClient().connectDevice
            connectDevice = device

            EllenoManager.bleConnManage().disconnect()



            // Leaves 200 ms between dropping the app's connection and opening deviceIo's.
            delay(200)

            deviceIo.connect(device)
            deviceIo.setOnWriteListener { count -> }
            deviceIo.setOnServiceConnectListener(object : IBluzDevice.OnServiceConnectListener {
                override fun onServiceConnected() {
                    LogUtils.info("onServiceConnected", "onServiceConnected")
                    // The upgrade starts only after service discovery succeeds, and the progress
                    // bar restarts from 0.
                    toGlassUpdate(filePath)
                    mState.updateProcess.set(0)


                }

                override fun onServiceConnectFail() {
                    LogUtils.info("onServiceConnected", "onServiceConnectFail")
                    isUpdateing = false
                    mUpdateStatus.postValue(3)

                }

            })

            deviceIo.setOnConnectStateListener(object : IBluzDevice.OnConnectStateListener {
                override fun onConnectSuccess(bluetoothGatt: BluetoothGatt?) {
                    // Reads the version from whatever OTAManager exists before toGlassUpdate
                    // replaces it (null on a first run); the value is only logged.
                    val otaVersion = otaManager?.getOTAVersion()
                    LogUtils.error("otaVersion  $otaVersion")

                    // A successful discovery leads to onServiceConnected, which starts the
                    // upgrade.
                    bluetoothGatt?.discoverServices()
                }

                override fun onConnectFail() {
                    isUpdateing = false

                    mUpdateStatus.postValue(3)

                }

            })
        }


    }

    /**
     * A no-op until the screen assigns a handler through onBackClick.
     */
    private var backClickAction: () -> Unit = { }

    var onBackClick: () -> Unit
        get() = backClickAction
        set(value) {
            backClickAction = value
        }

    fun onBackClick() {
        backClickAction()  // 通过接口调用
    }

    companion object {
        fun createRemoteApi() = AppRemoteAPi()

        /**
         * These values match what mUpdateStatus receives: failures post 3 and a completed transfer
         * posts 2.
         */
        const val STATE_UPDATE_IDLE = 1 // 空闲
        const val STATE_UPDATE_SUCCESS = 2 // 升级成功
        const val STATE_UPDATE_FAIL = 3 // 升级失败
    }

    val mUpdateStatus = MutableLiveData<Int?>(STATE_UPDATE_IDLE)


    override fun onCleared() {
        super.onCleared()
        // Cancels before releasing, so a running transfer is stopped first.
        otaManager?.cancel()
        otaManager?.release()
    }

    fun selectFirmwareVersion(version: FirmwareVersion) {
        mState.selectedUpgradeLog.set(version.releaseNotes)
    }

    fun start() {


        otaManager?.upgrade()
    }

    /**
     * Does nothing while the button is disabled; otherwise it swaps the button for the progress
     * view and starts the connection handoff.
     */
    fun update(otaFilePath: String) {
        if (mState.isUpdateBtnEnable.get() == true) {
            mState.updateBtnVisiable.set(View.GONE)
            mState.updateVisiable.set(View.VISIBLE)

            startOtaUpdate(otaFilePath)
        }

    }

    /**
     * 查看日志
     */
    fun viewLog() {

        loadUpgradeLogs()

    }

    /**
     * Shows the given description directly, with no network request, setting and clearing the
     * loading flag around it.
     */
    fun setUpgradeLogDetail(upgradeDesc: String) {
        mState.isLoading.set(true)
        viewModelScope.launch {

            mState.selectedUpgradeLog.set(upgradeDesc)
            mState.isLoading.set(false)
            LogUtils.debug("GlassOtaVM", "升级日志详情加载成功: $upgradeDesc")
        }
    }
}

