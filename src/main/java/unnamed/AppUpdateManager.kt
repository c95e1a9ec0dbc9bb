/*
 * Runs the in-app update flow: checkUpdate asks the remote API whether a newer version exists for
 * the installed version name, showUpdateDialog shows the result, and the dialog's update button
 * calls downloadAndInstall, which queues the APK with the system DownloadManager. An observer on
 * the main looper re-reads that download's row on each change, pushes percentage progress into the
 * dialog and, on success, calls installApk, which finds the file and starts an installer intent.
 * The object keeps shared state across these calls: the dialog, the download manager and id, and
 * the isUpdateing flag. installApk reads the manager and id, so downloadAndInstall must have run
 * first.
 */
package unnamed

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean
import com.ixlevel.aiglass.ui.common.dialog.AppUpdateDialog
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.net.utils.ext.createParams
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * App更新管理类
 * 用于处理应用更新相关的功能，包括检查更新、下载和安装新版本
 */
object AppUpdateManager {
    /**
     * Obtained once when the object is first used; it supplies the download service, the strings
     * and the file locations for every later call.
     */
    private val app: Application= Utils.getApp()

    private  var updateEnabled = true
    // 远程API实例，首次使用时创建
    private val remoteApi by lazy { AppRemoteAPi() }

    // 下载ID，用于下载管理器跟踪下载任务
    private  var downloadId: Long = -1

    // 下载管理器实例
    private lateinit var mDownloadManager: DownloadManager
    /**
     * 安全取消内容观察者的注册
     * 防止因观察者未注册而导致的异常
     */
    private  fun unregisterDownloadObserver(context: Context,o:ContentObserver) {
        // Used by the 30-minute timeout, which can fire after the success or failure branch has
        // already unregistered the same observer; any exception is logged and never rethrown.
        try {
            context.contentResolver.unregisterContentObserver(o)
        } catch (e: Exception) {
            // 忽略取消监听时可能出现的异常
            LogUtils.error("AppUpdateManager", "取消监听失败: ${e.message}")
        }
    }

    // 更新进度对话框实例
    private  var currentDialog: AppUpdateDialog? = null
    // 标记更新是否正在进行中，防止重复下载
    var isUpdateing = false


    /**
     * 判断更新是否可以被关闭
     * @param updateInfo 更新信息对象
     * @return 如果是强制更新则返回false，否则返回true
     */
    private fun isDismissable(updateInfo: AppUpdateInfoBean): Boolean {
        // Force updates return false, so every close path guarded by this (enqueue failure,
        // download success or failure) leaves the dialog on screen.
        return !updateInfo.isForceUpdate
    }


    /**
     * 检查是否有新版本
     * @return 返回新版本信息，如果没有新版本则返回null
     */
     suspend fun checkUpdate(): AppUpdateInfoBean? = withContext(Dispatchers.IO) {
        val map = createParams()
        // The request sends the installed version name under currentVersion, added to the base
        // parameters from createParams.
        map["currentVersion"] = AppUtils.getAppVersionName()
        // Runs on the IO dispatcher because of the surrounding withContext.
        val resource = remoteApi.checkUpdate(map)
        if (resource.isSuccess()) {
            // A successful response must carry data; the !! throws to the caller if it does not.
            return@withContext resource.data!!
        }
        // Any non-success response gives null, the same result as having no update.
        return@withContext null
    }
    /**
     * Runs the Retrofit call synchronously on the calling thread; it returns null when execute
     * throws, and Retrofit's body() is also null for non-2xx responses.
     */
    private suspend fun <T> Call<T>.executeSafely(): T? {
        return try {
            this.execute().body()
        } catch (e: Exception) {
            // 记录异常信息
            LogUtils.error("NetworkRequest", "Request failed: ${e.message}")
            null
        }
    }

    /**
     * 关闭当前显示的更新对话框
     */
    fun dismissUpdateDialog() {
        // Does nothing when no dialog exists; the reference is kept, not cleared.
        currentDialog?.dismiss()
    }

