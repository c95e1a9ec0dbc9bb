/*
 * Holds the pen's connection details for display, starting from a default BlePenBean, and sets the
 * shared page title to the device-info string.
 */
package com.ixlevel.aiglass.ui.common.state

import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.bean.BlePenBean
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class BlePenUIState : StateHolder() {
     val connectState = State(BlePenBean())


     init {
          commonTitleBean.get()?.title = XCResourceUtil.getString(R.string.device_info)
     }
}
