/*
 * Fragment that inflates the live recording layout through view binding with a plain base view
 * model, adding no behaviour beyond its base class.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.FragmentLiveRecordingBinding
import com.ixlevel.base_lib.base.ui.BaseViewBindingFragment
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

class LiveRecordingFragment :
    BaseViewBindingFragment<FragmentLiveRecordingBinding, BaseViewModel>() {
    override fun contentLayoutId(): Int {
        return R.layout.fragment_live_recording
    }

    override fun initView() {
        super.initView()
    }
}
