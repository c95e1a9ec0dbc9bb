/*
 * Streams chat replies from a remote LLM service and hands them to a registered callback. A
 * request cancels any earlier job, then runs on the IO dispatcher: it posts the body, reads the
 * streamed response line by line, and parses each line as JSON. It appends each text fragment to a
 * running string and passes that string to the callback on the main thread. After a stream that
 * produced text, the question and its answer are added to a bounded history. Text requests send
 * that history along with a system prompt; image requests send neither but still write to the
 * history.
 */
package com.ixlevel.aiglass.core.ai.llm.doubao

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.aiglass.core.ai.llm.ILLMModel
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ai.llm.LLMConstant
import com.ixlevel.aiglass.core.ai.llm.entity.DaoBaoImageRequest
import com.ixlevel.aiglass.core.ai.llm.entity.DaoBaoRequest
import com.ixlevel.aiglass.core.ai.llm.entity.DouBaoImageContentBean
import com.ixlevel.aiglass.core.ai.llm.entity.DouBaoRequestImageMessage
import com.ixlevel.aiglass.core.ai.llm.entity.DouBaoRequestMessage
import com.ixlevel.aiglass.core.ai.llm.entity.DouBaoResponeBean
import com.ixlevel.aiglass.core.ai.llm.net.LLMRemoteData
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.BufferedReader
import java.io.InputStreamReader

class DouBaoLLMModel : ILLMModel {

    /**
     * Every callback method is invoked inside withContext(Main), so implementations run on the
     * main thread.
     */
    internal var callBack: ILLMResultCallBack? = null
    /**
     * Holds the current streaming coroutine so that a new request, or cancelRequestJob, can cancel
     * it.
     */
    private var requestJob: Job? = null

    /**
     * Alternating user/assistant pairs from earlier successful replies, trimmed so that it holds
     * at most ten entries.
     */
    private val messageHistory = ArrayList<DouBaoRequestMessage>()

    /**
     * The remote client is built on first access, so a model that never sends a request never
     * creates one.
     */
    private val remoteDataLazy = lazy { createRemoteData() }

    private val remoteData: LLMRemoteData
        get() = remoteDataLazy.value

    protected fun createRemoteData(): LLMRemoteData = LLMRemoteData()

