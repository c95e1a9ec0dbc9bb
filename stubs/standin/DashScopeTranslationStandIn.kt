/*
 * Stand-in for Alibaba DashScope's real-time speech translation websocket (`wss://dashscope.aliyuncs.com/api-ws/v1/
 * inference`, model gummy-realtime-v1), which SIMultilingualManager / AliRealTimeSpeechTranslator talk to, on loopback.
 * Protocol (duplex task): the client sends a run-task text event {header:{action:"run-task", task_id, streaming:
 * "duplex"}, payload:{model, task_group:"audio", task:"asr", function:"recognition", parameters:{sample_rate, format,
 * transcription_enabled, translation_enabled, translation_target_languages, ...}, input:{}}}; the server answers
 * task-started; the client then streams binary PCM frames, answered with result-generated events
 * {header:{event, task_id}, payload:{output:{transcription:{sentence_id, begin_time, end_time, text, words,
 * sentence_end}, translations:[{sentence_id, lang, text, ..., sentence_end}]}}}; a finish-task event ends the last
 * sentence and is answered with task-finished. A bad request is answered with task-failed (header.error_code,
 * header.error_message), after which the server closes the connection. Handshakes without an Authorization header
 * are refused.
 * Recognition is deterministic (see SpeechStandInSupport.kt): each sentence is the text a test queued in `script`, or
 * "<N> bytes of audio"; a sentence ends after script.utteranceBytes of audio or at finish-task. The translation into
 * each target language is the text marked with it, "[en] ...". failNextTask(message) makes the next run-task fail.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

class DashScopeTranslationStandIn private constructor() : LoopbackWebSocketServer() {

    /** What the next sentences are recognised as. */
    val script = UtteranceScript()

    /** The URL SIMultilingualManager would connect to (SIConstant.BASE_SI_ALI_URL + API_CHAT). */
    val wsUrl: String get() = "ws://$authority$PATH"

    /** The run-task payloads the server accepted, last one last. */
    val tasks = CopyOnWriteArrayList<JsonObject>()

    private val failure = AtomicReference<String?>(null)

    /** The next run-task is answered with task-failed carrying this message. */
    fun failNextTask(message: String) = failure.set(message)

    private class Task(val id: String, val sampleRate: Int, val transcription: Boolean, val targets: List<String>) {
        var sentenceId = 0
        var sentenceStartMs = 0
        var sentence: Utterance? = null
    }

    private val gson = Gson()
    private val tasksByConn = ConcurrentHashMap<WebSocket, Task>()

    override fun refuse(request: ClientHandshake): String? = when {
        path(request) != PATH -> "unknown path"
        // Only the header's presence is checked and any value passes, while the real DashScope
        // endpoint rejects a request whose API key is not valid.
        header(request, "Authorization") == null -> "missing Authorization"
        else -> null
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) = Unit

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        tasksByConn.remove(conn)
    }

    override fun onMessage(conn: WebSocket, message: String) {
        val json = runCatching { JsonParser.parseString(message).asJsonObject }.getOrNull()
        val header = json?.getAsJsonObject("header")
        val action = header?.get("action")?.takeIf { it.isJsonPrimitive }?.asString
        val taskId = header?.get("task_id")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        received.add("text ${action ?: "?"}")
        if (json == null || header == null || action == null) {
            if (message.isNotBlank()) fail(conn, taskId, "InvalidParameter", "event has no header.action")
            return
        }
        when (action) {
            "run-task" -> try {
                runTask(conn, taskId, json.getAsJsonObject("payload"))
            } catch (e: RuntimeException) {
                fail(conn, taskId, "InvalidParameter", "malformed run-task: ${e.message}")
            }
            "finish-task" -> {
                val task = tasksByConn[conn]
                if (task == null || task.id != taskId) {
                    fail(conn, taskId, "InvalidParameter", "no running task $taskId")
                    return
                }
                endSentence(conn, task)
                tasksByConn.remove(conn)
                send(conn, event("task-finished", task.id, JsonObject().apply {
                    add("output", JsonObject())
                    add("usage", JsonObject().apply { addProperty("duration", task.sentenceStartMs / 1000) })
                }))
            }
            else -> fail(conn, taskId, "InvalidParameter", "unknown action $action")
        }
    }

    private fun runTask(conn: WebSocket, taskId: String, payload: JsonObject?) {
        if (taskId.isBlank()) return fail(conn, taskId, "InvalidParameter", "header.task_id is required")
        val model = payload?.get("model")?.takeIf { it.isJsonPrimitive }?.asString
        if (model != MODEL) return fail(conn, taskId, "ModelNotFound", "model ${model ?: "(none)"} is not $MODEL")
        failure.getAndSet(null)?.let { return fail(conn, taskId, "InternalError", it) }
        val parameters = payload.getAsJsonObject("parameters") ?: JsonObject()
        val format = parameters.get("format")?.asString ?: "pcm"
        if (format != "pcm") return fail(conn, taskId, "InvalidParameter", "this stand-in hears pcm only, not $format")
        val translation = parameters.get("translation_enabled")?.asBoolean ?: false
        val targets = if (translation) parameters.getAsJsonArray("translation_target_languages")?.map { it.asString }.orEmpty() else emptyList()
        tasks.add(payload)
        tasksByConn[conn] = Task(
            taskId, parameters.get("sample_rate")?.asInt ?: 16000,
            parameters.get("transcription_enabled")?.asBoolean ?: true, targets
        )
        send(conn, event("task-started", taskId, JsonObject()))
    }

    override fun onMessage(conn: WebSocket, message: ByteBuffer) {
        received.add("binary ${message.remaining()} bytes")
        val task = tasksByConn[conn] ?: return fail(conn, "", "InvalidParameter", "audio before run-task")
        val sentence = task.sentence ?: script.open().also { task.sentence = it }
        sentence.add(message.remaining())
        if (sentence.isFull) endSentence(conn, task) else sendResult(conn, task, sentence, end = false)
    }

    private fun endSentence(conn: WebSocket, task: Task) {
        val sentence = task.sentence ?: return
        task.sentence = null
        sendResult(conn, task, sentence, end = true)
        task.sentenceId++
        task.sentenceStartMs += sentence.durationMs(task.sampleRate)
    }

    private fun sendResult(conn: WebSocket, task: Task, sentence: Utterance, end: Boolean) {
        val text = sentence.text(final = end)
        val begin = task.sentenceStartMs
        val endMs = begin + sentence.durationMs(task.sampleRate)
        fun part(value: String) = JsonObject().apply {
            addProperty("sentence_id", task.sentenceId)
            addProperty("begin_time", begin)
            addProperty("end_time", endMs)
            addProperty("text", value)
            add("words", JsonArray())
            addProperty("sentence_end", end)
        }
        val output = JsonObject().apply {
            if (task.transcription) add("transcription", part(text))
            if (task.targets.isNotEmpty()) add("translations", JsonArray().apply {
                task.targets.forEach { lang -> add(part(DoubaoAsrStandIn.translate(text, lang)).apply { addProperty("lang", lang) }) }
            })
        }
        send(conn, event("result-generated", task.id, JsonObject().apply { add("output", output) }))
    }

    private fun fail(conn: WebSocket, taskId: String, code: String, message: String) {
        send(conn, JsonObject().apply {
            add("header", JsonObject().apply {
                addProperty("task_id", taskId)
                addProperty("event", "task-failed")
                addProperty("error_code", code)
                addProperty("error_message", message)
                add("attributes", JsonObject())
            })
            add("payload", JsonObject())
        })
        tasksByConn.remove(conn)
        conn.close(1000, "task failed")
    }

    private fun event(name: String, taskId: String, payload: JsonObject) = JsonObject().apply {
        add("header", JsonObject().apply {
            addProperty("task_id", taskId)
            addProperty("event", name)
            add("attributes", JsonObject())
        })
        add("payload", payload)
    }

    private fun send(conn: WebSocket, json: JsonObject) {
        if (conn.isOpen) conn.send(gson.toJson(json))
    }

    companion object {
        const val PATH = "/api-ws/v1/inference"
        const val MODEL = "gummy-realtime-v1"

        /** Starts a server on a free loopback port. */
        fun start(): DashScopeTranslationStandIn = DashScopeTranslationStandIn().also { it.startAndWait() }
    }
}