    /**
     * 下载并安装新版本
     * @param updateInfo 更新信息对象，包含下载链接等信息
     */
    fun downloadAndInstall(updateInfo: AppUpdateInfoBean) {
        // Re-entry guard: a second tap while a download is in progress returns at once; the flag
        // is cleared by the enqueue catch or by the observer's success or failure branch.
        if (isUpdateing) return
        isUpdateing = true

        try {
            // Resets the dialog's progress to 0 before the new download starts.
            currentDialog?.updateProgress(0)

            // Stored in the field because installApk reads it later, outside this call.
            mDownloadManager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            LogUtils.info("AppUpdateManager",  "downloadAndInstall   ${updateInfo.downloadUrl}")

            // The destination is a fixed name, app_update.apk, in the app's external Downloads
            // folder; installApk's fallback at the end of its lookup builds the same path.
            val request = DownloadManager.Request(Uri.parse(updateInfo.downloadUrl)).apply {
                // 设置下载标题和描述
                setTitle(app.getString(R.string.app_update_download_title))
                setDescription(app.getString(R.string.app_update_download_desc))
                // 下载过程中不显示系统通知
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                // 将下载文件保存到外部存储目录
                setDestinationInExternalFilesDir(
                    Utils.getApp(),
                    Environment.DIRECTORY_DOWNLOADS,
                    "app_update.apk"
                )
                // 允许通过移动网络和WiFi下载
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                // 禁止在漫游网络下下载，避免产生额外费用
                setAllowedOverRoaming(false)
            }

            // The id is kept in the field for installApk and also passed to the observer to filter
            // its query.
            downloadId = mDownloadManager.enqueue(request)
            // 监听下载
            monitorDownloadProgress(app,mDownloadManager, downloadId, updateInfo)

        } catch (e: Exception) {
            // Failures from the service lookup, URI parsing or enqueue land here; the flag is
            // reset so the user can tap update again.
            LogUtils.error("AppUpdateManager",  "下载失败: ${e.message}")
            ToastUtils.show( "下载失败，原因: ${e.message}")

            if (isDismissable(updateInfo)) {
                dismissUpdateDialog()
            }
            isUpdateing = false
        }
    }
    /**
     * 监听下载进度变化
     * @param downloadManager 下载管理器实例
     * @param downloadId 下载任务ID
     */
    private fun monitorDownloadProgress(context:Context,downloadManager: DownloadManager, downloadId: Long,updateInfo: AppUpdateInfoBean) {
        // Observer callbacks run on the main thread, so dialog updates happen on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // Every notification re-queries only this download's row, so changes to other
                // downloads under the same URI read nothing new.
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor = downloadManager.query(query)

                // If the row is gone the cursor is empty and nothing happens, but it is still
                // closed below.
                if (cursor.moveToFirst()) {
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    val bytesSoFar = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val totalSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))

