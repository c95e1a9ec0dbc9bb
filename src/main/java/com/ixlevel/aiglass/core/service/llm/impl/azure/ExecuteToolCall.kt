/*
 * Runs one tool requested by the model. It looks up the function name in ToolRegistry, parses the
 * argument string into a JSON object, executes the tool and stores non-empty output under the call
 * id. Any failure is logged and swallowed, and resultMap is left unchanged.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.google.gson.JsonParser
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ToolCall
import com.ixlevel.aiglass.core.service.llm.impl.azure.tool.ToolRegistry
import com.ixlevel.aiglass.utils.LogUtils

/**
 * 执行函数调用.
 */
internal suspend fun AzureLLMService.executeToolCall(call: ToolCall, resultMap: MutableMap<String, String>
) {
    try {
        val functionName = call.function?.name
        if (functionName.isNullOrEmpty()) {
            LogUtils.error(tag, "call tool but function name is null or empty")
            return
        }
        val tool = ToolRegistry.get(functionName)
        if (tool == null) {
            LogUtils.error(tag, "tool $functionName not found")
            return
        }

        //去除无用的前后字符，获取json参数.
        val parameters = call.function?.arguments?.let {
            // Keeps the text from the first { through the last } and unescapes \" so that a quoted
            // JSON string parses; for example x{\"a\":1}y becomes {"a":1}.
            JsonParser.parseString(it.replaceBefore("{", "")
                    .replaceAfterLast("}", "")
                    .replace("\\\"", "\"")
                    .trim()
            ).asJsonObject
        }
        val output = tool.execute(parameters)
        // Empty output or a null id records nothing, so that call has no entry in resultMap.
        if (!output.isNullOrEmpty() && call.id != null) {
            resultMap[call.id!!] = output
        }
    } catch (e: Throwable) {
        LogUtils.error(tag, e)
    }
}
