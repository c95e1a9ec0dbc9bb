/*
 * Reports that no usable AI reply arrived, as an LLMResult with code -1 carrying a localized
 * string resource.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.service.llm.LLMResult
import com.ixlevel.base_lib.net.utils.XCResourceUtil

/**
 * 发送无效的ai内容.
 */
internal suspend fun AzureLLMService.emitNoValidResponse(listener: ((LLMResult) -> Unit)?) {
    val errorResult = LLMResult(
        2,
        -1,
        XCResourceUtil.getString(R.string.no_valid_response_received)
    )
    // Uses the same order as the other emitters: flow subscribers first, then the listener.
    innerResultFlow.emit(errorResult)
    listener?.invoke(errorResult)
}
