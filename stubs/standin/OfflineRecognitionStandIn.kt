/*
 * Stand-in for ByteDance OpenSpeech's recorded-file recognition (`https://openspeech.bytedance.com/api/v3/auc/bigmodel/
 * submit` and `.../query`; VoiceRecordRemoteData / DaoBaoVoiceRecordModel submit the uploaded meeting recording), on
 * loopback. As with the vendor, the outcome travels in the response headers X-Api-Status-Code and X-Api-Message
 * (20000000 OK), with X-Api-Request-Id echoed and X-Tt-Logid set; the submit body is {user:{uid}, audio:{url, format},
 * request:{model_name, enable_itn}} and its answer body is {}. A query (same X-Api-Request-Id, body {}) returns
 * {audio_info:{duration}, result:{text, utterances:[{text, start_time, end_time, definite, words}]}}.
 * The app only submits: it never queries, and only logs the submit's headers.
 * Recognition is computed from what the stand-in gets: the audio is fetched from audio.url when that is a loopback
 * http(s) URL (the backend stand-in's upload link); the text is the one a test queued with queueTranscript(...) for the
 * next submit, or else "<N> bytes of <format> audio", and the duration comes from the WAV header when there is one
 * (else 16 kHz 16-bit mono is assumed). Missing X-Api-App-Key / X-Api-Access-Key / X-Api-Resource-Id /
 * X-Api-Request-Id give HTTP 401/400; a body without audio.url gives 45000001; audio that cannot be fetched (not on
 * loopback, or unreachable) and no queued text gives 45000006; empty audio gives 45000002; an unknown request id on
 * query gives 45000001 "task not found".
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class OfflineRecognitionStandIn private constructor(private val server: HttpServer) {

    val baseUrl: String = "http://localhost:${server.address.port}"

    /** A submitted task: what was asked, and what the stand-in recognised. */
    class Task(val requestId: String, val audioUrl: String, val format: String, val statusCode: Int, val message: String, val text: String, val durationMs: Int)

    /** The submitted tasks by X-Api-Request-Id. */
    val tasks = ConcurrentHashMap<String, Task>()

    private val queued = ConcurrentLinkedQueue<String>()
    private val gson = Gson()

    /** Queues the texts the next submitted recordings are recognised as, in order. */
    fun queueTranscript(vararg texts: String) {
        texts.forEach { queued.add(it) }
    }

    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath.trimEnd('/')
            val headers = exchange.requestHeaders
            val requestId = headers.getFirst("X-Api-Request-Id").orEmpty()
            if (exchange.requestMethod != "POST" || path !in setOf(SUBMIT_PATH, QUERY_PATH)) return reply(exchange, 404, requestId, 0, "not found", JsonObject())
            listOf("X-Api-App-Key", "X-Api-Access-Key").firstOrNull { headers.getFirst(it).isNullOrBlank() }
                ?.let { return reply(exchange, 401, requestId, 45000010, "missing $it", JsonObject()) }
            listOf("X-Api-Resource-Id", "X-Api-Request-Id").firstOrNull { headers.getFirst(it).isNullOrBlank() }
                ?.let { return reply(exchange, 400, requestId, 45000001, "missing $it", JsonObject()) }
            val body = runCatching { JsonParser.parseString(String(exchange.requestBody.readBytes(), Charsets.UTF_8)).asJsonObject }.getOrNull() ?: JsonObject()
            if (path == SUBMIT_PATH) submit(exchange, requestId, body) else query(exchange, requestId)
        } catch (e: Exception) {
            runCatching { reply(exchange, 500, "", 55000000, e.toString(), JsonObject()) }
        } finally {
            exchange.close()
        }
    }

    private fun submit(exchange: HttpExchange, requestId: String, body: JsonObject) {
        val audio = body.getAsJsonObject("audio")
        val url = audio?.get("url")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        if (url.isBlank()) return reply(exchange, 200, requestId, 45000001, "audio.url is required", JsonObject())
        val format = audio?.get("format")?.asString ?: "wav"
        val bytes = fetchLoopback(url)
        val queuedText = queued.poll()
        val task = when {
            bytes == null && queuedText == null -> Task(requestId, url, format, 45000006, "cannot download audio from $url", "", 0)
            bytes != null && bytes.isEmpty() -> Task(requestId, url, format, 45000002, "empty audio", "", 0)
            else -> {
                val duration = bytes?.let { durationMs(it) } ?: 0
                Task(requestId, url, format, 20000000, "OK", queuedText ?: "${bytes!!.size} bytes of $format audio", duration)
            }
        }
        // Recognition is finished by the time submit answers, so a query straight after it already
        // gets the result. The real service works asynchronously, so a query there may first find
        // the task still queued or processing.
        tasks[requestId] = task
        reply(exchange, 200, requestId, task.statusCode, task.message, JsonObject())
    }

    private fun query(exchange: HttpExchange, requestId: String) {
        val task = tasks[requestId] ?: return reply(exchange, 200, requestId, 45000001, "task not found", JsonObject())
        if (task.statusCode != 20000000) return reply(exchange, 200, requestId, task.statusCode, task.message, JsonObject())
        val sentences = LlmStandIn.sentences(task.text).ifEmpty { listOf(task.text) }
        val totalChars = sentences.sumOf { it.length }.coerceAtLeast(1)
        var start = 0
        val utterances = sentences.map { sentence ->
            val end = start + (task.durationMs.toLong() * sentence.length / totalChars).toInt()
            mapOf("text" to sentence, "start_time" to start, "end_time" to end, "definite" to true, "words" to emptyList<Any>()).also { start = end }
        }
        val result = mapOf("audio_info" to mapOf("duration" to task.durationMs), "result" to mapOf("text" to task.text, "utterances" to utterances))
        reply(exchange, 200, requestId, 20000000, "OK", gson.toJsonTree(result).asJsonObject)
    }

    /** The bytes at a loopback http(s) URL, or null when the URL is elsewhere or cannot be read. */
    private fun fetchLoopback(url: String): ByteArray? = runCatching {
        val uri = URI(url)
        if (uri.scheme !in setOf("http", "https") || !InetAddress.getByName(uri.host).isLoopbackAddress) return null
        val connection = uri.toURL().openConnection() as java.net.HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 10000
        try {
            if (connection.responseCode !in 200..299) null else connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }.getOrNull()

    /** The duration of a WAV file from its header (byte rate at offset 28), or of 16 kHz 16-bit mono PCM. */
    private fun durationMs(bytes: ByteArray): Int {
        if (bytes.size > 44 && String(bytes, 0, 4, Charsets.US_ASCII) == "RIFF" && String(bytes, 8, 4, Charsets.US_ASCII) == "WAVE") {
            val byteRate = ByteBuffer.wrap(bytes, 28, 4).order(ByteOrder.LITTLE_ENDIAN).int
            if (byteRate > 0) return ((bytes.size - 44).toLong() * 1000 / byteRate).toInt()
        }
        return (bytes.size.toLong() * 1000 / 32000).toInt()
    }

    private fun reply(exchange: HttpExchange, status: Int, requestId: String, code: Int, message: String, body: JsonObject) {
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.apply {
            add("Content-Type", "application/json; charset=utf-8")
            add("X-Api-Status-Code", code.toString())
            add("X-Api-Message", message)
            add("X-Api-Request-Id", requestId)
            add("X-Tt-Logid", UUID.randomUUID().toString().replace("-", ""))
        }
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val SUBMIT_PATH = "/api/v3/auc/bigmodel/submit"
        const val QUERY_PATH = "/api/v3/auc/bigmodel/query"

        /** The host VoiceRecordRemoteData calls (VoiceRecordConstant.BASE_VIOCE_RECORD_LLM_URL without its slash). */
        const val VENDOR_DOMAIN = "https://openspeech.bytedance.com"

        /** Starts a server on a free loopback port. */
        fun start(): OfflineRecognitionStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return OfflineRecognitionStandIn(server).also { server.start() }
        }
    }
}
