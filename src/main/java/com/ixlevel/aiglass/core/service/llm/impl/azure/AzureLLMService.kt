/*
 * Runs chat requests against an Azure-hosted chat-completions endpoint. Each chat request is built
 * from a system prompt plus the cached history and streamed line by line through startChatRequest.
 * parseStreamData merges each streamed chunk into a per-session Delta kept in history, then pushes
 * the accumulated text to innerResultFlow; lifecycle states go to innerState, both from
 * Dispatchers.Main coroutines launched on the injected scope. A text chat can take a second round:
 * when the merged delta holds tool_calls, startCallTool runs them and a follow-up streamed request
 * sends their results back. Only the latest chat job is tracked in currentJob, and a new chat or
 * clear cancels it.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.aiglass.core.ai.llm.LLMConstant
import com.ixlevel.aiglass.core.service.llm.AbsLLM
import com.ixlevel.aiglass.core.service.llm.LLMResult
import com.ixlevel.aiglass.core.service.llm.LLMStatus
import com.ixlevel.aiglass.core.service.llm.impl.azure.api.AzureLLMApi
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ChatRequest
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.Delta
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.Message
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.StreamChunk
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ToolCallMessage
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ToolMessage
import com.ixlevel.aiglass.core.service.llm.impl.azure.tool.ToolRegistry
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody

/**
 * Every coroutine here, including stream readers and tool runs, is launched on this scope, so
 * cancelling the scope stops all of them.
 */
class AzureLLMService(internal val scope: CoroutineScope) : AbsLLM() {
    internal val tag = "AzureLLMService"

    /**
     * Keys are streamed chunk ids for assistant deltas and "<id>-request" for user turns, and
     * insertion order keeps the conversation order; guarded by synchronized(history) everywhere.
     */
    internal val history = linkedMapOf<String, Delta>()
    private var currentJob: Job? = null

    /**
     * Emits the throwable's message (empty when null) as an LLMResult on the main dispatcher and
     * returns the launched Job.
     */
    internal val errorHandler: (Throwable) -> Job = { report ->
        scope.launch(Dispatchers.Main) {
            innerResultFlow.emit(LLMResult(1, 0, report.message.orEmpty()))
        }
    }

    /**
     * Attached to chat and stream jobs so an uncaught exception is reported through errorHandler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorHandler(throwable)
    }

    /**
     * The token is read once, when the instance is built.
     */
    internal val authHeaders: Map<String, String> = mapOf(
        "Authorization" to "Bearer " + XCKeyManager.getAzureApiToken()
    )

    private fun addHistory(id: String, message: String) {
        synchronized(history) {
            // Trims the oldest entries before inserting: with 10 entries, one is removed and the
            // new one makes 10 again. Assistant deltas are inserted directly by parseStreamData,
            // so the map can briefly hold 11.
            while (history.size >= 10) {
                history.remove(history.entries.first().key)
            }
            history[id] = Delta(role = "user", content = message, tool_calls = null)
        }
    }

    override suspend fun chatWithImage(message: String, imageFiles: List<Uri>) {
        // Only one chat stream is kept running; an unfinished previous answer is abandoned.
        if (currentJob?.isActive == true) {
            currentJob?.cancel()
        }
        val messages = mutableListOf<Any>(
            Message(role = "system", content = LLMConstant.prompt)
        )
        // History is rebuilt as plain messages, so cached tool calls are dropped and a null role
        // or content becomes an empty string.
        messages.addAll(synchronized(history) { history.map { Message(role = it.value.role.orEmpty(), content = it.value.content.orEmpty()) } })
        scope.launch(Dispatchers.Main) {
            innerState.emit(LLMStatus.Started)
        }
        currentJob = scope.launch(Dispatchers.IO + exceptionHandler) {
            LogUtils.info(tag, "chat with image, count: ${imageFiles.size}")
            messages.add(Message(role = "user", content = message))
            val requestBody = ChatRequest(
                model = EnvironmentManager.getLLMConfig("azure").chatModel,
                messages = messages,
                max_completion_tokens = 4096,
                tools = null,
            )
            // The returned session id is ignored; this path sends no tools and never enters a tool
            // round.
            startChatRequest(requestBody, message) { AzureLLMApi.doWorkWithPromptStreaming(authHeaders, it) }
            scope.launch(Dispatchers.Main) {
                innerState.emit(LLMStatus.Ended)
            }
        }
    }

