/*
 * Sends the URL of a recorded voice clip to the remote voice endpoint as an LLM chat request, and
 * reports start and network errors to a registered callback on the main thread. One lazily created
 * remote-data object is reused for every call. Only one request job is kept, and each new request
 * cancels the previous one. setCallBack has to be called before requestLLMChat for any
 * notification to be delivered.
 */
package com.ixlevel.aiglass.core.ars.voice_record.voice

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.aiglass.core.ai.llm.ILLMModel
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ars.voice_record.entity.AudioBean
import com.ixlevel.aiglass.core.ars.voice_record.entity.VoiceRequestEntity
import com.ixlevel.aiglass.core.ars.voice_record.net.VoiceRecordRemoteData
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 豆包大数据LLM对话
 */
class DaoBaoVoiceRecordModel : ILLMModel {

    private var callBack: ILLMResultCallBack? = null
    /**
     * The remote data object is built on the first request and reused for all later ones.
     */
    private val remoteDataLazy = lazy { createRemoteData() }
    /**
     * Holds the latest launched request so a new request or cancelRequestJob can cancel it; it is
     * null until the first request.
     */
    private var requestJob: Job? = null

    /**
     * 创建远程数据
     */
    private fun createRemoteData(): VoiceRecordRemoteData {
        return VoiceRecordRemoteData()
    }

    /**
     * 获取远程数据处理类
     */
    private fun getRemoteData(): VoiceRecordRemoteData {
        return remoteDataLazy.value
    }

    /**
     * Only defers to the interface default; the running coroutine is cancelled by cancelRequestJob
     * instead.
     */
    override fun cancelRequest() {
        super.cancelRequest()
    }

    fun cancelRequestJob() {
        requestJob?.cancel()
    }

    override fun requestLLMChat(voiceUrl: String) {
        // Cancelling first keeps only the request for the newest voice URL running.
        requestJob?.cancel()

        requestJob = MainScope().launch(Dispatchers.IO) {
            // The coroutine runs on IO, so the callback and toast are switched to the main thread.
            withContext(Dispatchers.Main) {
                callBack?.onStart()
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(XCResourceUtil.getString(R.string.network_error))
                    callBack?.onResult(
                        XCResourceUtil.getString(R.string.network_error)
                    )
                }
            }

            val param = VoiceRequestEntity(
                AudioBean(voiceUrl)
            )
            val response = getRemoteData().arsVoiceRecord(param)
            // Only the response headers are logged; nothing from the response is passed to the
            // callback.
            response?.let {
                LogUtils.info("[DouBaoLLMModel] ", "arsVoiceRecord   ${response.headers()}")
            }
        }
    }

    override fun setCallBack(callBack: ILLMResultCallBack) {
        this.callBack = callBack
    }

    companion object

}
