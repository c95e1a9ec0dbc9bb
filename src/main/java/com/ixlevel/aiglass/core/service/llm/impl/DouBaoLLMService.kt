/*
 * Adapts a streaming chat model and a one-shot completion client to the AbsLLM contract,
 * re-emitting every result and status change on the main dispatcher through the scope it is given.
 * Text chat goes straight to the model. Image chat first uploads each image and sends only the
 * URLs that uploaded successfully. Prompt work either suspends until a single completion result is
 * emitted, or hands back the model's streaming body. Clearing cancels the model's request,
 * optionally drops its history, and resets the status to Uninitialized.
 */
package com.ixlevel.aiglass.core.service.llm.impl

import android.net.Uri
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ai.llm.doubao.DouBaoLLMModel
import com.ixlevel.aiglass.core.service.llm.AbsLLM
import com.ixlevel.aiglass.core.service.llm.LLMResult
import com.ixlevel.aiglass.core.service.llm.LLMStatus
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.network.ChatRequest
import com.ixlevel.aiglass.network.ChatResponse
import com.ixlevel.aiglass.network.NetworkManager
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody

/**
 * All emissions are launched in this scope, so once it is cancelled the model's callbacks no
 * longer reach innerState or innerResultFlow.
 */
class DouBaoLLMService(val coroutineScope: CoroutineScope) : AbsLLM() {

    /**
     * Lazy, so the client is built only when the first image upload happens.
     */
    private val remoteApi: AppRemoteAPi by lazy {
        AppRemoteAPi()
    }
    private val model = DouBaoLLMModel()

    init {
        // The callback is registered once at construction, and each event is forwarded in its own
        // Main coroutine.
        model.callBack = object : ILLMResultCallBack {
            override fun onStart() {
                coroutineScope.launch(Dispatchers.Main) {
                    innerState.emit(LLMStatus.Started)
                }
            }

            override fun onEnd() {
                coroutineScope.launch(Dispatchers.Main) {
                    innerState.emit(LLMStatus.Ended)
                }
            }

            override fun onResult(text: String) {
                coroutineScope.launch(Dispatchers.Main) {
                    // Chat text is emitted with 1 and 0, while prompt results below use 2, which
                    // keeps the two sources apart on the shared flow.
                    innerResultFlow.emit(LLMResult(1, 0, text))
                }
            }

            override fun onError() {
                coroutineScope.launch(Dispatchers.Main) {
                    // Model errors carry no detail: the code is -1 and the message is empty.
                    innerState.emit(LLMStatus.Error(-1, ""))
                }
            }
        }
    }

    override fun chatWithText(message: String) {
        model.requestLLMChat(message)
    }

    override suspend fun chatWithImage(message: String, imageFiles: List<Uri>) {
        val urls = arrayListOf<String>()
        // Uploads run one after another, and a failed upload is skipped without any error. For
        // example, with three images where the second fails, the model receives two URLs, and it
        // receives an empty list if every upload fails.
        imageFiles.forEach {
            val result = remoteApi.uploadFile(Utils.getApp(), it)
            if (result.isSuccess() && result.data != null) {
                urls.add(result.data!!)
            }
        }
        model.requestLLMChat(message, ArrayList(urls))
    }

    override fun clear(clearHistory: Boolean) {
        model.cancelRequestJob()
        if (clearHistory) {
            model.clearMessage()
        }

        // The reset is emitted asynchronously, so it can arrive after clear has returned.
        coroutineScope.launch(Dispatchers.Main) {
            innerState.emit(LLMStatus.Uninitialized)
        }
    }

    override suspend fun doWorkWithPrompt(prompt: String, listener: ((LLMResult) -> Unit)?) {
        // Suspends until one callback resumes it. Every path emits, then calls the listener, then
        // resumes exactly once, all on Main.
        return suspendCancellableCoroutine { continuation ->
            val message = ChatRequest.Message(role = "user", content = prompt)

            val call = NetworkManager.instance.uploadFileTextCompletion(
                previousMessages = listOf(message),
                temperature = 0.7,
                callback = object : NetworkManager.ModelCallback<ChatResponse> {
                    override fun onSuccess(result: ChatResponse) {
                        val content = result.choices.firstOrNull()?.message?.content
                        // A missing first choice or empty content does not count as a failure. It
                        // is reported as code -1 with a localized message.
                        if (!content.isNullOrEmpty()) {
                            coroutineScope.launch(Dispatchers.Main) {
                                val data = LLMResult(2, 0, content)
                                innerResultFlow.emit(data)
                                if (listener != null) {
                                    listener(data)
                                }
                                continuation.resume(Unit)
                            }
                        } else {
                            coroutineScope.launch(Dispatchers.Main) {
                                LLMResult(2, -1, XCResourceUtil.getString(R.string.no_valid_response_received)
                                ).let {
                                    innerResultFlow.emit(it)
                                    if (listener != null) {
                                        listener(it)
                                    }
                                    continuation.resume(Unit)
                                }
                            }
                        }
                    }

                    override fun onFailure(error: Throwable) {
                        coroutineScope.launch(Dispatchers.Main) {
                            // A network failure becomes code -2 with the throwable's message, or
                            // an empty string if there is none. The caller resumes normally and no
                            // exception is thrown.
                            LLMResult(2, -2, error.message ?: "").let {
                                innerResultFlow.emit(it)
                                if (listener != null) {
                                    listener(it)
                                }
                                continuation.resume(Unit)
                            }
                        }
                    }

                }
            )

            // 确保协程取消时能中断网络调用
            continuation.invokeOnCancellation {
                // The call is disposed only if it is still active, so cancelling after completion
                // does nothing.
                if (!call.isDisposed) {
                    call.dispose()
                }
            }
        }
    }

    override suspend fun doWorkWithPromptStreaming(
        prompt: String,
        content: String
    ): ResponseBody? {
        // Nothing is emitted to innerResultFlow on this path; the caller gets the model's body
        // directly.
        return model.doWorkWithPromptStreaming(prompt, content)
    }
}
