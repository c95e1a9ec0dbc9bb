/*
 * Stand-in for the LLM vendors the app talks to, on loopback: Volcengine Ark (Doubao) `api/v3/bots/chat/completions`
 * and `api/v3/chat/completions`, and the OpenAI-style Azure endpoint `openai/v1/chat/completions`. All take the chat
 * completions body {model, messages, stream, tools?, ...} with "Authorization: Bearer ..."; with "stream": true (the
 * default of the Doubao bodies) the answer is Server-Sent Events, `data: {chunk}` lines (choices[0].delta.content
 * pieces, then a chunk with finish_reason, a usage chunk with no choices, then `data: [DONE]`, paced as a server
 * streams: the first chunk after FIRST_CHUNK_MS, each next one after PIECE_MS, so the app's listeners see the chat
 * start before its answer and the answer before its end); with "stream": false
 * it is one JSON chat.completion (choices[0].message.content). Errors are HTTP errors with {"error":{code, message,
 * type}}: 401 without a Bearer token, 400 without a model or messages, 404 on another path, and whatever a test asked
 * for with failNext(...), which makes the next requests fail so the chat's error path can be tested.
 * The answer is computed from the request:
 *  - after a "tool" message (the app ran a tool), an answer built from the tool's output;
 *  - when the request offers tools and the last user message asks to search ("search ...", "look up ...", "搜索..."),
 *    a tool call to the first offered function with {"q": what to search} (streamed in fragments, finish_reason
 *    "tool_calls");
 *  - when the instructions (system message, or the user message itself) ask for a summary or an outline, or when the
 *    digest model is asked with no instructions, a summary (the text's most telling sentences, in order) or an outline
 *    (its sentences as numbered points) built from the given text's sentences;
 *  - otherwise "You said: <last user message>", with a note of the images the message carried.
 * llmConfig() is the "LLM" part of the environment config (LLMConfigItem's JSON keys) that points the app at it.
 */
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class LlmStandIn private constructor(private val server: HttpServer) {

    val baseUrl: String = "http://localhost:${server.address.port}"

    /** Every request body the server got, in order. */
    val requests = CopyOnWriteArrayList<JsonObject>()

    /** The model names the config of llmConfig() names. */
    var doubaoChatModel = "doubao-chat-standin"
    var doubaoImageModel = "doubao-vision-standin"
    var doubaoDigestModel = "doubao-digest-standin"
    var azureChatModel = "gpt-4.1-mini"
    var azureDigestModel = "gpt-4.1-mini-digest"

    private class Failure(val status: Int, val message: String)

    private val failures = ConcurrentLinkedQueue<Failure>()
    private val gson = GsonBuilder().serializeNulls().create()

    /** The next [times] requests are answered with HTTP [status] and an error body carrying [message]. */
    fun failNext(status: Int = 500, message: String = "stand-in failure", times: Int = 1) {
        repeat(times) { failures.add(Failure(status, message)) }
    }

    /** The "LLM" part of the environment config: the doubao and azure entries, pointing at this server. */
    fun llmConfig(): Map<String, Any?> = mapOf(
        "doubao" to mapOf(
            "domain" to baseUrl, "path_chat" to DOUBAO_BOT_PATH, "path_chat_image" to DOUBAO_CHAT_PATH,
            "chat_model" to doubaoChatModel, "chat_image_model" to doubaoImageModel, "digest_model" to doubaoDigestModel
        ),
        "azure" to mapOf(
            "domain" to baseUrl, "path_chat" to AZURE_PATH, "path_chat_image" to AZURE_PATH,
            "chat_model" to azureChatModel, "chat_image_model" to azureChatModel, "digest_model" to azureDigestModel
        )
    )

    fun stop() = server.stop(0)

    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath.trimEnd('/')
            if (exchange.requestMethod != "POST" || path !in PATHS) return error(exchange, 404, "not_found", "no such endpoint: ${exchange.requestMethod} $path")
            val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
            // Any Bearer token is accepted here, where the real services reject an unknown key
            // with 401.
            if (!auth.startsWith("Bearer ")) return error(exchange, 401, "unauthorized", "a Bearer token is required")
            val body = runCatching { JsonParser.parseString(String(exchange.requestBody.readBytes(), Charsets.UTF_8)).asJsonObject }.getOrNull()
                ?: return error(exchange, 400, "invalid_request", "the body is not a JSON object")
            requests.add(body)
            failures.poll()?.let { return error(exchange, it.status, "stand_in_failure", it.message) }
            val model = body.get("model")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            // Any non-blank model name is served, where the real services reject a model they do
            // not offer; here the name only matters for the digest check in answer.
            if (model.isBlank()) return error(exchange, 400, "invalid_request", "model is required")
            val messages = body.get("messages")?.takeIf { it.isJsonArray }?.asJsonArray
            if (messages == null || messages.size() == 0) return error(exchange, 400, "invalid_request", "messages are required")
            val answer = answer(model, messages, body.get("tools")?.takeIf { it.isJsonArray }?.asJsonArray)
            val stream = body.get("stream")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            if (stream) stream(exchange, model, answer) else whole(exchange, model, answer)
        } catch (e: Exception) {
            runCatching { error(exchange, 500, "internal_error", e.toString()) }
        } finally {
            exchange.close()
        }
    }

    /** What the model says: text, or a tool call. */
    private class Answer(val text: String?, val toolName: String? = null, val toolArguments: String? = null)

    /**
     * Replies come from fixed rules over the messages instead of a model, so the same messages and
     * model always get the same text.
     */
    private fun answer(model: String, messages: JsonArray, tools: JsonArray?): Answer {
        val list = messages.mapNotNull { it.takeIf(JsonElement::isJsonObject)?.asJsonObject }
        val lastUserIndex = list.indexOfLast { it.role() == "user" }
        val user = list.getOrNull(lastUserIndex)
        val userText = user?.let { textOf(it) }.orEmpty()

        // The app ran a tool and sends its output back.
        val toolResults = list.drop(lastUserIndex + 1).filter { it.role() == "tool" }
        if (toolResults.isNotEmpty()) {
            val output = toolResults.joinToString("\n") { textOf(it) }.trim()
            val query = searchQuery(userText) ?: userText
            return Answer(if (output.isEmpty()) "I could not find anything about $query." else "Here is what I found about $query: ${output.take(300)}")
        }

        // Offered tools and asked to search: call the first tool.
        val toolName = tools?.firstOrNull()?.asJsonObject?.getAsJsonObject("function")?.get("name")?.asString
        val query = searchQuery(userText)
        /**
         * Only the first offered tool is ever called, and always with a {"q": ...} argument
         * whatever parameters its schema declares.
         */
        if (toolName != null && query != null) return Answer(null, toolName, gson.toJson(mapOf("q" to query)))

        val instructions = list.filter { it.role() == "system" }.joinToString(" ") { textOf(it) }
        val askedOutline = OUTLINE.containsMatchIn(instructions) || OUTLINE.containsMatchIn(userText)
        val askedSummary = SUMMARY.containsMatchIn(instructions) || SUMMARY.containsMatchIn(userText)
        val digest = model == doubaoDigestModel || model == azureDigestModel
        val chinese = CJK.containsMatchIn(instructions + userText)
        return when {
            askedOutline -> Answer(outline(material(userText), chinese))
            askedSummary || (digest && instructions.isBlank()) -> Answer(summary(material(userText), chinese))
            else -> Answer("You said: $userText" + imagesNote(user))
        }
    }

    /** The text to work on: the user message less its sentences that only give the instruction. */
    private fun material(text: String): List<String> {
        val all = sentences(text)
        return all.filterNot { (SUMMARY.containsMatchIn(it) || OUTLINE.containsMatchIn(it)) && all.size > 1 }
    }

    private fun summary(sentences: List<String>, chinese: Boolean): String {
        val label = if (chinese) "总结：" else "Summary: "
        if (sentences.isEmpty()) return label + if (chinese) "没有可总结的内容。" else "there is nothing to summarise."
        val frequency = sentences.flatMap(::words).groupingBy { it }.eachCount()
        val keep = ((sentences.size + 2) / 3).coerceIn(1, 3)
        val chosen = sentences.indices.sortedByDescending { i -> words(sentences[i]).sumOf { frequency[it] ?: 0 }.toDouble() / (words(sentences[i]).size + 1) }
            .take(keep).sorted()
        return label + chosen.joinToString(if (chinese) "" else " ") { sentences[it] }
    }

    private fun outline(sentences: List<String>, chinese: Boolean): String {
        val label = if (chinese) "大纲：" else "Outline:"
        if (sentences.isEmpty()) return label + if (chinese) "没有可整理的内容。" else " there is nothing to outline."
        return label + sentences.take(10).mapIndexed { i, s -> "\n${i + 1}. ${s.trimEnd('.', '。', '!', '?', '！', '？')}" }.joinToString("")
    }

    private fun imagesNote(message: JsonObject?): String {
        val parts = message?.get("content")?.takeIf { it.isJsonArray }?.asJsonArray ?: return ""
        val images = parts.mapNotNull { part ->
            val obj = part.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
            if (obj.get("type")?.asString != "image_url") return@mapNotNull null
            // Image URLs are never fetched here and data URLs are only decoded to count their
            // bytes, so no image content reaches the reply.
            val url = obj.get("image_url")?.let { if (it.isJsonObject) it.asJsonObject.get("url")?.asString else it.asString }.orEmpty()
            if (url.startsWith("data:")) {
                val mime = url.removePrefix("data:").substringBefore(';')
                val bytes = runCatching { java.util.Base64.getDecoder().decode(url.substringAfter(",")).size }.getOrDefault(0)
                "an image ($mime, $bytes bytes)"
            } else "the image at $url"
        }
        return if (images.isEmpty()) "" else " (I got ${images.joinToString(", ")}.)"
    }

    private fun stream(exchange: HttpExchange, model: String, answer: Answer) {
        exchange.responseHeaders.add("Content-Type", "text/event-stream; charset=utf-8")
        exchange.responseHeaders.add("Cache-Control", "no-cache")
        exchange.sendResponseHeaders(200, 0)
        val id = "chatcmpl-" + UUID.randomUUID().toString().replace("-", "")
        val created = System.currentTimeMillis() / 1000
        val out = exchange.responseBody
        var first = true
        fun event(choices: JsonArray, usage: JsonObject? = null) {
            Thread.sleep(if (first) FIRST_CHUNK_MS else PIECE_MS)
            first = false
            val chunk = JsonObject().apply {
                addProperty("id", id)
                addProperty("object", "chat.completion.chunk")
                addProperty("created", created)
                addProperty("model", model)
                addProperty("system_fingerprint", "standin")
                add("choices", choices)
                if (usage != null) add("usage", usage)
            }
            out.write("data: ${gson.toJson(chunk)}\n\n".toByteArray(Charsets.UTF_8))
            out.flush()
        }
        fun choice(delta: JsonObject, finish: String?) = JsonArray().apply {
            add(JsonObject().apply {
                addProperty("index", 0)
                add("delta", delta)
                if (finish == null) add("finish_reason", com.google.gson.JsonNull.INSTANCE) else addProperty("finish_reason", finish)
            })
        }
        if (answer.toolName != null) {
            val arguments = answer.toolArguments.orEmpty()
            event(choice(JsonObject().apply {
                addProperty("role", "assistant")
                add("content", com.google.gson.JsonNull.INSTANCE)
                add("tool_calls", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("index", 0)
                        addProperty("id", "call_" + UUID.randomUUID().toString().replace("-", "").take(24))
                        addProperty("type", "function")
                        add("function", JsonObject().apply { addProperty("name", answer.toolName); addProperty("arguments", "") })
                    })
                })
            }, null))
            arguments.chunked(8).forEach { piece ->
                event(choice(JsonObject().apply {
                    add("tool_calls", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("index", 0)
                            add("function", JsonObject().apply { addProperty("arguments", piece) })
                        })
                    })
                }, null))
            }
            event(choice(JsonObject(), "tool_calls"))
        } else {
            val text = answer.text.orEmpty()
            pieces(text).forEachIndexed { i, piece ->
                event(choice(JsonObject().apply {
                    if (i == 0) addProperty("role", "assistant")
                    addProperty("content", piece)
                }, null))
            }
            event(choice(JsonObject().apply { addProperty("content", "") }, "stop"))
        }
        // The usage chunk is sent on every stream here, while OpenAI-style chat completions send
        // it only when the request sets stream_options.include_usage.
        event(JsonArray(), usage(answer))
        out.write("data: [DONE]\n\n".toByteArray(Charsets.UTF_8))
        out.flush()
    }

    private fun whole(exchange: HttpExchange, model: String, answer: Answer) {
        val message = JsonObject().apply {
            addProperty("role", "assistant")
            if (answer.toolName != null) {
                add("content", com.google.gson.JsonNull.INSTANCE)
                add("tool_calls", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("index", 0)
                        addProperty("id", "call_" + UUID.randomUUID().toString().replace("-", "").take(24))
                        addProperty("type", "function")
                        add("function", JsonObject().apply { addProperty("name", answer.toolName); addProperty("arguments", answer.toolArguments) })
                    })
                })
            } else addProperty("content", answer.text)
        }
        val body = JsonObject().apply {
            addProperty("id", "chatcmpl-" + UUID.randomUUID().toString().replace("-", ""))
            addProperty("object", "chat.completion")
            addProperty("created", System.currentTimeMillis() / 1000)
            addProperty("model", model)
            add("choices", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("index", 0)
                    add("message", message)
                    addProperty("finish_reason", if (answer.toolName != null) "tool_calls" else "stop")
                })
            })
            add("usage", usage(answer))
        }
        send(exchange, 200, gson.toJson(body))
    }

    private fun usage(answer: Answer): JsonObject {
        // These counts are words of four or more letters plus single Chinese characters, not
        // tokens from a tokenizer as the real services report.
        val completion = words(answer.text ?: answer.toolArguments.orEmpty()).size
        val prompt = requests.lastOrNull()?.getAsJsonArray("messages")?.sumOf { m -> words(m.asJsonObject.let(::textOf)).size } ?: 0
        return JsonObject().apply {
            addProperty("prompt_tokens", prompt)
            addProperty("completion_tokens", completion)
            addProperty("total_tokens", prompt + completion)
        }
    }

    private fun error(exchange: HttpExchange, status: Int, code: String, message: String) {
        val body = mapOf("error" to mapOf("code" to code, "message" to message, "type" to if (status >= 500) "server_error" else "invalid_request_error"))
        send(exchange, status, gson.toJson(body))
    }

    private fun send(exchange: HttpExchange, status: Int, json: String) = exchange.sendJson(status, json)

    companion object {
        const val DOUBAO_BOT_PATH = "api/v3/bots/chat/completions"
        const val DOUBAO_CHAT_PATH = "api/v3/chat/completions"
        const val AZURE_PATH = "openai/v1/chat/completions"
        private val PATHS = setOf("/$DOUBAO_BOT_PATH", "/$DOUBAO_CHAT_PATH", "/$AZURE_PATH")

        /** A server's time to its first streamed chunk, and between two chunks. */
        private const val FIRST_CHUNK_MS = 200L
        private const val PIECE_MS = 20L

        private val SUMMARY = Regex("summar|digest|总结|摘要|概括", RegexOption.IGNORE_CASE)
        private val OUTLINE = Regex("outline|大纲|提纲", RegexOption.IGNORE_CASE)
        private val SEARCH = Regex("^\\s*(?:please\\s+)?(?:search(?:\\s+for)?|look\\s+up|搜索|查一下|搜一下)\\s*[:：]?\\s*(.+)$", RegexOption.IGNORE_CASE)
        private val CJK = Regex("[\\u4e00-\\u9fff]")

        /** Starts a server on a free loopback port. */
        fun start(): LlmStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return LlmStandIn(server).also { server.start() }
        }

        private fun JsonObject.role() = get("role")?.takeIf { it.isJsonPrimitive }?.asString

        /** A message's text: its content string, or the text parts of a content list. */
        private fun textOf(message: JsonObject): String {
            val content = message.get("content") ?: return ""
            return when {
                content.isJsonPrimitive -> content.asString
                content.isJsonArray -> content.asJsonArray.mapNotNull { part ->
                    part.takeIf { it.isJsonObject }?.asJsonObject?.takeIf { it.get("type")?.asString == "text" }?.get("text")?.asString
                }.joinToString(" ")
                else -> ""
            }
        }

        private fun searchQuery(text: String): String? = SEARCH.find(text.trim())?.groupValues?.get(1)?.trim()?.trimEnd('?', '？')?.takeIf { it.isNotEmpty() }

        fun sentences(text: String): List<String> =
            text.split(Regex("(?<=[.!?。！？])\\s*|\\n+")).map { it.trim() }.filter { it.isNotEmpty() }

        private fun words(text: String): List<String> =
            Regex("[\\p{L}\\p{N}]+").findAll(text.lowercase()).flatMap { m ->
                if (CJK.containsMatchIn(m.value)) m.value.map { it.toString() }.asSequence() else sequenceOf(m.value)
            }.filter { it.length > 3 || CJK.matches(it) }.toList()

        /** The streamed pieces of a text: a word with its following space; Chinese runs cut into 4 characters. */
        private fun pieces(text: String): List<String> =
            Regex("\\S+\\s*|\\s+").findAll(text).flatMap { (if (CJK.containsMatchIn(it.value)) it.value.chunked(4) else it.value.chunked(24)).asSequence() }
                .toList().ifEmpty { listOf("") }
    }
}
