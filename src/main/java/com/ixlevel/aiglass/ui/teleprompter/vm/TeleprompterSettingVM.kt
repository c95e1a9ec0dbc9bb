/*
 * Copies two saved settings from local storage into the settings state when init runs, and writes
 * each switch change straight back to storage. The listeners only persist the new value and never
 * touch mState, so the state keeps its init values unless it is set somewhere else.
 */
package com.ixlevel.aiglass.ui.teleprompter.vm

import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.teleprompter.state.TeleprompterSettingUIState
import com.ixlevel.aiglass.ui.widget.TextSwitchWidget
import com.ixlevel.base_lib.manager.EllenoManager

class TeleprompterSettingVM : BaseViewModel<TeleprompterSettingUIState>() {

    val TAG = "[TeleprompterSettingVM]"

    override fun init(state: TeleprompterSettingUIState) {
        super.init(state)
        mState.useGlassMic.set(EllenoManager.localData().promptuConfig.useGlassMicInscription)
        // Reads the same setting that onReceivedMessageChanged writes through setInscriptionMode,
        // so the switch shows the stored choice when the screen opens.
        mState.receiverMessage.set(EllenoManager.localData().settingConfig.isInscriptionNormal())
    }

    val onReceivedMessageChanged = object : TextSwitchWidget.OnCheckedChangeListener {
        override fun onCheckedChanged(view: TextSwitchWidget?, isChecked: Boolean) {
            EllenoManager.localData().settingConfig.setInscriptionMode(isChecked)
        }
    }

    val onUseGlassMicChanged = object : TextSwitchWidget.OnCheckedChangeListener {
        override fun onCheckedChanged(view: TextSwitchWidget?, isChecked: Boolean) {
            EllenoManager.localData().promptuConfig.useGlassMicInscription = isChecked
        }
    }
}