    /**
     * The order of messages is the system prompt, then the past history, then the new user
     * message, so the service sees the conversation in order.
     */
    override fun requestLLMChat(contentJson: String) {
        requestJob?.cancel()

        val requestBody = ArrayList<DouBaoRequestMessage>()
        requestBody.add(prompt)
        requestBody.addAll(messageHistory)
        requestBody.add(DouBaoRequestMessage("user", contentJson))

        // The message list is captured before launch, so the history that a request sends is fixed
        // when it is called.
        requestJob = MainScope().launch(IO) {
            withContext(Main) {
                callBack?.onStart()
                // When the device is offline, a toast and an onResult are shown, and the request
                // is still attempted afterwards.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(XCResourceUtil.getString(R.string.network_error))
                    callBack?.onResult(XCResourceUtil.getString(R.string.network_error))
                }
            }

            LogUtils.info(TAG, "onStart")

            try {
                val requestR = DaoBaoRequest(requestBody)
                val response = remoteData.requestAIMessage(requestR)
                response.use { body ->
                    BufferedReader(InputStreamReader(body.byteStream()))
                        .use {
                            var output = ""
                            do {
                                // isActive is checked before each blocking readLine, so cancelling
                                // requestJob ends the loop at the next line boundary.
                                if (!isActive) {
                                    break
                                }
                                val line = it.readLine()
                                if (line == null) {
                                    break
                                } else if (line.isEmpty()) {
                                    continue
                                }
                                try {
                                    // Only the first "data:" prefix is removed before parsing; a
                                    // line that fails to parse is logged by the inner catch and
                                    // skipped, and the stream goes on.
                                    val codeBean = GsonUtils.fromJson(
                                        line.replaceFirst("data:", ""),
                                        DouBaoResponeBean::class.java
                                    )
                                    val outputStr = codeBean.choices?.get(0)?.delta?.content

                                    if (!outputStr.isNullOrEmpty()) {
                                        // The callback receives the accumulated text, not the
                                        // fragment: fragments "Hel" then "lo" produce
                                        // onResult("Hel") then onResult("Hello").
                                        output += outputStr
                                        withContext(Main) {
                                            callBack?.onResult(output)
                                        }
                                    }
                                } catch (e: Throwable) {
                                    LogUtils.error(TAG, "onFailure   $e")
                                }
                            } while (true)

                            //成功的话，记录历史消息
                            if (output.isNotEmpty()) {
                                // The history grows in pairs, so removing index 0 twice drops the
                                // oldest question and its answer. For example, a size of 10 drops
                                // to 8, and adding the new pair brings it back to 10.
                                if (messageHistory.size >= 10) {//最多保留10条，超出时移除最早的一组问答
                                    messageHistory.removeAt(0)
                                    messageHistory.removeAt(0)
                                }

                                // A loop that stopped because the job was cancelled also reaches
                                // this point, so any partial text received so far is stored as the
                                // answer.
                                messageHistory.add(DouBaoRequestMessage("user", contentJson))
                                messageHistory.add(DouBaoRequestMessage("assistant", output))
                            }
                        }
                }
            } catch (e: Throwable) {
                LogUtils.error(TAG, "${e.message}")

                withContext(Main) {
                    callBack?.onError()
                }
            }

            LogUtils.info(TAG, "onEnd")

            withContext(Main) {
                callBack?.onEnd()
            }
        }
    }


    /**
     * Each URL becomes an image_url part, and the text is appended as the last part of a single
     * user message. No system prompt or history is included in the request.
     */
    fun requestLLMChat(contentJson: String, imageUrl: ArrayList<String>) {
        requestJob?.cancel()

        val imageContent = ArrayList<DouBaoImageContentBean>()
        for (url in imageUrl) {
            imageContent.add(DouBaoImageContentBean("image_url", null, url))
        }
        imageContent.add(DouBaoImageContentBean("text", contentJson))

        val requestBody = ArrayList<DouBaoRequestImageMessage>()
        requestBody.add(DouBaoRequestImageMessage("user", imageContent))

        requestJob = MainScope().launch(IO) {
            withContext(Main) {
                callBack?.onStart()
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(XCResourceUtil.getString(R.string.network_error))
                    callBack?.onResult(XCResourceUtil.getString(R.string.network_error))
                }
            }

            LogUtils.info(TAG, "onStart")

            try {
                val requestR = DaoBaoImageRequest(requestBody)
                val response = remoteData.requestAIImageMessage(requestR)
                response.use { body ->
                    BufferedReader(InputStreamReader(body.byteStream()))
                        .use {
                            var output = ""
                            do {
                                if (!isActive) {
                                    break
                                }
                                val line = it.readLine()
                                if (line == null) {
                                    break
                                } else if (line.isEmpty()) {
                                    continue
                                }
                                try {
                                    val codeBean = GsonUtils.fromJson(
                                        line.replaceFirst("data:", ""),
                                        DouBaoResponeBean::class.java
                                    )
                                    val outputStr = codeBean.choices?.get(0)?.delta?.content

                                    if (!outputStr.isNullOrEmpty()) {
                                        output += outputStr
                                        withContext(Main) {
                                            callBack?.onResult(output)
                                        }
                                    }
                                } catch (e: Throwable) {
                                    LogUtils.error(TAG, "onFailure   $e")
                                }
                            } while (true)

                            //成功的话，记录历史消息
                            if (output.isNotEmpty()) {
                                if (messageHistory.size >= 10) {//最多保留10条，超出时移除最早的一组问答
                                    messageHistory.removeAt(0)
                                    messageHistory.removeAt(0)
                                }
                                messageHistory.add(DouBaoRequestMessage("user", contentJson))
                                messageHistory.add(DouBaoRequestMessage("assistant", output))
                            }
                        }
                }
            } catch (e: Throwable) {
                LogUtils.error(TAG, "${e}")
                withContext(Main) {
                    callBack?.onError()
                }
            }

            LogUtils.info(TAG, "onEnd")

            withContext(Main) {
                callBack?.onEnd()
            }
        }
    }

    /**
     * The getter builds a new message on every access, so a language change applies to the next
     * request.
     */
    val prompt: DouBaoRequestMessage
        get() = DouBaoRequestMessage("system", LLMConstant.prompt + languageSuffix)

    private val languageSuffix: String
        get() = if (LanguageUtil.isZH()) {
            " 使用中文回答"
        } else {
            " 使用英文回答"
        }

    /**
     * A one-shot streaming call that uses the caller's own prompt and the digestModel from the
     * "doubao" config. It leaves out the history and the callback, and returns the open body,
     * which the caller must read and close.
     */
    suspend fun doWorkWithPromptStreaming(prompt: String, content: String): ResponseBody {
        val messageList = ArrayList<DouBaoRequestMessage>()
        messageList.add(DouBaoRequestMessage("system", prompt))
        messageList.add(DouBaoRequestMessage("user", content))


        return remoteData.requestAIMessage(
            DaoBaoRequest(
                messageList,
                model = EnvironmentManager.getLLMConfig("doubao").digestModel
            )
        )
    }

    override fun setCallBack(callBack: ILLMResultCallBack) {
        this.callBack = callBack
    }

    /**
     * This delegates to the interface's default implementation and does not cancel requestJob;
     * cancelRequestJob does that.
     */
    override fun cancelRequest() {
        super.cancelRequest()
    }

    fun cancelRequestJob() {
        requestJob?.cancel()
    }

    /**
     * This empties the history, so the next text request sends only the system prompt and the new
     * message.
     */
    @Synchronized
    fun clearMessage() {
        messageHistory.clear()
    }

    companion object {
        private const val TAG = "[DouBaoLLMModel] "
    }

}
