/*
 * Stand-in for the Volcengine/Doubao speech websockets the app talks to, on loopback:
 *  - the realtime gateway `wss://ai-gateway.vei.volces.com/v1/realtime`, JSON text events:
 *    ?model=bigmodel (speech recognition; DouBaoArsHelper through BaseAsrManager/DoubaoNewAsr, and DouBaoASRManager/
 *    DoubaoAsr): transcription_session.update -> transcription_session.updated; input_audio_buffer.append (base64
 *    PCM) -> conversation.item.input_audio_transcription.result (partial); at the utterance's end or on
 *    input_audio_buffer.commit -> input_audio_buffer.committed and conversation.item.input_audio_transcription.completed.
 *    ?model=doubao-clasi-s2t (speech translation; SimultaneousInterpretationManager): session.update ->
 *    session.updated; input_audio_buffer.append -> response.audio_transcript.delta and response.audio_translation.delta;
 *    at the utterance's end or on a commit -> response.done with response.transcript and response.translation.
 *    Handshakes without "Authorization: Bearer ..." are refused. Errors are {"type":"error","error":{...}} with the
 *    message also at the top level, where DouBaoASRManager reads it.
 *  - `wss://openspeech.bytedance.com/api/v3/sauc/bigmodel` (DouBaoLSArsHelper), binary frames: a 4-byte header
 *    (version/header size, message type and flags, serialization and compression, reserved), for responses a 4-byte
 *    sequence number, then a 4-byte big-endian payload size and the payload (gzip when the compression nibble is 1).
 *    The full client request (JSON) is answered with a response carrying no audio_info (the session is ready); each
 *    audio-only request (gzip PCM) with a response whose JSON has audio_info, result.text, and the transcript/item_id
 *    fields that DouBaoLSArsHelper reads; a last audio packet (flags 0b0010) ends the utterance. Handshakes without
 *    X-Api-App-Key, X-Api-Access-Key and X-Api-Resource-Id are refused; errors are error packets (type 0b1111).
 * Recognition is deterministic (see SpeechStandInSupport.kt): the text a test queued in `script` for the next
 * utterance, or "<N> bytes of audio"; a translation is that text marked with the target language, "[en] ...".
 * A test makes the next session fail with failNextSession(message).
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class DoubaoAsrStandIn private constructor() : LoopbackWebSocketServer() {

    /** What the next utterances are recognised as. */
    val script = UtteranceScript()

    /** The URL DouBaoArsHelper / DouBaoASRManager would connect to (speech recognition). */
    val asrUrl: String get() = "ws://$authority$REALTIME_PATH?model=bigmodel"

    /** The URL SimultaneousInterpretationManager would connect to (speech translation). */
    val s2tUrl: String get() = "ws://$authority$REALTIME_PATH?model=doubao-clasi-s2t"

    /** The URL DouBaoLSArsHelper would connect to (binary protocol). */
    val saucUrl: String get() = "ws://$authority$SAUC_PATH"

    /** The session configs the server got, last one last. */
    val sessions = java.util.concurrent.CopyOnWriteArrayList<JsonObject>()

    private val failure = AtomicReference<String?>(null)

    /** The next session set-up (session update or full client request) is answered with this error. */
    fun failNextSession(message: String) = failure.set(message)

    private class Session(val model: String, val binary: Boolean) {
        var ready = false
        var utterance: Utterance? = null
        var itemId = ""
        var sentText = ""
        var sentTranslation = ""
        var sequence = 1
        var source = "zh"
        var target = "en"
    }

    private val gson = Gson()
    private val sessionsByConn = ConcurrentHashMap<WebSocket, Session>()

    override fun refuse(request: ClientHandshake): String? = when (path(request)) {
        REALTIME_PATH -> when {
            // Any token after "Bearer" passes here; the real gateway checks the key it carries.
            header(request, "Authorization")?.startsWith("Bearer", ignoreCase = true) != true -> "missing Authorization"
            query(request)["model"] !in setOf("bigmodel", "doubao-clasi-s2t") -> "unknown model"
            else -> null
        }
        // Only the presence of these headers is checked, not their values, which the real service
        // checks against the account.
        SAUC_PATH -> listOf("X-Api-App-Key", "X-Api-Access-Key", "X-Api-Resource-Id").firstOrNull { header(request, it) == null }?.let { "missing $it" }
        else -> "unknown path"
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val binary = path(handshake) == SAUC_PATH
        sessionsByConn[conn] = Session(if (binary) "sauc" else query(handshake)["model"].orEmpty(), binary)
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        sessionsByConn.remove(conn)
    }

    // ---- realtime gateway (JSON text events) ----

    override fun onMessage(conn: WebSocket, message: String) {
        val session = sessionsByConn[conn] ?: return
        val json = runCatching { JsonParser.parseString(message).asJsonObject }.getOrNull()
        val type = json?.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        received.add("text ${type ?: "?"}")
        if (json == null || type == null) {
            sendError(conn, "invalid_event", "event is not a JSON object with a type")
            return
        }
        if (session.binary) {
            sendError(conn, "invalid_event", "this endpoint takes binary packets")
            return
        }
        try {
            handleEvent(conn, session, type, json)
        } catch (e: RuntimeException) {
            sendError(conn, "invalid_event", "malformed $type: ${e.message}")
        }
    }

    private fun handleEvent(conn: WebSocket, session: Session, type: String, json: JsonObject) {
        when (type) {
            "transcription_session.update", "session.update" -> {
                val expected = if (session.model == "bigmodel") "transcription_session.update" else "session.update"
                if (type != expected) {
                    sendError(conn, "invalid_event", "$type is not an event of model ${session.model}")
                    return
                }
                failure.getAndSet(null)?.let { sendError(conn, "session_failed", it); return }
                val config = json.getAsJsonObject("session") ?: JsonObject()
                sessions.add(config)
                config.getAsJsonObject("input_audio_translation")?.let { translation ->
                    translation.get("source_language")?.asString?.let { session.source = it }
                    translation.get("target_language")?.asString?.let { session.target = it }
                }
                session.ready = true
                send(conn, JsonObject().apply {
                    addProperty("type", if (session.model == "bigmodel") "transcription_session.updated" else "session.updated")
                    addProperty("event_id", eventId())
                    add("session", config)
                })
            }

            "input_audio_buffer.append" -> {
                if (!session.ready) {
                    sendError(conn, "session_not_ready", "send the session update before audio")
                    return
                }
                val audio = runCatching { Base64.getDecoder().decode(json.get("audio").asString) }.getOrNull()
                if (audio == null) {
                    sendError(conn, "invalid_audio", "audio is not base64")
                    return
                }
                hear(conn, session, audio.size)
            }

            "input_audio_buffer.commit" -> {
                val utterance = session.utterance
                if (utterance == null || utterance.isEmpty) {
                    send(conn, JsonObject().apply { addProperty("type", "input_audio_buffer.committed"); addProperty("event_id", eventId()) })
                } else {
                    finishUtterance(conn, session)
                }
            }

            "heartbeat" -> Unit

            else -> sendError(conn, "invalid_event", "unknown event type $type")
        }
    }

    /** Counts audio into the current utterance, sends the partial result and ends the utterance when it is full. */
    private fun hear(conn: WebSocket, session: Session, count: Int) {
        val utterance = session.utterance ?: script.open().also {
            session.utterance = it
            session.itemId = "item_" + UUID.randomUUID().toString().replace("-", "").take(16)
            session.sentText = ""
            session.sentTranslation = ""
        }
        utterance.add(count)
        val partial = utterance.text(final = false)
        if (session.binary) {
            sendPacket(conn, session, resultJson(session, utterance, partial), last = false)
        } else if (session.model == "bigmodel") {
            send(conn, JsonObject().apply {
                addProperty("type", "conversation.item.input_audio_transcription.result")
                addProperty("event_id", eventId())
                addProperty("item_id", session.itemId)
                addProperty("content_index", 0)
                addProperty("transcript", partial)
            })
        } else {
            sendDeltas(conn, session, partial)
        }
        if (utterance.isFull) finishUtterance(conn, session)
    }

    private fun finishUtterance(conn: WebSocket, session: Session) {
        val utterance = session.utterance ?: return
        session.utterance = null
        val text = utterance.text(final = true)
        if (session.binary) {
            sendPacket(conn, session, resultJson(session, utterance, text), last = true)
            return
        }
        send(conn, JsonObject().apply {
            addProperty("type", "input_audio_buffer.committed")
            addProperty("event_id", eventId())
            addProperty("item_id", session.itemId)
        })
        if (session.model == "bigmodel") {
            send(conn, JsonObject().apply {
                addProperty("type", "conversation.item.input_audio_transcription.completed")
                addProperty("event_id", eventId())
                addProperty("item_id", session.itemId)
                addProperty("content_index", 0)
                addProperty("transcript", text)
            })
        } else {
            sendDeltas(conn, session, text)
            send(conn, JsonObject().apply {
                addProperty("type", "response.done")
                addProperty("event_id", eventId())
                add("response", JsonObject().apply {
                    addProperty("id", session.itemId)
                    addProperty("status", "completed")
                    addProperty("transcript", text)
                    addProperty("translation", translate(text, session.target))
                })
            })
        }
    }

    /** Sends what the transcript and the translation gained since the last deltas. */
    private fun sendDeltas(conn: WebSocket, session: Session, text: String) {
        val translation = translate(text, session.target)
        listOf(
            Triple("response.audio_transcript.delta", text, session.sentText),
            Triple("response.audio_translation.delta", translation, session.sentTranslation)
        ).forEach { (type, now, before) ->
            val delta = if (now.startsWith(before)) now.substring(before.length) else now
            if (delta.isNotEmpty()) send(conn, JsonObject().apply {
                addProperty("type", type)
                addProperty("event_id", eventId())
                addProperty("item_id", session.itemId)
                addProperty("delta", delta)
            })
        }
        session.sentText = text
        session.sentTranslation = translation
    }

    private fun sendError(conn: WebSocket, code: String, message: String) {
        send(conn, JsonObject().apply {
            addProperty("type", "error")
            addProperty("event_id", eventId())
            addProperty("message", message)
            add("error", JsonObject().apply {
                addProperty("type", "invalid_request_error")
                addProperty("code", code)
                addProperty("message", message)
            })
        })
    }

    private fun send(conn: WebSocket, json: JsonObject) {
        if (conn.isOpen) conn.send(gson.toJson(json))
    }

    // ---- sauc (binary packets) ----

    override fun onMessage(conn: WebSocket, message: ByteBuffer) {
        val session = sessionsByConn[conn] ?: return
        val data = ByteArray(message.remaining()).also { message.get(it) }
        received.add("binary ${data.size} bytes")
        if (!session.binary) {
            sendError(conn, "invalid_event", "this endpoint takes JSON text events")
            return
        }
        if (data.size < 8) {
            sendErrorPacket(conn, 45000001, "packet shorter than its header")
            return
        }
        val type = (data[1].toInt() shr 4) and 0xF
        val flags = data[1].toInt() and 0xF
        val compressed = (data[2].toInt() and 0xF) == 1
        // The payload size is always read from bytes 4..8, as for a client packet without a
        // sequence number; in the real protocol, flags 0b0001 or 0b0011 put a 4-byte sequence
        // number there first, and this parser does not look for it.
        val size = ByteBuffer.wrap(data, 4, 4).int
        if (size < 0 || size > data.size - 8) {
            sendErrorPacket(conn, 45000001, "payload size $size does not fit the packet")
            return
        }
        val payload = data.copyOfRange(8, 8 + size).let { if (compressed) runCatching { gunzip(it) }.getOrNull() else it }
        if (payload == null) {
            sendErrorPacket(conn, 45000001, "payload is not gzip")
            return
        }
        when (type) {
            0b0001 -> { // full client request
                failure.getAndSet(null)?.let { sendErrorPacket(conn, 55000000, it); return }
                val config = runCatching { JsonParser.parseString(String(payload, Charsets.UTF_8)).asJsonObject }.getOrNull()
                if (config == null) {
                    sendErrorPacket(conn, 45000001, "full client request is not JSON")
                    return
                }
                sessions.add(config)
                session.ready = true
                sendPacket(conn, session, JsonObject().apply {
                    addProperty("reqid", UUID.randomUUID().toString())
                    add("result", JsonObject().apply { addProperty("text", "") })
                }, last = false)
            }

            0b0010 -> { // audio only
                if (!session.ready) {
                    sendErrorPacket(conn, 45000001, "send the full client request before audio")
                    return
                }
                if (payload.isNotEmpty()) hear(conn, session, payload.size)
                if (flags and 0b0010 != 0) finishUtterance(conn, session)
            }

            else -> sendErrorPacket(conn, 45000001, "unknown message type $type")
        }
    }

    private fun resultJson(session: Session, utterance: Utterance, text: String) = JsonObject().apply {
        add("audio_info", JsonObject().apply { addProperty("duration", utterance.durationMs()) })
        add("result", JsonObject().apply { addProperty("text", text) })
        addProperty("item_id", session.itemId)
        addProperty("transcript", text)
    }

    /** A full server response: header, sequence (negative on the last one), size, gzip JSON. */
    private fun sendPacket(conn: WebSocket, session: Session, json: JsonObject, last: Boolean) {
        val body = gzip(gson.toJson(json).toByteArray(Charsets.UTF_8))
        val sequence = session.sequence++
        val header = byteArrayOf(0x11, if (last) 0x93.toByte() else 0x91.toByte(), 0x11, 0x00)
        val packet = ByteBuffer.allocate(12 + body.size).put(header).putInt(if (last) -sequence else sequence).putInt(body.size).put(body)
        if (conn.isOpen) conn.send(packet.array())
    }

    /** An error packet: header, error code, size, JSON (not compressed) with an "error" field. */
    private fun sendErrorPacket(conn: WebSocket, code: Int, message: String) {
        val body = gson.toJson(JsonObject().apply { addProperty("error", message) }).toByteArray(Charsets.UTF_8)
        val packet = ByteBuffer.allocate(12 + body.size).put(byteArrayOf(0x11, 0xF0.toByte(), 0x10, 0x00)).putInt(code).putInt(body.size).put(body)
        if (conn.isOpen) conn.send(packet.array())
    }

    companion object {
        const val REALTIME_PATH = "/v1/realtime"
        const val SAUC_PATH = "/api/v3/sauc/bigmodel"

        /** Starts a server on a free loopback port. */
        fun start(): DoubaoAsrStandIn = DoubaoAsrStandIn().also { it.startAndWait() }

        /** The stand-in's translation of a text into a language: the text marked with the language. */
        fun translate(text: String, language: String): String = "[$language] $text"

        private fun eventId() = "event_" + UUID.randomUUID().toString().replace("-", "").take(16)

        fun gzip(data: ByteArray): ByteArray =
            ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(data) } }.toByteArray()

        fun gunzip(data: ByteArray): ByteArray = GZIPInputStream(data.inputStream()).use { it.readBytes() }
    }
}
