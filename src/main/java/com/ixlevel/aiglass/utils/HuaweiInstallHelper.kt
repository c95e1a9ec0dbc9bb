/*
 * Starts installation of an APK file after checking that it exists and opens as a zip holding both
 * AndroidManifest.xml and resources.arsc. installApkForHuawei is the only public method. On
 * devices matched by isHuaweiDevice it copies the APK into filesDir/huawei_temp and opens the copy
 * through installViaPackageInstaller. Elsewhere, or when the copy fails, it passes the original
 * file to installViaFileProvider. The private install methods hand off to one another according to
 * the exception type startActivity throws, ending in a manual-install dialog or a Toast.
 */
package com.ixlevel.aiglass.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipFile

/**
 * Holds only the Context, which supplies filesDir, the package name for FileProvider authorities,
 * startActivity and Toasts.
 */
class HuaweiInstallHelper(private val context: Context) {

    companion object {
        const val REQUEST_CODE_INSTALL = 10001
        /**
         * Directory name under the app's private filesDir for the copies; FileProvider can only
         * build a content Uri for them if the authority's configured paths include it.
         */
        const val HUAWEI_FOLDER = "huawei_temp"
    }

    /**
     * 将APK文件复制到应用内的huawei_temp临时目录
     */
    private fun copyApkToHuaweiTemp(sourceFile: File): File? {
        return try {
            val huaweiTempDir = File(context.filesDir, HUAWEI_FOLDER)
            // If mkdirs fails, opening the output stream below throws, and the catch returns null.
            if (!huaweiTempDir.exists()) {
                huaweiTempDir.mkdirs()
            }

            // Naming by currentTimeMillis gives each call its own file, e.g. update_<millis>.apk;
            // this class never deletes older copies.
            val targetFile = File(huaweiTempDir, "update_${System.currentTimeMillis()}.apk")

            // use closes both streams even when copyTo throws; the exception then reaches the
            // catch and the method returns null.
            FileInputStream(sourceFile).use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            }

            // 设置文件权限，确保系统可以读取
            targetFile.setReadable(true, false)

            targetFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取APK文件的Uri（使用华为专用Provider）
     */
    private fun getApkUri(apkFile: File): Uri {
        // getUriForFile throws when the .huaweiprovider authority is not declared or its paths do
        // not cover the file; if the .provider fallback also throws, the exception escapes to the
        // generic catch in installViaPackageInstaller.
        return try {
            // 首先尝试使用华为专用的Provider
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.huaweiprovider",
                apkFile
            )
        } catch (e: Exception) {
            // 如果华为专用Provider不存在，使用标准Provider
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                apkFile
            )
        }
    }

    /**
     * 华为设备专用安装方法
     */
    fun installApkForHuawei(apkFile: File) {
        if (!apkFile.exists() || !apkFile.isFile) {
            showToast("APK文件不存在")
            return
        }

        // 检查APK文件是否有效
        if (!isValidApk(apkFile)) {
            showToast("APK文件损坏或不完整")
            return
        }

        // 检查是否是华为设备
        if (isHuaweiDevice()) {
            // 先复制到专用目录
            val copiedFile = copyApkToHuaweiTemp(apkFile)
            if (copiedFile != null) {
                // The copy, not the original, is what the installer intent points at, so the
                // FileProvider authority that getApkUri picks has to cover huawei_temp.
                installViaPackageInstaller(copiedFile)
            } else {
                // 如果复制失败，尝试直接安装
                installViaFileProvider(apkFile)
            }
        } else {
            // 非华为设备使用普通安装方式
            installViaFileProvider(apkFile)
        }
    }

    /**
     * 判断是否是华为设备
     */
    private fun isHuaweiDevice(): Boolean {
        // True as soon as one of five case-insensitive checks matches: exact equality for
        // MANUFACTURER and BRAND, substring search for MODEL (two strings) and DEVICE.
        return Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) ||
                Build.BRAND.equals("HUAWEI", ignoreCase = true) ||
                Build.MODEL.contains("huawei", ignoreCase = true) ||
                Build.MODEL.contains("honor", ignoreCase = true) ||
                Build.DEVICE.contains("huawei", ignoreCase = true)
    }

    /**
     * 方式1：通过PackageInstaller安装
     */
    private fun installViaPackageInstaller(apkFile: File) {
        try {
            // getApkUri runs inside the try, so a provider lookup failure ends in the generic
            // catch's Toast rather than escaping to the caller.
            val apkUri = getApkUri(apkFile)

            // The only caller reaches this method when isHuaweiDevice is true, so the conditional
            // block inside always applies.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // 关键：设置MIME类型为APK文件的标准类型
                setDataAndType(apkUri, "application/vnd.android.package-archive")

                // 华为设备特殊处理
                if (isHuaweiDevice()) {
                    // 授予对APK文件的读取权限，这是访问和安装APK必须的
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // 标记为非未知来源的安装请求
                    putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)
                    // 要求系统返回安装结果，而不是直接在系统界面处理完成就忽略
                    putExtra("android.intent.extra.RETURN_RESULT", true)

                    // 指定使用系统包安装程序的安装界面Activity
                    try {
                        // With an explicit component, startActivity throws
                        // ActivityNotFoundException when that activity is not installed, which
                        // sends control to installViaFileManager below.
                        component = android.content.ComponentName(
                            "com.android.packageinstaller",
                            "com.android.packageinstaller.PackageInstallerActivity"
                        )
                    } catch (e: Exception) {
                        // 如果指定组件失败，保持默认Intent
                    }
                }
            }

            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The catches are tried in order: ActivityNotFoundException goes to the file-manager
            // route and SecurityException to ACTION_INSTALL_PACKAGE; both must stay above the
            // Exception catch, which would otherwise take them.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 如果PackageInstaller找不到，尝试通过文件管理器打开
            installViaFileManager(apkFile)
        } catch (e: SecurityException) {
            // 权限问题，尝试其他方式
            installViaInstallPackageAction(apkFile)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("安装失败: ${e.message}")
        }
    }

    /**
     * 方式2：通过文件管理器安装
     */
    private fun installViaFileManager(apkFile: File) {
        try {
            // 用华为文件管理器打开APK文件
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    Uri.parse("file://${apkFile.absolutePath}"),
                    "application/vnd.android.package-archive"
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // 华为文件管理器
                component = android.content.ComponentName(
                    "com.huawei.filemanager",
                    "com.huawei.filemanager.activity.FileManagerActivity"
                )
            }
            // Any exception here, including a missing file-manager activity, falls through to a
            // second ACTION_VIEW with no component, so the system picks a handler.
            context.startActivity(intent)
        } catch (e: Exception) {
            // 如果华为文件管理器不可用，尝试通用文件管理器
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        Uri.parse("content://${apkFile.absolutePath}"),
                        "application/vnd.android.package-archive"
                    )
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e2: Exception) {
                // 如果都失败了，提示用户手动安装
                showManualInstallDialog(apkFile)
            }
        }
    }

    /**
     * 方式3：通过InstallPackage Action安装
     */
    private fun installViaInstallPackageAction(apkFile: File) {
        try {
            // Uses only the .provider authority, unlike getApkUri; this method is reached with the
            // huawei_temp copy, so that authority must cover filesDir.
            val apkUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                apkFile
            )

            val intent = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
                data = apkUri
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // 为各包安装器授予读取权限
                val packageInstallers = listOf(
                    "com.android.packageinstaller",
                    "com.google.android.packageinstaller",
                    "com.huawei.packageinstaller",
                    "com.huawei.android.packageinstaller"
                )

                // Grants run inside apply, before startActivity, and name each installer package
                // directly instead of relying on the flag reaching whichever app resolves the
                // intent; an exception from any grant skips startActivity and ends in the Toast.
                packageInstallers.forEach { packageName ->
                    context.grantUriPermission(
                        packageName,
                        apkUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("权限授权失败: ${e.message}")
        }
    }

    /**
     * 方式4：通过FileProvider直接安装（备用方案）
     */
    private fun installViaFileProvider(apkFile: File) {
        try {
            // Used for devices not matched by isHuaweiDevice and after a failed copy; the
            // resolving installer gets read access through FLAG_GRANT_READ_URI_PERMISSION, and a
            // getUriForFile failure lands in the catch.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setDataAndType(
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.provider",
                        apkFile
                    ),
                    "application/vnd.android.package-archive"
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("安装失败: ${e.message}")
        }
    }

    /**
     * 显示手动安装对话框
     */
    private fun showManualInstallDialog(apkFile: File) {
        // The dialog needs an Activity context. Without one, a toast with the file location is
        // shown instead.
        val activity = context as? Activity ?: run {
            showToast("自动安装失败，请手动安装：${apkFile.absolutePath}")
            return
        }

        AlertDialog.Builder(activity).apply {
            setTitle("安装引导")
            // trimIndent removes the common indentation and the leading and trailing blank lines,
            // leaving the numbered steps with the file name and parent directory filled in.
            setMessage("""
                自动安装失败，请手动安装：
                
                1. 打开「文件管理」应用
                2. 找到文件：${apkFile.name}
                3. 点击文件进行安装
                
                文件位置：${apkFile.parent}
            """.trimIndent())
            setPositiveButton("确定") { _, _ ->
                // 尝试打开文件管理器
                openDirectory(apkFile.parentFile)
            }
            setNegativeButton("取消", null)
            show()
        }
    }

    /**
     * 打开目录
     */
    private fun openDirectory(directory: File?) {
        // parentFile is null for a path with no parent directory, so nothing is opened.
        if (directory == null) return

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(
                Uri.fromFile(directory),
                "resource/folder"
            )
        }

        // If no activity handles the folder MIME type, startActivity throws and the catch retries
        // with the directory URI alone and no type; a second failure ends in a Toast.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // 如果无法按文件夹类型打开，改用file URI打开
            val uri = Uri.parse("file://${directory.absolutePath}")
            val fileIntent = Intent(Intent.ACTION_VIEW).apply {
                setData(uri)
            }
            try {
                context.startActivity(fileIntent)
            } catch (e2: Exception) {
                showToast("无法打开文件目录")
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * 检查APK文件是否有效
     */
    private fun isValidApk(apkFile: File): Boolean {
        // An empty file is rejected before opening; ZipFile throws for anything that is not a
        // readable zip, and the catch then returns false.
        return try {
            // 检查文件大小
            if (apkFile.length() == 0L) return false

            // 检查是否是有效的ZIP/APK文件
            val zipFile = ZipFile(apkFile)
            val entries = zipFile.entries()

            var hasManifest = false
            var hasResources = false

            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                // Names must match exactly, so only entries at the archive root count; e.g. an
                // archive whose only manifest is res/AndroidManifest.xml fails.
                when (entry.name) {
                    "AndroidManifest.xml" -> hasManifest = true
                    "resources.arsc" -> hasResources = true
                }
            }

            zipFile.close()

            hasManifest && hasResources
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
