/*
 * Drives the home screen, which shows the state of the glasses and the pen and sends the user's
 * adjustments to the glasses. initView wires each widget listener to write a value into
 * EllenoManager's local settingConfig and send the matching command, then registers four callbacks
 * on the glass and pen BLE clients; onDestroy removes the same instances. Incoming device state
 * goes through onLifeStart into the update methods. When the glasses report connected,
 * updateGlassConnectUi pushes the stored config to them and mirrors it in the widgets. A coroutine
 * started in initViewObservable refreshes the weather widget's date every second.
 */
package com.ixlevel.aiglass.new_ui.home.ui

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.elleno.ble_lib.entity.BlePenInfoEntity
import com.elleno.ble_lib.entity.GlassInfoEntity
import com.elleno.ble_lib.manager.GlassBtConnectManager
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.FragmentLayoutHomeBinding
import com.ixlevel.aiglass.new_ui.home.adapter.FragHomeFuncationAdapter
import com.ixlevel.aiglass.ui.widget.BrightnessAdjustView
import com.ixlevel.aiglass.ui.widget.HomeWeatherWeight
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.WeatherUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingFragment
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import com.ixlevel.base_lib.weight.SwitchView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomeFragment : BaseViewBindingFragment<FragmentLayoutHomeBinding, BaseViewModel>() {

    companion object

    /**
     * Keeps the one-second refresh loop, so a repeated initViewObservable cancels the old loop
     * instead of running two.
     */
    private var viewObservableJob: Job? = null

    /**
     * Last unread count seen in onGlassInfo; it starts at 0, so the function item's tip is first
     * rewritten when a nonzero count arrives.
     */
    private var unreadMessageCount = 0

    private val functionAdapter by lazy {
        createFunctionAdapter()
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment reaches the CREATED state.
     */
    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEnableBluetoothResult(result)
        }

    /**
     * This callback and the three below are kept in fields so the same lambda instance is passed
     * to register and unregister; a new lambda in onDestroy would not match the registered one.
     */
    private val glassConnectCallback = { it: GlassBleClient.ConnectState ->
        onGlassConnectState(it)
    }

    private val glassInfoCallback = { it: GlassInfoEntity ->
        onGlassInfo(it)
    }

    private val blePenInfoCallback = { it: BlePenInfoEntity ->
        onBlePenInfo(it)
    }

    private val blePenConnectCallback = { it: BlePenClient.ConnectState ->
        onBlePenConnectState(it)
    }

    override fun contentLayoutId(): Int = R.layout.fragment_layout_home

    override fun initView() {
        super.initView()
        if(null != binding ) {
            binding!!.rvFunctionContian.adapter = functionAdapter
            // Function items stay disabled until a connect state update finds the glasses
            // connected.
            functionAdapter.setEnable(false)
            functionAdapter.setupRecyclerViewHeight(binding!!.rvFunctionContian)
            binding!!.bavContian.setOnBrightnessChangeListener(object :
                BrightnessAdjustView.OnBrightnessChangeListener {
                override fun canNotAdajust() {
                    ToastUtils.showShort(getString(R.string.auto_brightness_adjust_refuse_tip))
                }

                override fun onBrightChange(progress: Int) {
                    val elleno = EllenoManager
                    val config = elleno.localData().settingConfig
                    // With auto brightness on, manual slider changes are ignored here. The slider
                    // is one step ahead of the level index: progress 3 becomes getBrighLevel(2),
                    // and updateGlassConnectUi adds 1 back.
                    if(!config.brightnessAuto) {
                        config.brightnessLevel = GlassSettingConst.getBrighLevel(progress - 1)
                        elleno.command().setBrightnessLevel(config.brightnessLevel)
                    }
                }

                override fun onLockChange(isLock: Boolean) {
                    if(isLock) {
                        ToastUtils.showShort(getString(R.string.auto_brightness_adjust_on))
                    } else {
                        ToastUtils.showShort(getString(R.string.auto_brightness_adjust_off))
                    }
                    val elleno = EllenoManager
                    // The local config is updated along with the command, so the choice is resent
                    // from settingConfig on the next connect.
                    elleno.localData().settingConfig.brightnessAuto = isLock
                    elleno.command().setBrightnessAuto(isLock)
                }
            })

            binding!!.hwwContian.setOnSelectPositionListener(object :
                HomeWeatherWeight.OnSelectPositionListener {
                override fun onDistancePosition(distancePosition: Int) {
                    val elleno = EllenoManager
                    val config = elleno.localData().settingConfig
                    // The command is sent only when the position differs from the stored level, so
                    // repeated events at the same position send nothing.
                    if(config.displayDistanceLevel != distancePosition) {
                        config.displayDistanceLevel = distancePosition
                        elleno.command().setDisplayDistance(distancePosition)
                    }
                }

                override fun onHeightPosition(heightPosition: Int) {
                    LogUtils.info("[HomeFragment] ", "onHeightPosition   $heightPosition")
                    val elleno = EllenoManager
                    val config = elleno.localData().settingConfig
                    // Widget position and stored height level run in opposite directions: position
                    // 2 is stored and sent as level 4, and updateGlassConnectUi sets the widget
                    // back to 6 minus the level.
                    if(config.displayHeightLevel != (6 - heightPosition)) {
                        elleno.command().setDisplayHeight(6 - heightPosition)
                        config.displayHeightLevel = 6 - heightPosition
                    }
                }
            })

            binding!!.llBluetoothConnect.setOnClickListener { onBluetoothConnectClick(it) }

            binding!!.switchMute.setCanNotSwitchLisntener {
                showNeedConnectToast()
            }

            binding!!.switchMute.setOnSwitchListener(object : SwitchView.OnSwitchListener {
                override fun onSwitch(isSwitch: Boolean) {
                    val elleno = EllenoManager
                    // The switch is compared with the mode the glasses last reported, not with the
                    // local config, so the command and the config write happen only when the
                    // device state differs.
                    if(elleno.bleClient().glassInfo.isSlienceMode() != isSwitch) {
                        val mode = if(isSwitch) GlassSettingConst.GlassSystemMode.TYPE_SILENCE else GlassSettingConst.GlassSystemMode.TYPE_NORMAL
                        elleno.command().setGlassSystemMode(mode)
                        elleno.localData().settingConfig.arSystemMode = mode
                    }
                    // Runs whether or not a command was sent, so the weather widget always follows
                    // the stored silence setting.
                    binding?.hwwContian?.openSilenceMode(elleno.localData().settingConfig.isSilenceMode)
                }
            })

            binding!!.ivSettings.setOnClickListener { openSettings(it) }

            val homeBinding = binding!!
            // The observer uses the activity as lifecycle owner, so it lives as long as the
            // activity rather than the fragment's view; it captures a non-null copy of the
            // binding.
            WeatherUtils.weatherInfoLD.observe(mActivity) { updateWeather(homeBinding, it) }
        }


        // Registration happens even when binding is null, because these calls sit outside the
        // binding check.
        EllenoManager.bleClient().registerConnectState(glassConnectCallback)
        EllenoManager.bleClient().registerGlassInfoChange(glassInfoCallback)
        EllenoManager.blePenClient().registerInfoChange(blePenInfoCallback)
        EllenoManager.blePenClient().registerConnectState(blePenConnectCallback)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        if (null != viewObservableJob) {
            viewObservableJob!!.cancel()
        }
        // The loop runs in the view model's scope until cancelled; the safe calls skip the update
        // on any tick where the binding is gone.
        viewObservableJob = mViewModel.scope.launch {
            while (isActive) {
                binding?.hwwContian?.updateDate()
                delay(1000)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same four callback instances that initView registered, so the clients stop
        // calling into this fragment.
        EllenoManager.bleClient().unRegisterConnectState(glassConnectCallback)
        EllenoManager.bleClient().unRegisterGlassInfoChange(glassInfoCallback)
        EllenoManager.blePenClient().unregisterInfoChange(blePenInfoCallback)
        EllenoManager.blePenClient().unregisterConnectState(blePenConnectCallback)
    }

    override fun onFragmentHide() {
        super.onFragmentHide()
        // Both hiding and pausing put the weather widget into its not-settable state; it is made
        // settable again through setIsConnect in updateGlassConnectUi.
        binding?.hwwContian?.setCanNotSet()
    }

    override fun onFragmentVisiable() {
        super.onFragmentVisiable()
        // Tells the glasses that the home page is shown each time the fragment becomes visible.
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_HOME)
    }

    override fun onPause() {
        super.onPause()
        binding?.hwwContian?.setCanNotSet()
    }

    private fun createFunctionAdapter(): FragHomeFuncationAdapter {
        return FragHomeFuncationAdapter()
    }

    /**
     * When the combined scan and location permission is already held, this goes straight to
     * connectGlass. Otherwise a dialog leads to requestBlueScanPermission, which chains to the
     * location request and then to checkBluetoothAndConnect.
     */
    private fun onBluetoothConnectClick(v: View?) {
        if(mActivity != null) {
            if (PermissionUtils.hasPermission(
                    PermissionUtils.PERMISSION_BLUE_SCAN_AND_LOCATION
                )
            ) {
                connectGlass()
            } else {
                DialogUtils.showCommon(
                    getString(R.string.grad_perm_reminder),
                    getString(R.string.grad_loc_perm_or_not)
                ) { requestBlueScanPermission() }
            }
        }
    }

    private fun requestBlueScanPermission() {
        // The location request is made only from the callback passed to the scan permission
        // request, so the two prompts come one after the other.
        PermissionUtils.requestPermission(
            PermissionUtils.PERMISSION_BLUE_SCAN
        ) { requestLocationPermission() }
    }

    private fun requestLocationPermission() {
        PermissionUtils.requestPermission(
            PermissionUtils.PERMISSION_LOCATION
        ) { checkBluetoothAndConnect() }
    }

    private fun checkBluetoothAndConnect() {
        // If Bluetooth is off, the system enable prompt is launched; its result arrives in
        // onEnableBluetoothResult.
        if (GlassBtConnectManager.isEnable()) {
            connectGlass()
        } else {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    /**
     * Opens the glass connect screen through the router only when Bluetooth is on; otherwise it
     * asks the system to enable Bluetooth first.
     */
    private fun connectGlass() {
        if (GlassBtConnectManager.isEnable()) {
            RouterManager.navigation("http://therouter.com/activity_glass_connect")
        } else {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    private fun onEnableBluetoothResult(result: ActivityResult) {
        // Only RESULT_OK retries connectGlass; if the user refuses, the flow ends without a
        // message.
        if (result.resultCode == Activity.RESULT_OK) {
            connectGlass()
        }
    }

    private fun openSettings(v: View?) {
        RouterManager.navigation("http://therouter.com/activity_setting")
    }

    private fun updateWeather(homeBinding: FragmentLayoutHomeBinding, it: WeatherUtils.WeatherEntity?) {
        // Each weather emission sets the widget's temperature and icon image.
        homeBinding.hwwContian.setCurrentTemperature(it!!.tempture)
        homeBinding.hwwContian.setWeatherRecourse(it.imageRes)
    }

    /**
     * The state argument only chooses the status text; the connected flag is read from the glass
     * client. By default the status text is shown and the status container hidden, and a
     * connection swaps them.
     */
    private fun updateGlassConnectUi(it: GlassBleClient.ConnectState) {
        if(null != binding) {
            binding!!.tvBluetoothStatus.text = getConnectStr(it)
            val isConnect = EllenoManager.bleClient().isConnect
            binding!!.hwwContian.setIsConnect(isConnect)
            binding!!.bavContian.setConnect(isConnect)
            functionAdapter.setEnable(isConnect)
            // The bright and display mode group is made visible here on connect and is not hidden
            // again on disconnect.
            binding!!.rlBleStatusContain.visibility = View.INVISIBLE
            binding!!.tvBluetoothStatus.visibility = View.VISIBLE
            binding!!.switchMute.setCanNotSwitch(!isConnect)
            if (isConnect) {
                binding!!.tvBluetoothStatus.visibility = View.INVISIBLE
                binding!!.rlBleStatusContain.visibility = View.VISIBLE
                binding!!.llBrightAndDisplayMode.visibility = View.VISIBLE
                val elleno = EllenoManager
                val config = elleno.localData().settingConfig

                // On each update that finds the glasses connected, the whole stored config is
                // resent, then the widgets are set from that same config.
                elleno.command().setBrightnessAuto(config.brightnessAuto)
                elleno.command().setDisplayDistance(config.displayDistanceLevel)
                elleno.command().setDisplayHeight(config.displayHeightLevel)
                elleno.command().setGlassSystemMode(config.arSystemMode)
                elleno.command().setBrightnessLevel(config.brightnessLevel)
                binding!!.switchMute.isSwitch = config.isSilenceMode
                binding!!.bavContian.setLock(config.brightnessAuto)
                // Adds 1 to the level value to reverse the minus one in onBrightChange, so level
                // value 2 shows as progress 3.
                binding!!.bavContian.setProgress(config.brightnessLevel.value + 1)
                binding!!.hwwContian.setHeightPosition(6 - config.displayHeightLevel)
                binding!!.hwwContian.setDistancePosition(config.displayDistanceLevel)
                binding!!.hwwContian.openSilenceMode(config.isSilenceMode)
            } else {
                binding?.hwwContian?.setCanNotSet()
            }
        }
    }

    private fun showNeedConnectToast() {
        ToastUtils.showShort(XCResourceUtil.getString(R.string.need_connect_glass))
    }

    private fun onGlassConnectState(it: GlassBleClient.ConnectState) {
        onLifeStart {
            updateGlassConnectUi(it)
        }
    }

    /**
     * The when covers all three connect states, so it needs no else branch.
     */
    fun getConnectStr(connectState: GlassBleClient.ConnectState): String? {
        return when (connectState) {
            GlassBleClient.ConnectState.STATE_CONNECTING -> XCResourceUtil.getString(R.string.bluetooth_connecting)
            GlassBleClient.ConnectState.STATE_CONNECT -> XCResourceUtil.getString(R.string.connected)
            GlassBleClient.ConnectState.STATE_DISCONNECT -> XCResourceUtil.getString(R.string.not_connected)
        }
    }

    /**
     * Runs on every glass info push. A battery level of -1 is treated as unknown: the battery
     * group is hidden and the text shows "-%".
     */
    fun onGlassInfo(it: GlassInfoEntity) {
        LogUtils.info("[HomeFragment] ", "onGlassInfoCallback")
        onLifeStart {
            if(null != binding) {
                // Item 4 (smart reminder) is rebuilt only when the unread count changes. The adapter must already
                // hold at least five items, or get(4) throws.
                if(unreadMessageCount != it.messageCount) {
                    unreadMessageCount = it.messageCount
                    functionAdapter.items.get(4).funcationTip =
                        XCResourceUtil.getString(R.string.n_unread, it.messageCount)
                    
                    functionAdapter.set(4, functionAdapter.items.get(4))
                }
                binding!!.hwwContian.openSilenceMode(it.isSlienceMode())
                binding!!.hwwContian.setBatteryLevel(it.glassBatteryLevel)
                if(it.glassBatteryLevel == -1) {
                    binding!!.ivChargeStatus.visibility = View.VISIBLE
                }
                binding!!.ivChargeStatus.visibility = View.INVISIBLE
                if(it.glassCharging) {
                    binding!!.ivChargeStatus.visibility = View.VISIBLE
                }

                // 亮度自动调节开启时，亮度同步展示
                if(EllenoManager.localData().settingConfig.brightnessAuto) {
                    binding!!.bavContian.setProgress(it.brightnessLevel + 1)
                }
                if(it.glassWearState) {
                    binding!!.ivGlass.setImageResource(R.drawable.ic_glass_on)
                } else {
                    binding!!.ivGlass.setImageResource(R.drawable.ic_glass_off)
                }

                // 设置未读数
                binding!!.hwwContian.setMessageCount(it.messageCount)

                // 设置充电状态
                binding!!.hwwContian.setChargeStatus(it.glassCharging)
                // The progress bar and text get the raw level first; the -1 case below then hides
                // the group and replaces the text, while a level of 57 shows "57%" with the group
                // visible.
                binding!!.pbBluetoothBattery.progress = it.glassBatteryLevel
                binding!!.tvBluetoothBattery.text = "${it.glassBatteryLevel}%"
                binding!!.tvBluetoothName.text = "Smart Glass"
                if (it.glassBatteryLevel == -1) {
                    binding!!.llBluetoothBattery.visibility = View.INVISIBLE
                    binding!!.tvBluetoothBattery.text = "-%"
                } else {
                    binding!!.llBluetoothBattery.visibility = View.VISIBLE
                }

            }
        }
    }

    private fun onBlePenInfo(it: BlePenInfoEntity) {
        onLifeStart {
            if(null != binding) {
                // Pen battery values outside 0..100, such as -1, hide the group with GONE and set
                // the text to "-%", whereas a pen disconnect uses INVISIBLE.
                if(it.batteryLevel in 0..100) {
                    binding!!.llBlePenBattery.visibility = View.VISIBLE
                    binding!!.pbBlePenBattery.progress = it.batteryLevel
                    binding!!.tvBlePenBattery.text = "${it.batteryLevel}%"
                } else {
                    binding!!.tvBlePenBattery.text = "-%"
                    binding!!.llBlePenBattery.visibility = View.GONE
                }
            }
        }
    }

    private fun onBlePenConnectState(it: BlePenClient.ConnectState) {
        onLifeStart {
            updateBlePenConnectUi(it)
        }
    }

    private fun updateBlePenConnectUi(connectState: BlePenClient.ConnectState?) {
        // A null state, or any state other than STATE_CONNECT, counts as disconnected and hides
        // the pen battery group.
        val isConnect = connectState == BlePenClient.ConnectState.STATE_CONNECT
        if(null != binding) {
            if(isConnect) {
                binding!!.llBlePenBattery.visibility = View.VISIBLE
            } else {
                binding!!.llBlePenBattery.visibility = View.INVISIBLE
            }
        }
    }
}
