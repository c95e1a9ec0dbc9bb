/*
 * Streams a model reply for meeting text, choosing the summary or outline prompt by isSummary, and
 * reports progress through the callback on the main thread. requestLLMChat cancels any earlier
 * job, checks connectivity, then reads the streamed body line by line on an IO coroutine and
 * builds up the delta text. Callbacks arrive as onStart, then onResult with the full text so far
 * for each non-empty chunk, then onError if the stream failed, then onEnd. Set the callback before
 * requesting, or events are dropped.
 */
package com.ixlevel.aiglass.core.ai.llm.doubao

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.ai.llm.ILLMModel
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ai.llm.entity.DouBaoResponeBean
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.llm.ILLMService
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeetingAssistantModel(val coroutineScope: CoroutineScope, var isSummary: Boolean) : ILLMModel {
    companion object {
        private const val LOG_TAG = "[DouBaoLLMModel] "
        /**
         * Both prompts are read once, when the companion loads, and every instance shares them.
         */
        private val summaryPrompt = XCResourceUtil.getString(R.string.meeting_summary_prompt)
        private val outlinePrompt = XCResourceUtil.getString(R.string.meeting_outline_prompt)
        private fun createService(model: MeetingAssistantModel): ILLMService{
            return ServiceModule.serviceFactory.createLLMService(model.coroutineScope)
        }
    }

    /**
     * Holds the latest streaming coroutine; each request replaces it.
     */
    private var job: Job? = null
    private var callBack: ILLMResultCallBack? = null
    /**
     * Created on first use, with the scope passed to the constructor.
     */
    // Its JVM getter is renamed so it does not clash with getService() below.
    @get:JvmName("lazyService")
    private val service: ILLMService by lazy {
        createService(this)
    }
    private fun getService(): ILLMService{
        return service
    }

    fun cancelRequestJob(){
        job?.cancel()
    }
    override fun requestLLMChat(contentJson: String) {
        // Stops any stream still running, so that only one request feeds the callback at a time.
        job?.cancel()
        if (!NetworkUtils.isConnected()) {
            // When offline, the toast and onError are sent, but onStart and onEnd are not.
            MainScope().launch(Dispatchers.Main) {
                ToastUtils.showShort(XCResourceUtil.getString(com.ixlevel.base_lib.R.string.network_error))
                callBack?.onError()
            }
            return
        }
        // Runs in a fresh MainScope, not in the constructor's scope; that scope only goes to the
        // service.
        job = MainScope().launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                callBack?.onStart()
            }
            runCatching {
                getService().doWorkWithPromptStreaming(if (isSummary) summaryPrompt else outlinePrompt, contentJson).use {
                    // Reading stops when the job is no longer active or readLine returns null. A
                    // null body fails the non-null assertion, which leads to onError.
                    BufferedReader(InputStreamReader(it!!.byteStream())).use { reader ->
                        // Streamed lines carry a "data:" prefix; each chunk's delta is appended to the text so far
                        generateSequence { reader.takeIf { isActive }?.readLine() }
                                .filter { line -> line.isNotEmpty() }
                                .fold("") { result, line ->
                                    LogUtils.info(LOG_TAG, "outputString  $line")
                                    // A line that fails to parse is logged and skipped, and the
                                    // text so far is kept. Example: with result "Hel" and chunk
                                    // content "lo", onResult("Hello") is sent.
                                    runCatching {
                                        val delta = GsonUtils.fromJson(line.replaceFirst("data:", ""), DouBaoResponeBean::class.java)
                                        // A chunk with empty or missing content leaves the text
                                        // unchanged and sends no onResult.
                                        if (!delta.choices?.get(0)?.delta?.content.isNullOrEmpty()) {
                                            val tempResult = result + delta.choices?.get(0)?.delta?.content
                                            withContext(Dispatchers.Main) {
                                                callBack?.onResult(tempResult)
                                            }
                                            LogUtils.info(LOG_TAG, "outputString  $tempResult")
                                            tempResult
                                        } else {
                                            result
                                        }
                                    }.onFailure {
                                        LogUtils.error(LOG_TAG, "onFailure   $it")
                                    }.getOrDefault(result)
                                }
                    }
                }
            }.onFailure {
                LogUtils.error(LOG_TAG, "" + it.message)
                withContext(Dispatchers.Main) {
                    callBack?.onError()
                }
            }
            // After a failure, onEnd still follows onError.
            LogUtils.info(LOG_TAG, "onEnd")
            withContext(Dispatchers.Main) {
                callBack?.onEnd()
            }
        }
    }
    /**
     * Only one callback is held; a later call replaces the earlier one.
     */
    override fun setCallBack(callBack: ILLMResultCallBack) {
        this.callBack = callBack
    }
}
