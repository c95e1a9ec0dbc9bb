/*
 * A fragment that only supplies its upload-recording layout to the base view-binding fragment,
 * using the plain BaseViewModel. Its initView adds nothing beyond the base setup.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.FragmentUploadRecordingBinding
import com.ixlevel.base_lib.base.ui.BaseViewBindingFragment
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

class UploadRecordingFragment : BaseViewBindingFragment<FragmentUploadRecordingBinding,BaseViewModel>() {

    override fun contentLayoutId(): Int {
        return R.layout.fragment_upload_recording
    }

    override fun initView() {
        super.initView()
    }

}
