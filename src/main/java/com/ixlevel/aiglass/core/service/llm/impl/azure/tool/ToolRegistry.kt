package com.ixlevel.aiglass.core.service.llm.impl.azure.tool

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Tools are keyed by name, so registering the same name again replaces the earlier tool.
 */
object ToolRegistry {
    private val tools = mutableMapOf<String, ITool>()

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
}
