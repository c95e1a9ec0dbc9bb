/*
 * Checks a server for app and glasses firmware updates, downloads the package through WorkManager,
 * verifies it by MD5, and offers the install or glasses OTA through a bottom-sheet dialog.
 * checkUpdate queries the app endpoint first, except overseas where that step is skipped. It
 * checks the glasses only when that step was skipped or returned an info object saying there is no
 * app update. doCheckUpdate then reuses a verified local file, enqueues a download, or cancels
 * work and deletes old files. Update info reaches collectors on updateInfoFlow and progress on a
 * second flow fed by observers of both unique work names; pendingUpdateInfos links a finished
 * download back to its info by URL.
 */
package com.ixlevel.aiglass.new_ui.update

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.PacketCommandUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogBottomUpdateBinding
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean
import com.ixlevel.aiglass.ui.bt.GlassOtaActivity
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.NetworkUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.aiglass.utils.ext.checkMd5
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import com.ixlevel.base_lib.utils.AppUtil
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow

/**
 * A process-wide singleton whose init block wires the work observers and the BLE listener the
 * first time any member is touched.
 */
object XCUpdater {

    const val TAG = "XCUpdater"
    const val UPDATE_FILE_DIR = "update"
    /**
     * Unique work name for the app download; it is also stored as the info's updateType and
     * selects the ".apk" extension, while any other name gets ".bin".
     */
    const val UPDATE_WORK_APK = "xc_update_work_apk"
    const val UPDATE_WORK_GLASS = "xc_update_work_glass"
    /**
     * Key carrying the download origin in the worker's input, and read back from its output data
     * when the work succeeds.
     */
    const val UPDATE_TYPE = "update_type"
    /**
     * Background downloads require an unmetered network, and on success they only emit info
     * without asking for a direct install.
     */
    const val UPDATE_TYPE_BACKGROUND = 1
    /**
     * User-started downloads accept any connected network, and on success they emit info with
     * installDirect set, so the caller installs without a second dialog.
     */
    const val UPDATE_TYPE_USER_CLICK = 2

    /**
     * Bound to the process lifecycle rather than an activity, so downloads, retries and file
     * checks launched here are not tied to any screen.
     */
    private val lifecycleScope = ProcessLifecycleOwner.get().lifecycleScope

    // 当前显示的更新对话框
    private var updateDialog: Dialog? = null

    // 等待检查 Glass 更新的标记
    private var pendingGlassCheck = false

    // 注册 Glass 连接状态监听
    init {
        // 监听安装和下载状态
        lifecycleScope.launch(Dispatchers.Main) {
            // Dispatchers.Main is needed because observeWorkStatus registers LiveData observers
            // with observeForever, which must be called on the main thread.
            observeWorkStatus(Utils.getApp(), UPDATE_WORK_APK)
            observeWorkStatus(Utils.getApp(), UPDATE_WORK_GLASS)
        }
        // 注册 Glass 连接状态回调
        EllenoManager.bleClient().registerConnectState(::onBleConnectStateChanged)
    }

    /**
     * Acts only after checkUpdate has set pendingGlassCheck. The flag is cleared before the retry
     * loop so later reconnects do not start more checks.
     */
    private fun onBleConnectStateChanged(connectState: GlassBleClient.ConnectState) {
        if (!pendingGlassCheck) return
        if (connectState == GlassBleClient.ConnectState.STATE_CONNECT) {
            pendingGlassCheck = false
            lifecycleScope.launch(Dispatchers.IO) {
                // 获取眼镜版本号, 从服务器获取升级信息
                for (i in 0 until 3) {
                    // The version may not be read yet right after connecting. The loop makes up to
                    // three attempts three seconds apart, then gives up with the flag already
                    // cleared.
                    val version = EllenoManager.bleClient().glassInfo.version
                    if (version.isNullOrBlank()) {
                        LogUtils.info(TAG, "on glass connected, glass version fetch failed, wait 3s")
                        delay(3000L)
                        continue
                    }
                    // Glass 已连接，现在可以检查 Glass 更新
                    LogUtils.info(TAG, "check glass update on Glass connected")
                    // Reruns the whole checkUpdate, so outside the overseas case the app update is
                    // queried again before the glasses step.
                    checkUpdate(Utils.getApp())
                    break
                }
            }
        }
    }