    /**
     * Returns true after scheduling a toast and an error result; the caller must then stop.
     */
    private fun rejectIfOffline(): Boolean {
        if (NetworkUtils.isConnected()) {
            return false
        }
        scope.launch(Dispatchers.Main) {
            val hint = XCResourceUtil.getString(R.string.network_error)
            ToastUtils.showShort(hint)
            innerResultFlow.emit(LLMResult(1, 0, hint))
        }
        return true
    }

    override fun chatWithText(message: String) {
        if (rejectIfOffline()) {
            return
        }
        if (currentJob?.isActive == true) {
            currentJob?.cancel()
        }
        val messages = mutableListOf<Any>(
            Message(role = "system", content = LLMConstant.prompt)
        )
        messages.addAll(synchronized(history) { history.map { Message(role = it.value.role.orEmpty(), content = it.value.content.orEmpty()) } })
        messages.add(Message(role = "user", content = message))
        val requestBody = ChatRequest(
            model = EnvironmentManager.getLLMConfig("azure").chatModel,
            messages = messages,
            max_completion_tokens = 4096,
            tools = ToolRegistry.getAllSchemas(),
        )
        scope.launch(Dispatchers.Main) {
            innerState.emit(LLMStatus.Started)
        }
        currentJob = scope.launch(Dispatchers.IO + exceptionHandler) {
            val id = startChatRequest(requestBody, message) { AzureLLMApi.doWorkWithPromptStreaming(authHeaders, it) }
            // When the stream yields no id or its delta is not cached, the job returns without
            // emitting Ended.
            val deltaResult = id?.let { synchronized(history) { history[it] } } ?: return@launch
            if (deltaResult.tool_calls.isNullOrEmpty()) {
                LogUtils.info(tag, "chat text onComplete: $id")
                scope.launch(Dispatchers.Main) {
                    innerState.emit(LLMStatus.Ended)
                }
                return@launch
            }
            LogUtils.info(tag, "tool_calls not null and need request tool, $id -> ${deltaResult.tool_calls}")
            id ?: return@launch
            val role = deltaResult.role ?: "assistant"
            val content = deltaResult.content ?: ""
            // The assistant's tool-call message must precede the tool messages that answer its
            // call ids.
            messages.add(ToolCallMessage(role = role, content = content, tool_calls = deltaResult.tool_calls))
            // Suspends until every tool call has finished; results are keyed by tool call id.
            val callResult = startCallTool(id)
            LogUtils.info(tag, "tool call result: $callResult")
            callResult.forEach { (key, value) ->
                messages.add(ToolMessage(role = "tool", content = value, tool_call_id = key))
            }
            // Tools are null here, so the follow-up answer cannot ask for a further tool round.
            val followUp = ChatRequest(
                model = EnvironmentManager.getLLMConfig("azure").chatModel,
                messages = messages,
                max_completion_tokens = 4096,
                tools = null,
            )
            startChatRequest(followUp, message) { AzureLLMApi.doWorkWithPromptStreaming(authHeaders, it) }
            scope.launch(Dispatchers.Main) {
                innerState.emit(LLMStatus.Ended)
            }
            LogUtils.info(tag, "chat text with tools onComplete: $id")
        }
    }

