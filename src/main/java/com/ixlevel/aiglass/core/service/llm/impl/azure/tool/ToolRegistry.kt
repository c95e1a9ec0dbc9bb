package com.ixlevel.aiglass.core.service.llm.impl.azure.tool

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixlevel.aiglass.core.service.llm.impl.azure.tool.impl.SerperSearchTool
import kotlin.coroutines.cancellation.CancellationException

/**
 * Tools are keyed by name, so registering the same name again replaces the earlier tool.
 */
object ToolRegistry {
    private val tools = mutableMapOf<String, ITool>()

    init {
        register(SerperSearchTool())
    }

    fun register(tool: ITool) {
        tools[tool.name] = tool
    }

    fun get(name: String): ITool? {
        return tools[name]
    }

    /**
     * Entries come out in first-registration order, since mutableMapOf keeps insertion order.
     */
    fun getAllSchemas(): JsonArray {
        val array = JsonArray()
        tools.forEach {
            array.add(JsonObject().apply {
                addProperty("type", "function")
                add("function", it.value.schema)
            })
        }
        return array
    }

    /**
     * Runs the named tool with the model's JSON argument text and returns its output; an unknown
     * tool, unreadable arguments or a failing tool give an empty result, so the conversation can
     * go on.
     */
    suspend fun execute(name: String, arguments: String): String {
        val tool = tools[name] ?: return ""
        return try {
            val parameters = arguments.takeIf { it.isNotBlank() }?.let {
                JsonParser.parseString(it).asJsonObject
            }
            tool.execute(parameters).orEmpty()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ""
        }
    }
}