    /**
     * With replay 0, only collectors active at emission time receive a value, and values emitted
     * with no collector are lost. One extra buffer slot with DROP_OLDEST makes tryEmit succeed
     * without suspending and keeps only the newest unconsumed info.
     */
    private val updateInfoEmitter = MutableSharedFlow<AppUpdateInfoBean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    internal val updateInfoFlow = updateInfoEmitter.asSharedFlow()

    // 观察更新信息的 Flow getter
    fun getUpdateInfoFlow(): SharedFlow<AppUpdateInfoBean> = updateInfoFlow

    /**
     * Carries download percentages, 0 to 100, with the same drop-oldest buffering, so a slow
     * dialog sees the latest value rather than every step.
     */
    private val downloadProgressEmitter = MutableSharedFlow<Int>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val downloadProgressFlow = downloadProgressEmitter.asSharedFlow()

    // 观察下载进度的 Flow getter
    fun getDownloadProgressFlow(): SharedFlow<Int> = downloadProgressFlow

    // 存储待处理的更新信息
    private val pendingUpdateInfos = mutableMapOf<String, AppUpdateInfoBean>()

    /**
     * Prefers the app-specific external directory and falls back to filesDir/update when
     * getExternalFilesDir returns null. The mkdirs result is not checked.
     */
    fun savedDir(context: Context): File {
        val file: File = context.getExternalFilesDir(UPDATE_FILE_DIR) ?: File(
            context.filesDir.absolutePath + "/" + UPDATE_FILE_DIR
        )
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    // 懒加载 API 实例
    private val remoteApiLazy: Lazy<AppRemoteAPi> = lazy { AppRemoteAPi() }

    private fun getRemoteApi(): AppRemoteAPi = remoteApiLazy.value

    /**
     * All throwables are logged and swallowed, so callers never see a failure. The only outcomes
     * are emissions, enqueued work or a deferred glasses check.
     */
    suspend fun checkUpdate(context: Context) {
        try {
            // 国外跳过app更新检查
            var needCheckGlassUpdate = false
            // Overseas builds never query the app endpoint and go straight to the glasses check.
            if (AppUtil.isOversea()) {
                needCheckGlassUpdate = true
            } else {

                // 从服务器获取升级信息
                doCheckUpdate(context, UPDATE_WORK_APK) {
                    val params = HashMap<String, Any>()
                    params["currentVersion"] = AppUtils.getAppVersionName()
                    val resource =
                        getRemoteApi().checkUpdate(params)
                    LogUtils.info(TAG, "App check update result: $resource")
                    if (resource.isSuccess() && resource.data != null) {
                        // A pending app update suppresses the glasses check, so only one update is
                        // offered per run. A failed response, null data, or a throw inside the
                        // block leaves the flag false.
                        needCheckGlassUpdate = !resource.data!!.hasUpdate
                        LogUtils.info(TAG, "needCheckGlassUpdate: $needCheckGlassUpdate")
                        resource.data
                    } else {
                        null
                    }
                }
            }
            if (needCheckGlassUpdate) {
                // 检查Glass是否连接
                val connected = if (EllenoManager.bleClient().isConnect) {
                    EllenoManager.bleClient().glassInfo.version
                } else {
                    null
                }
                if (connected.isNullOrBlank()) {
                    LogUtils.info(TAG, "glass version fetch error and need check update later: ${EllenoManager.bleClient().glassInfo.version}")
                    // Defers the glasses check to onBleConnectStateChanged. If the link is already
                    // up but the version is blank, the check runs only on the next transition to
                    // connected.
                    pendingGlassCheck = true
                } else {
                    doCheckUpdate(context, UPDATE_WORK_GLASS) {
                        val params = HashMap<String, Any>()
                        params["currentVersion"] = EllenoManager.bleClient().glassInfo.version!!
                        val resource = getRemoteApi().checkGlassUpdate(params)
                        LogUtils.info(TAG, "Glass check update result: $resource")
                        resource.data
                    }
                }
            }
        } catch (throwable: Throwable) {
            LogUtils.error(TAG, throwable)
        }
    }

    /**
     * Runs the fetch block and turns its result into one of three outcomes: emit info for a valid
     * local file, start or offer a download, or clean up when there is no update.
     */
    private suspend fun doCheckUpdate(
        context: Context,
        workerType: String,
        block: suspend () -> AppUpdateInfoBean?
    ) {
        val appUpdateInfo = try {
            block()
        } catch (e: Exception) {
            LogUtils.error(TAG, e)
            null
        }

        // Tags the bean with the work name so collectors can tell app info from glasses info.
        appUpdateInfo?.updateType = workerType

        if (appUpdateInfo == null) {
            return
        }

        // The dot here and the dotless extension in startDownload build the same path. For
        // example, an APK whose MD5 is abc is saved as savedDir/abc.apk in both places, which lets
        // a file downloaded earlier be recognised here.
        val extension = if (workerType == UPDATE_WORK_APK) ".apk" else ".bin"
        val file = savedDir(context)
        // 有新版本
        if (
            appUpdateInfo.hasUpdate &&
            !appUpdateInfo.downloadUrl.isNullOrBlank()
        ) {
            // The MD5 is mandatory because it is both the file name and the integrity check.
            if (appUpdateInfo.fileMd5.isNullOrBlank()) {
                LogUtils.error(TAG, "update file md5 is empty and return")
                return
            }

            val savedPath = "${file}/${appUpdateInfo.fileMd5}${extension}"
            LogUtils.info(TAG, "savedPath: $savedPath")
            // 检查本地文件是否存在
            val savedPathFile = File(savedPath)
            // 存在提示升级
            if (savedPathFile.exists() &&
                !appUpdateInfo.fileMd5.isNullOrBlank() &&
                savedPathFile.checkMd5(appUpdateInfo.fileMd5)
            ) {
                // 提示安装
                LogUtils.info(TAG, "local file already exists, show install dialog")
                // savedPath is set only on this reuse branch and in handleWorkInfo.
                // onApkDialogConfirmed relies on this to decide between installing and
                // downloading.
                appUpdateInfo.savedPath = savedPath
                updateInfoEmitter.tryEmit(appUpdateInfo.copy())
            } else {
                // 检查wifi
                // 不存在下载后提示安装
                // 保存更新信息供下载完成后使用
                pendingUpdateInfos[appUpdateInfo.downloadUrl] = appUpdateInfo

                // Automatic background downloads start only on Wi-Fi; otherwise the user must
                // start them from the dialog.
                val hasWIFI = NetworkUtils.isWifiConnected(context)
                if (hasWIFI) {
                    LogUtils.info(TAG, "start Download: ${appUpdateInfo.downloadUrl}")
                    startDownload(
                        context,
                        UPDATE_TYPE_BACKGROUND,
                        workerType,
                        appUpdateInfo.downloadUrl,
                        appUpdateInfo.fileMd5 ?: "",
                    )
                }

                // 如果是强制更新则立即显示更新弹窗, 不论当前是否有wifi
                // 如果没有WiFi，则显示更新弹窗下载
                if (appUpdateInfo.isForceUpdate || !hasWIFI) {
                    // A forced update shows the dialog even while the background download runs.
                    // Its savedPath is still empty, so confirming starts a user-click download
                    // that replaces the background one.
                    updateInfoEmitter.tryEmit(appUpdateInfo.copy())
                }
            }
        } else {
            //取消任务和删除本地文件
            WorkManager.getInstance(Utils.getApp()).cancelUniqueWork(workerType)
            // No update, or no URL: this cancels any download in flight and deletes stale files of
            // the matching kind. Glasses cleanup removes only .bin files and app cleanup only .apk
            // files.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val deleteFiles = file.listFiles { f ->
                        extension.contains(f.extension, ignoreCase = true)
                    }
                    deleteFiles?.forEach {
                        LogUtils.info(TAG, "delete old update file: ${it.absolutePath}")
                        it.delete()
                    }
                } catch (ignore: Exception) {
                    // ignore
                }
            }
        }
    }

    /**
     * Builds the save path from the MD5, passes URL, path, MD5 and origin to DownloadWorker, and
     * enqueues it under the unique work name.
     */
    fun startDownload(
        context: Context,
        updateTpe: Int,
        workName: String,
        url: String,
        md5: String?,
    ) {
        try {
            // Cancelling first and then enqueueing with REPLACE keeps at most one download per
            // work name, so a user click supersedes a background download of the same kind.
            WorkManager.getInstance(Utils.getApp()).cancelUniqueWork(workName)
            val extension = if (workName == UPDATE_WORK_APK) "apk" else "bin"
            val file = savedDir(context)
            val savedPath = "${file}/${md5}.${extension}"
            val inputData = workDataOf(
                "url" to url,
                "savedPath" to savedPath,
                "fileMd5" to md5,
                UPDATE_TYPE to updateTpe,
            )
            // A user click may download over mobile data, while background work waits for an
            // unmetered network.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(if (updateTpe == UPDATE_TYPE_USER_CLICK) NetworkType.CONNECTED else NetworkType.UNMETERED) // wifi not cellular network
                .build()
            // If the worker asks for a retry, each attempt waits 10 seconds longer than the last
            // under the linear backoff.
            val builder = OneTimeWorkRequestBuilder<DownloadWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10L,
                    TimeUnit.SECONDS
                )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 and later the request is expedited, and it runs as normal work
                // once the expedited quota is used up.
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }
            val oneTimeWorkRequest = builder.build()
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(
                    workName,
                    ExistingWorkPolicy.REPLACE,
                    oneTimeWorkRequest
                )
        } catch (e: Exception) {
            LogUtils.error(TAG, e)
        }
    }

    /**
     * The observer is added once from init and not removed, which matches the lifetime of this
     * process-wide object.
     */
    private fun observeWorkStatus(context: Context, workName: String) {
        val workInfoLiveData = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWorkLiveData(workName)

        workInfoLiveData.observeForever { workInfos ->
            handleWorkInfo(workName, workInfos)
        }
    }

    private fun handleWorkInfo(workName: String, workInfos: List<WorkInfo>?) {
        if (workInfos.isNullOrEmpty()) return

        // Uses only the first entry. REPLACE keeps one request per name, though a replaced request
        // may still be listed.
        val workInfo = workInfos[0]

        when (workInfo.state) {
            WorkInfo.State.ENQUEUED -> {
            }

            WorkInfo.State.RUNNING -> {
                // Reads the progress value the worker publishes under the key "progress". A
                // missing key counts as 0.
                val progress = workInfo.progress.getInt("progress", 0)
                downloadProgressEmitter.tryEmit(progress)
                LogUtils.info(TAG, "$workName running, progress: $progress")
            }

            WorkInfo.State.SUCCEEDED -> {
                LogUtils.info(TAG, "$workName succeeded")
                // 触发下载进度更新
                downloadProgressEmitter.tryEmit(100)

                // These values come from the worker's output data, so the worker must echo its
                // inputs. If any of them is missing, the early return below drops the result.
                val downloadUrl = workInfo.outputData.getString("url")
                val filePath = workInfo.outputData.getString("savedPath")
                // A missing origin defaults to a user click, which makes the caller install
                // directly.
                val updateTpe = workInfo.outputData.getInt(UPDATE_TYPE, UPDATE_TYPE_USER_CLICK)
                val md5 = workInfo.outputData.getString("fileMd5")

                if (downloadUrl.isNullOrBlank() || filePath.isNullOrBlank() || md5.isNullOrBlank()) {
                    LogUtils.info(TAG, "downloadUrl or filePath is empty and return")
                    return
                }

                // 检查是否有对应的更新信息
                val appUpdateInfo = pendingUpdateInfos[downloadUrl]
                if (appUpdateInfo == null) {
                    LogUtils.info(TAG, "appUpdateInfo is empty and return")
                    return
                }

                // 在后台线程校验文件
                val savedFile = File(filePath)
                if (!savedFile.exists()) {
                    LogUtils.info(TAG, "savedFile not exists and return")
                    return
                }

                // The MD5 is checked on the IO dispatcher because observer callbacks arrive on the
                // main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    if (savedFile.checkMd5(md5)) {
                        updateInfoEmitter.tryEmit(
                            appUpdateInfo.copy(
                                savedPath = filePath,
                                installDirect = updateTpe == UPDATE_TYPE_USER_CLICK
                            )
                        )
                    } else {
                        LogUtils.info(TAG, "update file md5 not match and return")
                        // A corrupt file is deleted so the next check downloads it again instead
                        // of reusing it. The toast and dismiss run on Main because this branch is
                        // on IO.
                        savedFile.delete()
                        withContext(Dispatchers.Main) {
                            ToastUtils.showShort(XCResourceUtil.getString(R.string.update_file_verify_failed))
                            // 关闭更新提示框
                            updateDialog?.dismiss()
                        }
                    }
                }
            }

            WorkInfo.State.FAILED -> {
                val errorMessage = workInfo.outputData.getString("error")
                LogUtils.info(TAG, "$workName failed: $errorMessage")
                // 更新失败 关闭更新提示框
                lifecycleScope.launch(Dispatchers.Main) {
                    // Closing the dialog after a failure avoids leaving its progress bar stuck.
                    updateDialog?.dismiss()
                }
            }

            WorkInfo.State.BLOCKED -> {
                LogUtils.info(TAG, "$workName blocked")
            }

            WorkInfo.State.CANCELLED -> {
                LogUtils.info(TAG, "$workName cancelled")
                // 更新被取消，关闭更新提示框
                lifecycleScope.launch(Dispatchers.Main) {
                    updateDialog?.dismiss()
                }
            }
        }
    }

    /**
     * UI 相关方法实现
     */

    @SuppressLint("InflateParams", "SetTextI18n")
    fun showUpdateDialog(
        coroutineScope: CoroutineScope,
        activity: Activity,
        title: String,
        content: String,
        cancellable: Boolean = true,
        onPositiveListener: ((dialog: Dialog) -> Unit)?,
    ): Dialog {
        // Shows title, notes and a progress area, and returns the dialog so callers can store it
        // in updateDialog.
        val bottomSheetDialog = BottomSheetDialog(activity)
        val binding = DialogBottomUpdateBinding.inflate(LayoutInflater.from(activity))
        bottomSheetDialog.setContentView(binding.root)

        // 设置底部弹窗的背景
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            adjustBottomSheetBackground(binding, dialogInterface)
        }

        binding.apply {
            tvTitle.text = title
            tvContent.text = content
            // Forced updates hide the later button, and the matching setCancelable below also
            // blocks back-press and outside-tap dismissal.
            tvLater.visibility = if (cancellable) View.VISIBLE else View.GONE
            
            // 监听下载进度更新
            coroutineScope.launch(Dispatchers.Main) {
                XCUpdater.getDownloadProgressFlow().collect { progress ->
                    progressBar.setProgress(progress, true)
                    tvProgress.text = "$progress%"
                }
            }
            
            btnUpdate.setOnClickListener { view ->
                onUpdateButtonClicked(onPositiveListener, bottomSheetDialog, binding, activity, view)
            }

            tvLater.setOnClickListener { view ->
                onLaterButtonClicked(bottomSheetDialog, view)
            }
        }

        bottomSheetDialog.setCancelable(cancellable)
        bottomSheetDialog.show()
        
        return bottomSheetDialog
    }
    
    private fun adjustBottomSheetBackground(binding: DialogBottomUpdateBinding, dialogInterface: DialogInterface) {
        // The content's parent is the bottom-sheet container. Making it transparent lets the
        // inflated layout's own background show.
        val parent = binding.root.parent as? View
        if (parent != null) {
            // 设置 BottomSheetDialog 容器的背景为透明
            parent.setBackgroundResource(android.R.color.transparent)
        }
    }
    
    /**
     * The listener runs first. The button is then hidden and disabled to block repeated taps, and
     * the dialog stays open to show progress.
     */
    private fun onUpdateButtonClicked(
        onPositiveListener: ((dialog: Dialog) -> Unit)?,
        bottomSheetDialog: BottomSheetDialog,
        binding: DialogBottomUpdateBinding,
        activity: Activity,
        view: View?
    ) {
        // 执行更新，不关闭弹窗，显示进度
        onPositiveListener?.invoke(bottomSheetDialog)
        // 更新按钮状态
        binding.btnUpdate.visibility = View.INVISIBLE
        binding.btnUpdate.isEnabled = false
        // 显示进度条和进度文本
        binding.progressBar.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        // 更新后台下载按钮文本
        binding.tvLater.text = activity.getString(R.string.background_download)
    }
    
    private fun onLaterButtonClicked(bottomSheetDialog: BottomSheetDialog, view: View?) {
        // 关闭弹窗，但不停止下载
        bottomSheetDialog.dismiss()
    }
    
    /**
     * With installDirect set, as for a finished user-click download, it installs without a dialog,
     * provided needInstall is true. Otherwise it shows the dialog only if the activity passed in
     * is in the foreground.
     */
    fun handleApkUpdate(lifecycleScope: CoroutineScope, activity: Activity, updateInfo: AppUpdateInfoBean, needInstall: Boolean = true) {

        val action = {
            installDownloadedApk(updateInfo, activity)
        }

        if(updateInfo.installDirect){
            //直接安装
            if(needInstall)
                action()
            return
        }

        // 检查当前显示的activity是否是自定义的目标页面
        if (ActivityUtils.getTopActivity() != activity) {
            LogUtils.info(TAG, "activity not top and return")
            return
        }

        // Stored so that worker failure, cancellation, a bad checksum or an install can dismiss it
        // later.
        updateDialog = showUpdateDialog(
            lifecycleScope,
            activity,
            activity.getString(R.string.app_update_title),
            updateInfo.releaseNotes,
            !updateInfo.isForceUpdate,
        ) { dialog ->
            onApkDialogConfirmed(updateInfo, activity, action, dialog)
        }
    }
    
    /**
     * With a verified local file it installs right away. Otherwise it starts a user-click
     * download, whose success emits info with installDirect set, leading back through
     * handleApkUpdate to the install.
     */
    private fun onApkDialogConfirmed(
        updateInfo: AppUpdateInfoBean,
        activity: Activity,
        action: () -> Unit,
        dialog: Dialog
    ) {
        // 有本地文件的情况
        if (!updateInfo.savedPath.isNullOrBlank()) {
            action.invoke()
        } else {
            // 需要下载
            startDownload(
                activity,
                UPDATE_TYPE_USER_CLICK,
                XCUpdater.UPDATE_WORK_APK,
                updateInfo.downloadUrl,
                updateInfo.fileMd5,
            )
        }
    }
    
    /**
     * Does nothing when the glasses are disconnected or already report the latest version,
     * compared as exact strings.
     */
    fun handleGlassUpdate(lifecycleScope: CoroutineScope, activity: Activity, updateInfo: AppUpdateInfoBean) {

        if (!EllenoManager.bleClient().isConnect || EllenoManager.bleClient()
                .glassInfo.version == updateInfo.latestVersion
        ) {
            return
        }

        val action = {
            openGlassOtaIfBatteryEnough(activity, updateInfo)
        }

        if(updateInfo.installDirect){
            //直接安装
            action()
            return
        }

        //Glass不安装,直接通知是否要更新
        EllenoManager.bleClient().sendCommand(PacketCommandUtils.UpdateCommand.createUpdateNotifyPacket())

        // 检查当前显示的activity是否是传入的页面
        if (ActivityUtils.getTopActivity() != activity) {
            LogUtils.info(TAG, "activity not top and return")
            return
        }

        updateDialog = showUpdateDialog(
            lifecycleScope,
            activity,
            activity.getString(R.string.glass_update_title),
            updateInfo.releaseNotes,
            !updateInfo.isForceUpdate,
        ) { dialog ->
            onGlassDialogConfirmed(action, dialog)
        }
    }
    
    private fun onGlassDialogConfirmed(action: () -> Unit, dialog: Dialog) {
        action.invoke()
    }
    
    /**
     * 安装下载的APK文件
     * @param updateInfo 更新信息
     * @param activity 当前Activity
     */
    private fun installDownloadedApk(updateInfo: AppUpdateInfoBean, activity: Activity) {
        // Does nothing when no downloaded path is recorded.
        val filePath = updateInfo.savedPath ?: return
        
        // 关闭更新提示框
        updateDialog?.dismiss()
        
        // 安装APK
        val file = File(filePath)
        installApk(activity, file)
    }
    
    /**
     * 眼镜电量足够时跳转到眼镜升级界面，否则提示电量不足
     * @param activity 当前Activity
     * @param bean 更新信息
     */
    private fun openGlassOtaIfBatteryEnough(activity: Activity, bean: AppUpdateInfoBean) {
        // The dialog is dismissed before the battery check, so it closes even when the update is
        // refused.
        updateDialog?.dismiss()

        val batteryLevel = EllenoManager.bleClient().glassInfo.glassBatteryLevel
        LogUtils.info("glassBatteryLevel", "glassBatteryLevel   ${batteryLevel}")
        // 判断电量是否不低于20
        if (batteryLevel == -1 || batteryLevel < 20) {
            ToastUtils.showShort(XCResourceUtil.getString(R.string.power_requirements_for_update))
            return
        }
        // 跳转到眼镜升级界面
        val intent = Intent(activity, GlassOtaActivity::class.java)
        // The bean travels as an intent extra, which needs AppUpdateInfoBean to be Parcelable or
        // Serializable.
        intent.putExtra("main_item_param", bean)
        activity.startActivity(intent)
    }

    /**
     * A missing file is ignored. Otherwise it tries up to three install intents, and each fallback
     * runs only if the previous startActivity threw.
     */
    fun installApk(context: Context, file: File) {
        if (!file.exists()) return

        //创建Intent用于安装应用
        val intent = Intent(Intent.ACTION_VIEW)

        // 添加标志，确保在新任务中启动安装
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // 添加读取权限，确保安装程序能读取APK文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // 使用FileProvider获取Uri
        val apkUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            file
        )

        // The APK MIME type is what routes this view intent to the system package installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.error(TAG, "FileProvider安装失败: ${e.message}")

            // 如果FileProvider失败,尝试直接使用文件URI
            try {
                // This fallback passes a plain file URI, with no read grant because there is no
                // content URI to grant.
                val fallbackIntent = Intent(Intent.ACTION_VIEW)
                fallbackIntent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive"
                )
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(fallbackIntent)
                LogUtils.debug(TAG, "使用直接文件URI启动安装")
            } catch (e2: Exception) {
                LogUtils.error(TAG, "直接文件URI安装也失败: ${e2.message}")

                // 最后的尝试:使用INSTALL_PACKAGE
                try {
                    // The last attempt uses the dedicated install action and marks the package as
                    // not from an unknown source.
                    val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                    installIntent.setDataAndType(
                        Uri.fromFile(file),
                        "application/vnd.android.package-archive"
                    )
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                    context.startActivity(installIntent)
                    LogUtils.debug(TAG, "使用INSTALL_PACKAGE启动安装")
                } catch (e3: Exception) {
                    LogUtils.error(TAG, "所有安装方法都失败: ${e3.message}")
                    e3.printStackTrace()
                }
            }
        }
    }
}
