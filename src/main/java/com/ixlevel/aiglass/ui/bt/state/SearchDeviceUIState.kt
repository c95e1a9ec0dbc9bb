/*
 * Holds the observable values of the Bluetooth search screen, with search enabled, no devices and
 * the list visible at start.
 */
package com.ixlevel.aiglass.ui.bt.state

import android.bluetooth.BluetoothDevice
import android.view.View
import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.StateHolder

class SearchDeviceUIState : StateHolder(){
    // 搜索按钮是否启用
    val searchEnable = State(true)
    // 搜索按钮文字
    val searchBtnText = State(R.string.search_hint)
    // 蓝牙列表
    val devices = State<List<BluetoothDevice>>(ArrayList())
    // 连接的设备
    val connectedDeviceInfo = State("")
    // 列表是否显示
    val listVisible = State(View.VISIBLE)
}
