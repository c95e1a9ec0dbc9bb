/*
 * Uploads a recorded audio stream through AppRemoteAPi and publishes the returned data string on
 * uploadResult when the call succeeds.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.vm

import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import java.io.FileInputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MeetingAssistantUploadRecordVM : BaseViewModel() {
    /**
     * Stays null until a successful upload; an identical result string stored twice is not
     * re-emitted.
     */
    private val mutableUploadResult = MutableStateFlow<String?>(null)
    val uploadResult: SharedFlow<String?> = mutableUploadResult.asSharedFlow()

    /**
     * The API client is created on the first upload and then reused.
     */
    private val remoteApiLazy = lazy { createRemoteApi() }

    private fun createRemoteApi(): AppRemoteAPi {
        return AppRemoteAPi()
    }

    private fun getRemoteApi(): AppRemoteAPi {
        return remoteApiLazy.value
    }


    /**
     * 上传录音
     * @param fileName String
     * @param length Long
     * @param input FileInputStream
     */
    fun uploadVoice(
        fileName: String,
        length: Long,
        input: FileInputStream
    ) {
        requsetData {
            // This method does not close input, so the caller stays responsible for the stream.
            val result = getRemoteApi().upload(fileName, length, input)
            if (result.isSuccess()) {
                LogUtils.info("MeetingAssistantUploadRecordVM ", "${result.message}")
                mutableUploadResult.value = result.data
            } else {
                // On failure only a toast is shown, and uploadResult keeps its previous value.
                ToastUtils.showShort("上传录音失败！")
            }
        }
    }


}
