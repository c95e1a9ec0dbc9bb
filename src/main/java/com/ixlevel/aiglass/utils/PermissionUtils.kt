/*
 * Gates features behind runtime permissions using the XXPermissions library. Predefined permission
 * lists are checked, optionally explained in a reminder dialog, and then requested from the top
 * activity. requestPermission either takes an immediate success path or hands off to
 * handleRequestPermission. That method attaches a lifecycle observer, so a denial made after the
 * activity was paused can be told apart from one made without a pause. Success and denial
 * callbacks run from coroutines kept in one shared job. Granted location lists push true into
 * mLocationPermissionChangeLD, which nothing here ever resets to false.
 */
package com.ixlevel.aiglass.utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.service.BluetoothService
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PermissionUtils {
    /**
     * Pending callback coroutine. Each new launch cancels the previous one, so only the latest
     * request's delayed callback can still run.
     */
    private var job: Job? = null

    // location permission livedata
    val mLocationPermissionChangeLD: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * These lists are matched elsewhere by List equality. Callers must pass these lists, or lists
     * equal to them, for the dialog, tip text, LiveData update and service start to apply.
     */
    val PERMISSIONS_STORAGE = mutableListOf<IPermission>(PermissionLists.getReadMediaImagesPermission(), PermissionLists.getReadMediaAudioPermission())

    val PERMISSION_CAMERA = mutableListOf<IPermission>(PermissionLists.getCameraPermission())
    val PERMISSION_UNKOWN_SOURCE = mutableListOf<IPermission>(PermissionLists.getRequestInstallPackagesPermission())

    val PERMISSION_RECORD_AUDIO = mutableListOf<IPermission>(PermissionLists.getRecordAudioPermission())
    val PERMISSION_LOCATION = mutableListOf<IPermission>(PermissionLists.getAccessFineLocationPermission(), PermissionLists.getAccessCoarseLocationPermission())
    val PERMISSION_BACKGROUND_LOCATION = mutableListOf<IPermission>(PermissionLists.getAccessBackgroundLocationPermission())

    val PERMISSION_NOTIFY = mutableListOf<IPermission>(PermissionLists.getPostNotificationsPermission())

    /**
     * This is the Bluetooth trio of PERMISSION_BLUE_SCAN plus both location permissions. The two
     * lists are separate keys for the reminder dialog and the tip text.
     */
    val PERMISSION_BLUE_SCAN_AND_LOCATION = mutableListOf<IPermission>(PermissionLists.getBluetoothScanPermission(), PermissionLists.getBluetoothConnectPermission(), PermissionLists.getBluetoothAdvertisePermission(), PermissionLists.getAccessFineLocationPermission(), PermissionLists.getAccessCoarseLocationPermission())

    val PERMISSION_BLUE_SCAN =
        mutableListOf<IPermission>(PermissionLists.getBluetoothScanPermission(), PermissionLists.getBluetoothConnectPermission(), PermissionLists.getBluetoothAdvertisePermission())

    /**
     * A granted PERMISSION_LOCATION posts true to the LiveData as a side effect. A missing grant
     * leaves the LiveData unchanged.
     */
    fun hasPermission(permissions: List<IPermission>): Boolean {
        val flag = XXPermissions.isGrantedPermissions(Utils.getApp(), permissions)
        if (permissions == PERMISSION_LOCATION && flag)
            mLocationPermissionChangeLD.postValue(true)
        return flag
    }

    /**
     * Checks a single permission by wrapping it in a one-element list.
     */
    fun hasPermission(permissions: IPermission): Boolean {
        val flag = XXPermissions.isGrantedPermissions(
            Utils.getApp(),
            mutableListOf(permissions)
        )
        if (permissions == PERMISSION_LOCATION && flag)
            mLocationPermissionChangeLD.postValue(true)
        return flag
    }

    /**
     * onSuccess always runs later on the main thread, never inside this call. onFail fires only
     * from the reminder dialog's cancel or from a denial after a pause. Nothing is called when
     * there is no top activity or when only part of the list is granted.
     */
    fun requestPermission(
        permissions: List<IPermission>,
        requestTitle: String? = null,
        onFail: (() -> Unit)? = null,
        onSuccess: () -> Unit
    ) {
        var requestTitle = requestTitle
        // Cleared so that a flag left over from an earlier request cannot carry over.
        returnedFromBackground = false
        // 获取当前的顶部activity
        var activity = ActivityUtils.getTopActivity()
        // With no top activity the request is dropped and neither callback runs.
        if (activity == null)
            return

        // 如果没有请求文案，则使用默认文案
        requestTitle = if (requestTitle.isNullOrEmpty()) getPermissionTip(permissions) else requestTitle
        // When everything is already granted, no request is shown. Success is still posted through
        // the shared job, so it runs after this method returns.
        if (XXPermissions.isGrantedPermissions(activity, permissions)) {
            job?.cancel()
            job = MainScope().launch {
                if (permissions == PERMISSION_LOCATION)
                    mLocationPermissionChangeLD.postValue(true)
                onSuccess.invoke()
            }
            // 如果是录音权限，则开启后台服务
            if (PERMISSION_RECORD_AUDIO == permissions){
                // Here the service starts at once, whereas after a fresh grant it starts only
                // after the 100 ms and 500 ms delays.
                BluetoothService.startService()
            }
            return
        } else {
            // 需要提醒的权限，先弹窗说明
            if (needsReminderDialog(permissions)) {
                val title = XCResourceUtil.getString(R.string.grad_perm_reminder)
                // Declining through the cancel button reports failure; the trailing action goes on to the
                // system request.
                DialogUtils.showCommon(
                    title,
                    requestTitle!!,
                    onCancelListener = {
                        onFail?.invoke()
                    }) {
                    // The cast requires the top activity to be a ComponentActivity, because its
                    // lifecycle gets observed.
                    handleRequestPermission(activity as ComponentActivity, permissions, requestTitle!!, onFail, onSuccess)
                }
            } else {
                LogUtils.info("XXPermissions","  handleRequestPermission   $permissions")
                handleRequestPermission(activity as ComponentActivity, permissions, requestTitle!!, onFail, onSuccess)
            }
        }
    }

    /**
     * Time of the last onPause seen by lifecycleObserver, in epoch milliseconds.
     */
    private var lastPauseTime = System.currentTimeMillis()

    /**
     * Set on resume when more than 80 ms passed since the last pause. onDenied reads it to choose
     * between the failure callback and the settings page.
     */
    private var returnedFromBackground = false

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            LogUtils.info("XXPermissions  ", "onPause")
            lastPauseTime = System.currentTimeMillis()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            LogUtils.info("XXPermissions  ", "onResume")
            // Example: paused at 10,000 ms and resumed at 10,050 gives 50, so false. Resumed at
            // 10,200 gives 200, so true.
            returnedFromBackground = System.currentTimeMillis() - lastPauseTime > 80
        }
    }

    private fun handleRequestPermission(
        activity: ComponentActivity,
        permission: List<IPermission>,
        requestTitle: String,
        callback: (() -> Unit)? = null,
        onSuccess: () -> Unit
    ) {
        // 核心权限申请类
        val permissions = XXPermissions.with(activity)
        // The observer is removed again in both onGranted and onDenied.
        activity.lifecycle.addObserver(lifecycleObserver)
        // addObserver replays onResume on a resumed activity; only a real pause and resume count.
        returnedFromBackground = false
        // 多个权限申请，调用 permissions() 方法，传入列表即可
        permissions.permissions(permission)
        permissions.request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<IPermission>, allGranted: Boolean) {
                activity.lifecycle.removeObserver(lifecycleObserver)
                // A partial grant returns without calling onSuccess or the failure callback.
                if (!allGranted)
                    return
                job?.cancel()
                job = MainScope().launch {
                    delay(100)
                    // This compares the granted list passed to onGranted, which shadows the outer
                    // permission parameter.
                    if (permissions == PERMISSION_LOCATION)
                        mLocationPermissionChangeLD.postValue(true)
                    onSuccess.invoke()
                    // 如果是录音权限，则开启后台服务
                    if (PERMISSION_RECORD_AUDIO == permissions){
                        LogUtils.info("XXPermissions  ", "PERMISSION_RECORD_AUDIO   $allGranted")
                        delay(500)
                        BluetoothService.startService()
                    }
                }
                LogUtils.info("XXPermissions  ", "allGranted   $allGranted")
            }

            override fun onDenied(permissions: List<IPermission>, doNotAskAgain: Boolean) {
                activity.lifecycle.removeObserver(lifecycleObserver)
                LogUtils.info("XXPermissions ", "onDenied   $permissions")
                job?.cancel()
                job = MainScope().launch {
                    delay(100)
                    // If the activity was paused and resumed more than 80 ms apart during the
                    // request, the denial goes to the caller's callback. Otherwise the user is
                    // sent to the app's permission settings through XXPermissions, and the
                    // callback is not invoked.
                    if (returnedFromBackground)
                        callback?.invoke()
                    else
                        XXPermissions.startPermissionActivity(activity, permission)
                }
            }
        })
    }

    /**
     * PERMISSION_BLUE_SCAN and PERMISSION_UNKOWN_SOURCE skip this dialog and go straight to the
     * system request.
     */
    private fun needsReminderDialog(permission: List<IPermission>): Boolean {
        return PERMISSION_NOTIFY == permission
                || PERMISSIONS_STORAGE == permission
                || PERMISSION_LOCATION == permission
                || PERMISSION_CAMERA == permission
                || PERMISSION_RECORD_AUDIO == permission
                || PERMISSION_BLUE_SCAN_AND_LOCATION == permission || PERMISSION_BACKGROUND_LOCATION == permission
    }

    /**
     * Lists without a tip get an empty string, not null. This includes
     * PERMISSION_BACKGROUND_LOCATION, which still gets the reminder dialog.
     */
    private fun getPermissionTip(permission: List<IPermission>?): String? {
        return when (permission) {
            PERMISSION_NOTIFY -> {
                XCResourceUtil.getString(R.string.permission_grant_notification_tip)
            }
            PERMISSION_BLUE_SCAN -> {
                XCResourceUtil.getString(R.string.permission_grant_accessory_device_tip)
            }
            PERMISSION_LOCATION -> {
                return XCResourceUtil.getString(R.string.permission_grant_location_tip)
            }
            PERMISSION_RECORD_AUDIO -> {
                return XCResourceUtil.getString(R.string.permission_grant_record_tip)
            }
            PERMISSION_CAMERA -> {
                return XCResourceUtil.getString(R.string.permission_grant_camera_tip)
            }
            PERMISSIONS_STORAGE -> {
                return XCResourceUtil.getString(R.string.permission_grant_album_tip)
            }
            PERMISSION_BLUE_SCAN_AND_LOCATION -> {
                return XCResourceUtil.getString(R.string.permission_grant_location_bt_tip)
            }
            else -> ""
        }
    }

}