    // Streams the response of the request and resumes with the session id of the streamed chunks.
    internal suspend fun <T> startChatRequest(
        chatRequest: T,
        message: String,
        block: suspend (T) -> ResponseBody?,
    ): String? = suspendCancellableCoroutine { continuation ->
        val streamJob = scope.launch(Dispatchers.IO + exceptionHandler) {
            // Holds the id of the last parsed chunk that carried one.
            var sessionId: String? = null
            block(chatRequest)?.byteStream()?.bufferedReader()?.useLines { lines ->
                lines.forEach { line ->
                    ensureActive()
                    val data = line.removePrefix("data:").trim()
                    // Only "data:" lines other than the "[DONE]" terminator are parsed; for "data:
                    // {...}", data is "{...}".
                    if (line.startsWith("data:") && data != "[DONE]") {
                        parseStreamData(message, data)?.id?.let { sessionId = it }
                    }
                }
            }
            // Reached only after the whole body has been read.
            continuation.resume(sessionId)
        }
        // If the stream job fails or is cancelled before resuming, the caller is resumed with null
        // instead of staying suspended; the isActive check prevents a second resume after the
        // normal path.
        streamJob.invokeOnCompletion {
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
        // Cancelling the waiting caller also stops the reader.
        continuation.invokeOnCancellation { streamJob.cancel() }
    }

    internal suspend fun startCallTool(id: String): Map<String, String> {
        val deltaResult = synchronized(history) { history[id] }
        val callMap = mutableMapOf<String, String>()
        // Tools run concurrently, one IO coroutine each; a duplicate call id keeps whichever
        // result is written last. No cached delta or no tool_calls yields an empty map.
        val job = deltaResult?.tool_calls?.map {
            scope.launch(Dispatchers.IO) {
                val result = ToolRegistry.execute(it.function?.name.orEmpty(), it.function?.arguments.orEmpty())
                synchronized(callMap) {
                    callMap[it.id.orEmpty()] = result
                }
            }
        } ?: return callMap
        // Joined only after all are launched, so the calls overlap.
        job.forEach { it.join() }
        return callMap
    }

    override fun clear(clearHistory: Boolean) {
        if (currentJob?.isActive == true) {
            currentJob?.cancel()
        }
        // Without the flag only the running job stops, and the next chat still sees the history.
        if (clearHistory) {
            synchronized(history) { history.clear() }
        }
    }

    // Merges a streamed chunk into the cached assistant delta of its session.
    internal fun parseStreamData(requestId: String, data: String): StreamChunk? {
        val streamData = GsonUtils.fromJson(data, StreamChunk::class.java)
        // A chunk that Gson cannot map to StreamChunk yields null, so the caller records no id for
        // it.
        streamData ?: return null
        // Chunks without choices are still returned so that their id can become the session id.
        if (streamData.choices.isNullOrEmpty()) {
            return streamData
        }
        val streamingContent = streamData.choices?.firstOrNull()?.delta?.content
        val toolCalls = streamData.choices?.firstOrNull()?.delta?.tool_calls
        // Role-only or empty deltas change nothing in the cache.
        if (streamingContent.isNullOrEmpty() && toolCalls.isNullOrEmpty()) {
            return streamData
        }
        var cacheDelta = synchronized(history) { streamData.id?.let(history::get) }
        if (cacheDelta == null) {
            // The user turn is stored before the assistant delta so that linked order reads user
            // then assistant. requestId holds the user's text, as startChatRequest passes it.
            addHistory("${streamData.id}-request", requestId)
            val newDelta = streamData.choices?.get(0)?.delta
            if (newDelta != null) {
                if (newDelta.role.isNullOrEmpty()) {
                    newDelta.role = "assistant"
                }
                // The first delta object itself becomes the cache entry, and later chunks mutate
                // it in place.
                synchronized(history) { history[streamData.id ?: UUID.randomUUID().toString()] = newDelta }
            }
            cacheDelta = newDelta
        } else {
            // Fragments are appended, so "Hel" followed by "lo" leaves "Hello" in the cache.
            streamingContent?.let { cacheDelta.content += it }
            val newToolCalls = toolCalls?.ifEmpty { null }
            newToolCalls?.let { list ->
                val cachedToolCalls = cacheDelta.tool_calls
                // Tool-call fragments are matched by index. With cached name "get_" at index 0, a
                // fragment at index 0 with name "weather" makes "get_weather", and argument
                // strings concatenate the same way.
                cacheDelta.tool_calls = if (cachedToolCalls.isNullOrEmpty()) {
                    list
                } else {
                    list.forEach { toolCall ->
                        val toolDelta = cachedToolCalls.firstOrNull { delta ->
                            toolCall.index == delta.index
                        }
                        // merged is null when no cached call shares the index, or when the
                        // fragment has no function; in both cases the fragment is added as its own
                        // entry.
                        val merged = toolDelta?.let {
                            toolDelta.function = toolDelta.function ?: toolCall.function
                            toolCall.function?.let { toolFunction ->
                                toolDelta.function?.apply {
                                    name += toolFunction.name.orEmpty()
                                    arguments += toolFunction.arguments.orEmpty()
                                }
                            }
                        }
                        if (merged == null) {
                            cachedToolCalls.add(toolCall)
                        }
                    }
                    cachedToolCalls
                }
            }
        }
        if (cacheDelta?.tool_calls != null) {
            LogUtils.info(tag, "tool_calls: " + cacheDelta.tool_calls)
        }
        // The whole accumulated content is emitted each time, not just the newest fragment: "Hel"
        // then "Hello".
        if (!cacheDelta?.content.isNullOrEmpty()) {
            scope.launch(Dispatchers.Main) {
                innerResultFlow.emit(LLMResult(1, 0, cacheDelta?.content.toString()))
            }
        }
        return streamData
    }

    /**
     * Logs the message and delivers it to the optional callback on the main dispatcher.
     */
    private fun notifyPromptError(
        callback: ((LLMResult) -> Unit)?,
        errorMsg: String
    ): Job {
        LogUtils.info(tag, "receive do work with prompt error: $errorMsg")
        return scope.launch(Dispatchers.Main) {
            callback?.invoke(LLMResult(1, 0, errorMsg))
        }
    }

    override suspend fun doWorkWithPrompt(
        prompt: String,
        listener: ((LLMResult) -> Unit)?
    ) {
        val messages = mutableListOf<Any>(
            Message(role = "user", content = prompt)
        )
        val requestBody = ChatRequest(
            model = EnvironmentManager.getLLMConfig("azure").digestModel,
            messages = messages,
            max_completion_tokens = 8192,
            tools = ToolRegistry.getAllSchemas(),
            stream = false,
        )
        // A thrown request or parse failure reaches the listener as an error result instead of
        // innerResultFlow.
        val handler = CoroutineExceptionHandler { _, throwable ->
            notifyPromptError(listener, throwable.message.orEmpty())
        }
        // The function returns once this job is launched; the result arrives later through the
        // listener.
        scope.launch(Dispatchers.IO + handler) {
            val response = AzureLLMApi.doWorkWithPrompt(authHeaders, requestBody)
            val result = response.body()
            if (response.isSuccessful) {
                val content = result?.choices?.firstOrNull()?.message?.content
                LogUtils.info(tag, "receive do work with prompt data: $content")
                // Null or empty content is delivered as an empty string.
                if (content.isNullOrEmpty()) {
                    scope.launch(Dispatchers.Main) {
                        listener?.invoke(LLMResult(1, 0, ""))
                    }
                } else {
                    scope.launch(Dispatchers.Main) {
                        listener?.invoke(LLMResult(1, 0, content))
                    }
                }
            } else {
                // For a non-2xx response, the raw error body text is passed to the listener.
                val errorText = response.errorBody()?.string().orEmpty()
                notifyPromptError(listener, errorText)
            }
        }
    }

    override suspend fun doWorkWithPromptStreaming(
        prompt: String,
        content: String
    ): ResponseBody? {
        val messages = mutableListOf<Any>(
            Message(role = "system", content = prompt),
            Message(role = "user", content = content),
        )
        val requestBody = ChatRequest(
            model = EnvironmentManager.getLLMConfig("azure").digestModel,
            messages = messages,
            max_completion_tokens = 8192,
            tools = ToolRegistry.getAllSchemas(),
        )
        // The body is returned unread; the caller must consume and close it.
        return AzureLLMApi.doWorkWithPromptStreaming(authHeaders, requestBody)
    }
}