                    when (status) {
                        DownloadManager.STATUS_RUNNING -> {
                            if (totalSize > 0) {
                                // Long math multiplies first, e.g. 3,500,000 of 10,000,000 bytes
                                // gives 350,000,000 / 10,000,000 = 35; the totalSize > 0 check
                                // skips updates while the size is still unknown.
                                val progress = (bytesSoFar * 100 / totalSize).toInt()
                                currentDialog?.updateProgress(progress)
                                LogUtils.debug("AppUpdateManager",  "下载进度: $progress%")
                            }
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            currentDialog?.onDownloadComplete()
                            LogUtils.debug("AppUpdateManager",  "下载完成")
                            // Unregistered before installing so later notifications for the
                            // finished row cannot start the install again.
                            context.contentResolver.unregisterContentObserver(this)
                            // installApk uses the object's downloadId and mDownloadManager fields,
                            // not the values captured by this observer.
                            installApk(context)
                            if (isDismissable(updateInfo)) {
                                dismissUpdateDialog()
                            }
                            isUpdateing = false
                        }
                        DownloadManager.STATUS_FAILED -> {
                            // 下载失败处理
                            val reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                            LogUtils.error("AppUpdateManager", "下载失败，原因: $reason")
                            context.contentResolver.unregisterContentObserver(this)
                            ToastUtils.show("下载失败，原因: $reason")
                            if (isDismissable(updateInfo)) {
                                dismissUpdateDialog()
                            }
                            isUpdateing = false
                        }
                        DownloadManager.STATUS_PAUSED -> {
                            LogUtils.debug("AppUpdateManager",  "下载暂停")
                        }
                        DownloadManager.STATUS_PENDING -> {
                            LogUtils.debug("AppUpdateManager",  "下载等待中")
                        }
                    }
                }
                // Closed on every path, including an empty result.
                cursor.close()
            }
        }

        // 注册内容观察者监听下载状态变化
        context.contentResolver.registerContentObserver(
            Uri.parse("content://downloads/my_downloads"),
            true,
            observer
        )

        // 设置超时保护，30分钟后自动取消监听
        Handler(Looper.getMainLooper()).postDelayed({
            // Fires after 30 × 60 × 1000 = 1,800,000 ms; after that, progress and completion of a
            // still-running download no longer reach the dialog or the installer.
            unregisterDownloadObserver(context,observer)
        }, 30 * 60 * 1000) // 30分钟超时
    }

    /**
     * 安装下载好的APK文件
     * @param context 应用上下文，用于启动安装界面
     */
    fun installApk(context: Context) {
        try {
            // Relies on downloadAndInstall having set both fields.
            val uri = mDownloadManager.getUriForDownloadedFile(downloadId)
            if (uri == null) {
                LogUtils.error("AppUpdateManager", "下载文件URI为空")
                // Without a URI the method returns without starting any installer.
                return
            }

            LogUtils.debug("AppUpdateManager", "下载文件URI: $uri")

            // 尝试从content URI获取文件路径
            val apkFile = when {
                // 如果URI是file协议，直接获取路径
                uri.scheme == "file" -> File(uri.path ?: "")
                // 如果URI是content协议，尝试查询实际文件路径
                uri.scheme == "content" -> {
                    // 方法1: 尝试查询content provider获取文件路径
                    try {
                        // Asks the provider for the _data column, which holds a file path only
                        // when the provider exposes it; a missing column, empty cursor or
                        // exception gives null and leads to the fallback.
                        val cursor = context.contentResolver.query(uri, null, null, null, null)
                        cursor?.use {
                            if (it.moveToFirst()) {
                                val columnIndex = it.getColumnIndex("_data")
                                if (columnIndex != -1) {
                                    val filePath = it.getString(columnIndex)
                                    if (filePath != null) File(filePath) else null
                                } else null
                            } else null
                        }
                    } catch (e: Exception) {
                        LogUtils.error("AppUpdateManager", "获取content URI路径失败: ${e.message}")
                        null
                    }
                } else -> null
            }.takeIf { it?.exists() == true } ?: run {
                // 方法2: 尝试直接从下载目录获取文件
                val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                // Fallback used when the URI gave no existing file; the name must match the
                // download destination.
                val file = File(downloadDir, "app_update.apk")
                LogUtils.debug("AppUpdateManager", "尝试从下载目录获取文件: ${file.absolutePath}")
                file
            }

            // The fallback may not exist either, in which case nothing is installed.
            if (!apkFile.exists()) {
                LogUtils.error("AppUpdateManager", "下载文件不存在")
                return
            }

            LogUtils.debug("AppUpdateManager", "找到APK文件: ${apkFile.absolutePath}, 大小: ${apkFile.length()} bytes")

            // 尝试多种安装方法
            try {
                // 方法1: 使用FileProvider安装
                val install = Intent(Intent.ACTION_VIEW)
                // The authority is the package name plus ".provider"; it must match a FileProvider
                // declared in the manifest whose paths cover this file, otherwise getUriForFile
                // throws and the file-URI attempt follows.
                val apkUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    apkFile
                )

                install.setDataAndType(apkUri, "application/vnd.android.package-archive")
                // Lets the installer read the content URI without holding its own permission.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Needed because the context may not be an Activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(install)
                LogUtils.debug("AppUpdateManager", "使用FileProvider启动安装")
            } catch (e: Exception) {
                LogUtils.error("AppUpdateManager", "FileProvider安装失败: ${e.message}")

                // 方法2: 尝试直接使用file URI安装
                try {
                    val install = Intent(Intent.ACTION_VIEW)
                    // On Android 7.0 and later, handing a file URI to another app throws
                    // FileUriExposedException, which passes control to the third attempt.
                    install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(install)
                    LogUtils.debug("AppUpdateManager", "使用直接文件URI启动安装")
                } catch (e2: Exception) {
                    LogUtils.error("AppUpdateManager", "直接文件URI安装也失败: ${e2.message}")

                    // 方法3: 尝试使用INSTALL_PACKAGE action
                    try {
                        val install = Intent(Intent.ACTION_INSTALL_PACKAGE)
                        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Marks the install as not from an unknown source, for installers that
                        // honour this extra.
                        install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                        context.startActivity(install)
                        LogUtils.debug("AppUpdateManager", "使用INSTALL_PACKAGE启动安装")
                    } catch (e3: Exception) {
                        LogUtils.error("AppUpdateManager", "所有安装方法都失败: ${e3.message}")
                        e3.printStackTrace()
                    }
                }
            }

            // Logged even when all three attempts failed, because the inner catches swallow their
            // exceptions.
            LogUtils.debug("AppUpdateManager", "APK安装Intent已启动")
        } catch (e: Exception) {
            // Catches failures before the install attempts, such as the URI lookup or file checks.
            LogUtils.error("AppUpdateManager", "安装APK失败: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 显示更新对话框
     * @param context 应用上下文，用于创建对话框
     * @param updateInfo 更新信息对象，包含版本信息、描述等
     */
    fun showUpdateDialog(context: Context, updateInfo: AppUpdateInfoBean) {
        // 如果已有对话框正在显示，先关闭它
        currentDialog?.dismiss()

        // Ties the dialog's buttons back to this manager: update starts the download, later only
        // closes the dialog.
        val dialogListener = object : AppUpdateDialog.OnUpdateClickListener {
            override fun onUpdateClick() {
                downloadAndInstall(updateInfo)
            }

            override fun onLaterClick() {
                dismissUpdateDialog()
            }



        }

        // Replaces the reference; the earlier dialog was dismissed just above.
        currentDialog = AppUpdateDialog(context, updateInfo, dialogListener)
        currentDialog?.show()
    }



}
