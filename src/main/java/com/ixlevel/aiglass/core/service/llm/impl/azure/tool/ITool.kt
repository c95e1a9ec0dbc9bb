/*
 * Defines a callable tool by name, description and JSON schema, run asynchronously with optional
 * JSON arguments.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.tool

import com.google.gson.JsonObject
import java.io.IOException

interface ITool {
    val name: String
    val description: String
    val schema: JsonObject
    @Throws(IOException::class)
    suspend fun execute(arguments: JsonObject?): String?
}
