/*
 * A view model for GlassDeviceUIState whose init only calls BaseViewModel's init, adding no state
 * or behaviour of its own.
 */
package com.ixlevel.aiglass.ui.common.vm

import android.annotation.SuppressLint
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.common.state.GlassDeviceUIState

@SuppressLint("MissingPermission")
class GlassDeviceVM : BaseViewModel<GlassDeviceUIState>() {

    override fun init(state: GlassDeviceUIState) {
        super.init(state)
    }

}
