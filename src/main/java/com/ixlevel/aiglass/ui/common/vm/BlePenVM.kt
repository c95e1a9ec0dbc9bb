/*
 * A view model for BlePenUIState whose init only calls BaseViewModel's init, with no state or
 * behaviour of its own.
 */
package com.ixlevel.aiglass.ui.common.vm

import android.annotation.SuppressLint
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.common.state.BlePenUIState

@SuppressLint("MissingPermission")
class BlePenVM : BaseViewModel<BlePenUIState>() {

    override fun init(state: BlePenUIState) {
        super.init(state)
    }

}
