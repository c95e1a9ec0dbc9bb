/*
 * Streams a chat reply from the LLM service and reports the growing text to a callback on the main
 * thread. requestLLMChat cancels any earlier job and starts a coroutine on the IO dispatcher. That
 * coroutine reads the response body line by line, parses each non-empty line as a JSON chunk with
 * its first "data:" removed, and adds the first choice's delta content to one accumulated string.
 * The callback set through setCallBack gets onStart first, then onResult for each chunk with
 * content, onError if opening or reading the stream fails, and finally onEnd.
 */
package com.ixlevel.aiglass.core.ai.llm.doubao

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.aiglass.core.ai.llm.ILLMModel
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ai.llm.entity.DouBaoRequestMessage
import com.ixlevel.aiglass.core.ai.llm.entity.DouBaoResponeBean
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.llm.ILLMService
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.R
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

class DouBaoDigestModel(val coroutineScope: CoroutineScope) : ILLMModel {

    /**
     * The service is created on first use with the constructor's scope, so no service exists until
     * the first request.
     */
    private val llmServiceLazy: Lazy<ILLMService> = lazy {
        ServiceModule.serviceFactory.createLLMService(coroutineScope)
    }
    private fun getLlmService() = llmServiceLazy.value

    internal var callBack: ILLMResultCallBack? = null
    private var requestJob: Job? = null

    fun cancelRequestJob() {
        requestJob?.cancel()
    }

    fun getPrompt(prompt: String): DouBaoRequestMessage {
        return DouBaoRequestMessage("system", prompt)
    }

    override fun requestLLMChat(contentJson: String) {
        // Cancels the previous stream so that only one job writes to the callback at a time.
        requestJob?.cancel()
        requestJob =  MainScope().launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                callBack?.onStart()
                // When offline, this reports the error text as a result but does not return, so
                // the service call below still runs.
                if (!NetworkUtils.isConnected()) {
                    val networkErrorText = XCResourceUtil.getString(R.string.network_error)
                    ToastUtils.showShort(networkErrorText)
                    callBack?.onResult(networkErrorText)
                }
            }
            try {
                getLlmService().doWorkWithPromptStreaming("", contentJson).use { baseResponse ->
                    BufferedReader(InputStreamReader(baseResponse!!.byteStream())).use { reader ->
                        var outputString = ""
                        // Checking isActive lets cancelRequestJob stop the loop between lines; a
                        // null readLine marks the end of the stream.
                        while (isActive) {
                            val readLine = reader.readLine() ?: break
                            if (readLine.isEmpty())
                                continue
                            try {
                                // Each streamed line is a JSON chunk prefixed with "data:"
                                val result = GsonUtils.fromJson(
                                    readLine.replaceFirst("data:", ""),
                                    DouBaoResponeBean::class.java
                                )
                                // Only the first choice's delta is used. Null choices or empty
                                // content skip the chunk, and an empty list throws into the inner
                                // catch.
                                val contentResult = result.choices?.get(0)?.delta?.content
                                if (!contentResult.isNullOrEmpty()) {
                                    // The callback gets the full text so far, not the delta:
                                    // chunks "Hel" then "lo" give onResult("Hel") and then
                                    // onResult("Hello").
                                    outputString += contentResult
                                    withContext(Dispatchers.Main) {
                                        callBack?.onResult(outputString)
                                    }
                                    LogUtils.info(
                                        "[DouBaoLLMModel] ",
                                        "outputString  $outputString"
                                    )
                                }
                            } catch (e: Throwable) {
                                // A malformed line is logged and skipped, and reading continues
                                // with the next line.
                                LogUtils.error(
                                    "[DouBaoLLMModel] ",
                                    "onFailure   $e"
                                )
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                LogUtils.error(
                    "[DouBaoLLMModel] ",
                    "${e.message}"
                )
                // Reached when opening or reading the stream fails, including a null response at
                // the !! above.
                withContext(Dispatchers.Main) {
                    callBack?.onError()
                }
            }
            LogUtils.info(
                "[DouBaoLLMModel] ",
                "onEnd"
            )
            withContext(Dispatchers.Main) {
                callBack?.onEnd()
            }
        }
    }

    override fun setCallBack(callBack: ILLMResultCallBack) {
        // Replaces any earlier callback. A running job reads this field on each call, so it picks
        // up the new callback too.
        this.callBack = callBack
    }

    companion object

}
