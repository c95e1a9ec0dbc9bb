/*
 * Offers web search as a tool the model can call. Construction builds a JSON function schema of
 * query, country, language, time range, autocorrect and page options, with only the query
 * required. execute fills absent options with defaults, sends one request through SerperApi with
 * an API-key header, and returns the raw response text, or null on failure.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.tool.impl

import androidx.compose.ui.text.intl.Locale
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixlevel.aiglass.core.service.llm.impl.azure.api.SerperApi
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.SerperSearchRequest
import com.ixlevel.aiglass.core.service.llm.impl.azure.tool.ITool
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.utils.LogUtils
import java.io.IOException

class SerperSearchTool: ITool {

    private val logTag = "SerperSearchTool"
    /**
     * The key is read once at construction and reused for every search, so a key changed later is
     * not seen by this instance.
     */
    private val headers = mapOf("X-API-KEY" to XCKeyManager.getSerperKey());
    private val toolName = "Serper_search"
    override val description: String = "Search real-time information"
    override val schema: JsonObject

    /**
     * Must stay below toolName and description, because buildSchema reads both and they would
     * still be unset if this block ran first.
     */
    init {
        schema = buildSchema()
    }

    override val name: String
        get() = toolName

    private fun buildSchema() : JsonObject {
        val schema = JsonObject().apply {
            // Reads the name getter, so the schema name always equals the key ToolRegistry stores
            // this tool under.
            addProperty("name", name)
            addProperty("description", description)

            val parameters = JsonObject().apply {
                addProperty("type", "object")

                val properties = JsonObject().apply {
                    val q = JsonObject().apply {
                        addProperty("type", "string")
                        addProperty("description", "Search keywords, describing what the user wants to know.")
                    }
                    add("q", q)

                    val gl = JsonObject().apply {
                        addProperty("type", "string")
                        addProperty("description", "Country codes, such as 'cn', represent China.")
                    }
                    add("gl", gl)

                    val hl = JsonObject().apply {
                        addProperty("type", "string")
                        addProperty("description", "Language codes, such as 'zh-cn', represent Simplified Chinese.")
                    }
                    add("hl", hl)

                    val tbs = JsonObject().apply {
                        addProperty("type", "string")
                        addProperty("description", "Time range, such as 'qdr:h' (past hour), 'qdr:d' (past 24 hours), 'qdr:w' (past week), 'qdr:m' (past month), 'qdr:y' (past year).")
                    }
                    add("tbs", tbs)

                    val autocorrect = JsonObject().apply {
                        addProperty("type", "boolean")
                        addProperty("description", "Automatically corrects spelling errors (default is true).")
                        addProperty("default", true)
                    }
                    add("autocorrect", autocorrect)

                    val page = JsonObject().apply {
                        addProperty("type", "integer")
                        addProperty("description", "Search results page number, default 1")
                        addProperty("default", 1)
                    }
                    add("page", page)
                }

                add("properties", properties)

                // Only q is required, which matches execute throwing when q is absent.
                val required = JsonArray().apply {
                    add("q")
                }

                add("required", required)
            }

            add("parameters", parameters)
        }

        return schema
    }

    @Throws(IOException::class)
    override suspend fun execute(arguments: JsonObject?): String? {
        // Null arguments or a missing q throw here, and ToolRegistry.execute catches that and
        // answers with an empty string.
        val q = arguments?.get("q")?.asString ?: throw IllegalArgumentException("query param can not be null")
        // Missing codes come from the device locale: for example, an en-US device sends gl US and
        // hl en.
        val gl = arguments?.get("gl")?.asString ?: Locale.current.region
        val hl = arguments?.get("hl")?.asString ?: Locale.current.language
        val tbs = arguments?.get("tbs")?.asString
        val autocorrect = arguments?.get("autocorrect")?.asBoolean ?: true
        // A requested page of 8 is sent as 5, while 0 or negative values pass through unchanged.
        val page = arguments?.get("page")?.asInt ?: 1
        // Requested page number is capped at 5
        val searchRequest = SerperSearchRequest(
            q = q, gl = gl, hl = hl, tbs = tbs, autocorrect = autocorrect, page = page.coerceAtMost(5),
        )

        val searchResponse = SerperApi.search(headers, searchRequest)

        return if (searchResponse.isSuccessful) {
            // The log interpolates the body object rather than its text, so the body is still
            // unread when the next line consumes it.
            LogUtils.info(logTag, "search info success: ${searchResponse.body()}")
            searchResponse.body()?.string()
        } else {

            LogUtils.error(logTag,"search info failed: ${searchResponse.errorBody()?.string()}")
            // A failed search yields null, which ToolRegistry.execute turns into an empty string.
            null
        }
    }

}
