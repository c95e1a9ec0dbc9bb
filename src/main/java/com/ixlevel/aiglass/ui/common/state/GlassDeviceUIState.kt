/*
 * Holds the connected glasses' details, starting from a default DeviceInfoBean, and sets the
 * shared page title to the device-info string.
 */
package com.ixlevel.aiglass.ui.common.state

import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.bean.DeviceInfoBean
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class GlassDeviceUIState : StateHolder() {
     val connectState = State(DeviceInfoBean())


     init {
          commonTitleBean.get()?.title = XCResourceUtil.getString(R.string.device_info)
     }
}
