/*
 * Holds a reset-finished flag as observable LiveData, starting false.
 */
package com.ixlevel.aiglass.ui.settings.state

import androidx.lifecycle.MutableLiveData
import com.ixlevel.aiglass.ui.base.StateHolder

class SettingResetUIState : StateHolder() {
    var isResetComplete = MutableLiveData<Boolean>(false)
}
