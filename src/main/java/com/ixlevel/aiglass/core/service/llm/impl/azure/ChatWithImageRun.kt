/*
 * Sends the images and the user's text to the configured Azure image chat model as one user turn,
 * offering every tool schema from ToolRegistry. The caller's requestMessages list is changed in
 * place. If the reply found in history has no tool calls, the exchange ends there. Otherwise the
 * assistant's tool-call message and each tool result are added to the list, and a second request
 * is sent with no tools. Ended is emitted on the main dispatcher only when a reply is found.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import android.net.Uri
import android.util.Base64
import com.ixlevel.aiglass.core.service.llm.LLMStatus
import com.ixlevel.aiglass.core.service.llm.impl.azure.api.AzureLLMApi
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ContentItem
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ImageUrl
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ImageUrlContent
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.MultiModalMessage
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.MultiModelChatRequest
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.TextContent
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ToolCallMessage
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ToolMessage
import com.ixlevel.aiglass.core.service.llm.impl.azure.tool.ToolRegistry
import com.ixlevel.aiglass.utils.FileUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun AzureLLMService.runChatWithImage(
    imageFiles: List<Uri>,
    message: String,
    requestMessages: MutableList<Any>
) {
    val imgBlocks = mutableListOf<ContentItem>()
    for (uri in imageFiles) {
        val meta = FileUtils.getFileMetaData(Utils.getApp(), uri)
        // When openInputStream returns null, that URI is skipped without error, so fewer image
        // blocks than URIs may be sent.
        Utils.getApp().contentResolver.openInputStream(uri)?.use { input ->
            val base64 = Base64.encodeToString(input.readBytes(), Base64.NO_WRAP)
            // NO_WRAP keeps the base64 text on one line inside the data URL, for example
            // "data:image/png;base64,iVBOR…".
            val url = "data:${meta.mimeType};base64,$base64"
            imgBlocks.add(ImageUrlContent(ImageUrl(url, "low")))
        }
    }
    // The text block goes after all the image blocks in the same content list.
    imgBlocks.add(TextContent(message))
    requestMessages.add(MultiModalMessage("user", imgBlocks))

    val request1 = MultiModelChatRequest(
        EnvironmentManager.getLLMConfig("azure").chatImageModel, messages = requestMessages,
        max_tokens = 4096, tools = ToolRegistry.getAllSchemas()
    )
    val id = startChatRequest(request1, message) { body -> AzureLLMApi.requestImageMessage(authHeaders, body) }
    // If there is no id, or no history entry for it, the function returns here without emitting
    // Ended.
    val msg = id?.let { history[it] } ?: return
    if (msg.tool_calls.isNullOrEmpty()) {
        LogUtils.info(tag, "chat image onComplete: $id")
        scope.launch(Dispatchers.Main) {
            innerState.emit(LLMStatus.Ended)
        }
        return
    }
    LogUtils.info(tag, "tool_calls not null and need request tool, $id -> ${msg.tool_calls}")

    id ?: return
    // A null role becomes "assistant" and null content becomes an empty string.
    val assistantMessage1 = ToolCallMessage(msg.role ?: "assistant", msg.content ?: "", msg.tool_calls)
    requestMessages.add(assistantMessage1)
    val toolCallResult = startCallTool(id)
    LogUtils.info(tag, "tool call result: $toolCallResult")
    if (null != toolCallResult) {
        // Each map entry becomes one tool message, with the value as its content and the key as
        // its last argument.
        toolCallResult.forEach {
            val assistantMessage = ToolMessage("tool", it.value, it.key)
            requestMessages.add(assistantMessage)
        }
    }
    // Follow-up request with the tool results; no tools offered this time
    val request2 = MultiModelChatRequest(
        EnvironmentManager.getLLMConfig("azure").chatImageModel, messages = requestMessages,
        max_tokens = 4096, tools = null
    )

    // The second reply is not checked for further tool calls; its returned id is discarded.
    startChatRequest(request2, message) { requestBody ->
        AzureLLMApi.requestImageMessage(authHeaders, requestBody)
    }

    scope.launch(Dispatchers.Main) {
        innerState.emit(LLMStatus.Ended)
    }
    LogUtils.info(tag, "chat image with tools onComplete: $id")
}
