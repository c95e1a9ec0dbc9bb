/*
 * Lets the user pick an audio file and hands its name, size and input stream to the view model for
 * upload. It then watches the view model's upload result and sends each new non-null result to the
 * voice record model as an LLM chat request. Control runs from the link click, through
 * openFilePicker and the picker result callback, into uploadVoice. The result comes back as a flow
 * collected in initViewObservable. The voice model's callback shows the shared loading state when
 * a request starts and hides it when the request ends.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ars.voice_record.voice.DaoBaoVoiceRecordModel
import com.ixlevel.aiglass.databinding.ActivityLayoutMeetingAssistantUploadRecordBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantUploadRecordVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ext.closeSafe
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class MeetingAssistantUploadRecordActivity : BaseViewBindingActivity<ActivityLayoutMeetingAssistantUploadRecordBinding, MeetingAssistantUploadRecordVM>() {

    /**
     * The callback only drives the view model's loading state, while result text and errors are
     * ignored here. mViewModel is read when the callback fires, not when this field is built.
     */
    private val voiceRecordModel = DaoBaoVoiceRecordModel().apply {
        setCallBack(object : ILLMResultCallBack{
            override fun onStart() {
                mViewModel.postShowLoadingEvent()
            }
            override fun onResult(text: String) {
            }
            override fun onEnd() {
                mViewModel.postHideLoadingEvent()
            }
            override fun onError() {

            }
        })
    }

    /**
     * Registering in a field initializer creates the launcher before the activity is STARTED,
     * which the Activity Result API requires. A result other than RESULT_OK with data, a null URI,
     * or a URI that UriUtils cannot map to a file ends without uploading.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val uri: Uri? = result.data!!.data
            LogUtils.info(TAG, "filePickerLauncher  $uri")
            if(uri != null){
                val file = UriUtils.uri2File(uri)
                if(file != null){

                    // Read the file size from the descriptor, then close it
                    val descriptor = this.contentResolver.openFile(uri,"r",null)
                    // statSize is the content's length in bytes; if no descriptor is returned, -1
                    // is passed on as the size.
                    val size = descriptor?.statSize ?: -1L
                    descriptor?.closeSafe()
                    // A second, separate stream is opened for the upload body and passed to the
                    // view model; this activity never closes it.
                    val inputStream = this.contentResolver.openInputStream(uri)

                    mViewModel.uploadVoice(file.name,size, inputStream as FileInputStream)
                }
            }
        }

    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_meeting_assistant_upload_record
    }

    override fun initView() {
        super.initView()
        binding?.apply {
            tvUploadRecord.paint.isUnderlineText = true
            titleView.setTitle("会议助手-上传录音")
            tvUploadRecord.setOnClickListener {
                onUploadClick()
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        mViewModel.uploadResult.let {
            mViewModel.viewModelScope.launch (Dispatchers.Main){
                // Collection runs on the main thread and only while the activity is at least
                // STARTED. distinctUntilChanged drops a result equal to the previous one, so the
                // same text does not start a second LLM request, and null results are skipped.
                it.flowWithLifecycle(lifecycle,Lifecycle.State.STARTED)
                    .distinctUntilChanged()
                    .collect{
                        it?.let {
                            LogUtils.info(TAG, "initViewObservable   $it")

                                voiceRecordModel.requestLLMChat(it)

                        }
                    }
            }
        }
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    private fun onUploadClick(){
        openFilePicker()
    }

    fun openFilePicker() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE restricts the picker to audio items that can
        // be opened as a stream through the content resolver.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "audio/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        filePickerLauncher.launch(intent)
    }

    companion object {
        const val TAG = "[MeetingAssistantUploadRecordActivity] "
    }

}
