/*
 * Shows the signed-in user's avatar and name, keeps them current by collecting the shared
 * user-info flow while the fragment is started, and opens other screens from the menu rows. The
 * scan button asks for camera permission, opens the scanner, and after a successful scan and a
 * confirm in the dialog connects the pen to the scanned string with an 8-second timeout job. The
 * pen connect-state callback only acts while isConnectingFromScan is true. It ends the scan flow
 * by hiding loading, showing a toast and cancelling that job. The glass and pen callbacks are
 * registered in initView and removed in onDestroy.
 */
package com.ixlevel.aiglass.new_ui.home.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.king.camera.scan.CameraScan
import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.elleno.ble_lib.manager.BlePenBtConnectManager
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.FragmentLayoutMineBinding
import com.ixlevel.aiglass.dialog.BluePenLinkerDialog
import com.ixlevel.aiglass.new_ui.home.vm.FragMineVM
import com.ixlevel.aiglass.ui.common.ScanCodeActivity
import com.ixlevel.aiglass.utils.ImageLoader
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingFragment
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.manager.EllenoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class MineFragment:BaseViewBindingFragment<FragmentLayoutMineBinding,FragMineVM>(){

    override fun contentLayoutId(): Int = R.layout.fragment_layout_mine

    override fun initView() {
        super.initView()
        binding?.run {
            // Registered here and unregistered in onDestroy; every pen state change then reaches
            // bleConnectCallback.
            EllenoManager.blePenClient().registerConnectState(bleConnectCallback)

            // Fills the views once from the current snapshot; a null user leaves them as laid out,
            // and later edits arrive through initViewObservable.
            AppInfoManager.currentUserInfo()?.run {
                ImageLoader.loadImage(avatar,ivHeadImage)
                tvUserName.text = username
            }

            itemPlan.setOnClickListener {
                openImprovementPlan(it)
            }

            itemAbout.setOnClickListener {
                openAbout(it)
            }

            itemFeedBack.setOnClickListener {
                openFeedBack(it)
            }

            itemSafeAccount.setOnClickListener {
                openAccountSafe(it)
            }

            llUserInfo.setOnClickListener {
                openUserInfo(it)
            }

            ivScanCode.setOnClickListener {
                onScanCodeClicked(it)
            }

            EllenoManager.bleClient().registerConnectState(glassConnectCallback)
        }
    }




    override fun initViewObservable() {
        super.initViewObservable()

        //用户信息修改实时显示
        mViewModel.apply {
           val lifecycle = lifecycle
           val userInfo = AppInfoManager.userInfo
            // Runs on Main so view updates stay on the UI thread, but the scope belongs to the
            // view model, so binding may already be null and is checked on each emission.
            viewModelScope.launch (context = Dispatchers.Main) {
                // Collection pauses below STARTED and resumes on restart, and distinctUntilChanged
                // skips re-emitted equal values, so an unchanged user does not reload the avatar.
                userInfo.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .distinctUntilChanged()
                    .collect { userInfoBean ->
                        binding?.run {
                            ImageLoader.loadImage(userInfoBean?.avatar,ivHeadImage)
                            tvUserName.text = userInfoBean?.username
                        }
                    }
            }
        }

    }

    /**
     * While false, the pen callback ignores every state, so connections not started from a scan
     * change no loading state and show no toast.
     */
    var isConnectingFromScan = false

    private fun onScanCodeClicked(view: View) {
        // The scanner opens only from the granted callback.
        PermissionUtils.requestPermission(PermissionUtils.PERMISSION_CAMERA,getString(R.string.qrcode_scan_need_camera_permission)){
            //请求
            launchScanCode()
        }
    }

    private fun launchScanCode() {
        scanLauncher.launch(
            Intent(
                context,
                ScanCodeActivity::class.java
            )
        )
    }

    /**
     * Timeout job of the latest scan connection; the pen callback cancels it on connect or
     * disconnect so its delayed disconnect never runs.
     */
    var connectJob : Job? = null
    //注册扫码结果
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any non-OK result does nothing; an OK result only opens the confirm dialog, and a
        // missing intent or scan extra also ends silently.
        if (it.resultCode == Activity.RESULT_OK) {
            //扫码成功
            BluePenLinkerDialog(context as Activity,onConfirmListener ={
                val data = it.data
                if (data != null) {
                    val scanResult = data.getStringExtra(CameraScan.SCAN_RESULT)
                    if (scanResult!=null){
                        //开始连接
                        BlePenBtConnectManager.disconnect()
                        // Raised only after the disconnect call, so a disconnect reported during
                        // that call is not read as a failed scan connection.
                        isConnectingFromScan = true
                        mViewModel.postShowLoadingEvent()
                        connectJob = mViewModel.scope.launch {
                            BlePenBtConnectManager.connectBle(scanResult)
                            // If nothing cancels the job within 8000 ms, the forced disconnect
                            // below can arrive as STATE_DISCONNECT while the flag is still set,
                            // which shows the failure toast and hides loading.
                            delay(8000)
                            BlePenBtConnectManager.disconnect()
                        }
                    }
                }
            }).show()
        }
    }

    //注册眼镜的回调
    private val glassConnectCallback: (GlassBleClient.ConnectState) -> Unit = {
        onLifeStart {
            binding?.apply {
                // Reads the client's isConnect instead of the passed state, so visibility follows
                // the client's own flag.
                if (EllenoManager.bleClient().isConnect) {
                    ivScanCode.visibility = View.VISIBLE
                }else{
                    ivScanCode.visibility = View.GONE
                }
            }

        }
    }

    //注册红外笔的回调
    val bleConnectCallback: (BlePenClient.ConnectState) -> Unit = {
        if (isConnectingFromScan){
            when (it) {
                BlePenClient.ConnectState.STATE_CONNECT->{
                    // The device is saved only when the client returns one; the flag, loading and
                    // job are handled either way.
                    EllenoManager.blePenClient().getConnectDevice()?.let{ bluetoothDevice->
                        EllenoManager.localData().saveBlePenDevice(bluetoothDevice)
                    }
                    isConnectingFromScan = false
                    mViewModel.postHideLoadingEvent()

                    ToastUtils.showShort(getString(R.string.infrared_pen_connected))
                    connectJob?.cancel()
                }
                // Connecting leaves the flag and loading unchanged and waits for a final state.
                BlePenClient.ConnectState.STATE_CONNECTING->{

                }
                BlePenClient.ConnectState.STATE_DISCONNECT->{
                    // Clearing the flag makes later pen states ignored until the next scan.
                    isConnectingFromScan = false
                    ToastUtils.showShort(getString(R.string.infrared_pen_connected_fail))
                    mViewModel.postHideLoadingEvent()

                    connectJob?.cancel()
                }
            }
        }
    }

    override fun onFragmentVisiable() {
        super.onFragmentVisiable()
        // Tells the glasses the home page is showing each time this fragment becomes visible.
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_HOME)
    }

    override fun onFragmentHide() {
        super.onFragmentHide()

    }


    override fun onDestroy() {
        super.onDestroy()
        //解绑监听
        EllenoManager.bleClient().unRegisterConnectState(glassConnectCallback)
        // Removed here rather than on view destruction, so callbacks can still run while binding
        // is null, which is why they guard it.
        EllenoManager.blePenClient().unregisterConnectState(bleConnectCallback)

    }

    //关于我们
    private fun openAbout(view: View?) {
        // Each menu row navigates by a fixed router path; the clicked view is not used.
        RouterManager.navigation("http://therouter.com/activity_about_me")
    }

    //意见反馈
    private fun openFeedBack(view: View?) {
        RouterManager.navigation("http://therouter.com/activity_feed_back")
    }

    //账号与安全
    private fun openAccountSafe(view: View?) {
        RouterManager.navigation("http://therouter.com/activity_account_safe")
    }

    //用户信息
    private fun openUserInfo(view: View?) {
        RouterManager.navigation("http://therouter.com/activity_user_info")
    }

    private fun openImprovementPlan(view: View) {
        RouterManager.navigation("http://therouter.com/activity_experience_improvement_plan")
    }

    companion object

}
