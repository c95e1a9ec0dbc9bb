/*
 * Shared parts of the speech stand-ins (DoubaoAsrStandIn, DashScopeTranslationStandIn): a WebSocket server on a free
 * loopback port that refuses handshakes missing the vendor's credentials, and the stand-in's "recognition".
 *
 * Audio cannot be recognised here, so recognition is plain and deterministic: every utterance takes the next text a
 * test queued with UtteranceScript.queue(...); when nothing is queued, the utterance is recognised as
 * "<N> bytes of audio", N being the audio bytes it got. An utterance ends when the client says its input is complete
 * (a commit, a finish-task, a last packet) or when it has got utteranceBytes of audio (default 32000 bytes, one second
 * of the 16 kHz, 16-bit mono PCM the app sends), whichever comes first. Partial results show the words of the text in
 * proportion to the audio got so far.
 */
package standin

import org.java_websocket.WebSocket
import org.java_websocket.drafts.Draft
import org.java_websocket.exceptions.InvalidDataException
import org.java_websocket.framing.CloseFrame
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.handshake.ServerHandshakeBuilder
import org.java_websocket.server.WebSocketServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/** The texts the next utterances are recognised as, and where an utterance ends. */
class UtteranceScript {
    private val queued = ConcurrentLinkedQueue<String>()

    /** Audio bytes after which an utterance ends by itself. */
    @Volatile
    var utteranceBytes: Int = 32000

    /** Queues the texts of the next utterances, in order. */
    fun queue(vararg texts: String) {
        texts.forEach { queued.add(it) }
    }

    fun clear() = queued.clear()

    /** Starts an utterance: it takes the next queued text, if any. */
    fun open(): Utterance = Utterance(queued.poll(), utteranceBytes)
}

/** One utterance being heard. */
class Utterance(private val queuedText: String?, private val limit: Int) {
    var bytes: Long = 0
        private set

    val isEmpty: Boolean get() = bytes == 0L
    val isFull: Boolean get() = bytes >= limit

    fun add(count: Int) {
        bytes += count
    }

    /** The duration of the audio got so far, in ms, for PCM of the given rate (16-bit mono). */
    fun durationMs(sampleRate: Int = 16000): Int = (bytes * 1000 / (sampleRate * 2L)).toInt()

    /** What is recognised so far; final gives the whole text. */
    fun text(final: Boolean): String {
        val text = queuedText ?: return "$bytes bytes of audio"
        if (final) return text
        val spaced = text.any { it.isWhitespace() }
        val tokens = if (spaced) text.trim().split(Regex("\\s+")) else text.map { it.toString() }
        // Partial text grows with the share of limit received, not with what was said: three
        // words, limit 32000 and 10000 bytes give ceil(0.94) = 1 word. The floor of 1 shows a word
        // even before any audio, where a real recogniser would have nothing.
        val shown = ceil(tokens.size * bytes.toDouble() / limit).toInt().coerceIn(1, tokens.size)
        return tokens.take(shown).joinToString(if (spaced) " " else "")
    }
}

/**
 * A WebSocket server on a free loopback port. Subclasses say which handshakes they refuse (a missing credential
 * header, an unknown path): such a handshake gets an HTTP error instead of the upgrade.
 */
abstract class LoopbackWebSocketServer : WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
    private val started = CountDownLatch(1)

    /** Every message the server got, in order, as a short line ("text <type>", "binary <n> bytes"...). */
    val received = CopyOnWriteArrayList<String>()

    /** The reason to refuse this handshake, or null to accept it. */
    protected abstract fun refuse(request: ClientHandshake): String?

    override fun onWebsocketHandshakeReceivedAsServer(conn: WebSocket, draft: Draft, request: ClientHandshake): ServerHandshakeBuilder {
        val builder = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request)
        refuse(request)?.let { throw InvalidDataException(CloseFrame.POLICY_VALIDATION, it) }
        return builder
    }

    override fun onStart() {
        started.countDown()
    }

    override fun onError(conn: WebSocket?, ex: Exception) {
        received.add("error ${ex.message}")
    }

    /** The host and port clients connect to. */
    val authority: String get() = "localhost:$port"

    protected fun startAndWait() {
        setReuseAddr(true)
        setDaemon(true)
        start()
        check(started.await(10, TimeUnit.SECONDS)) { "WebSocket stand-in did not start" }
    }

    /** Stops the server and closes its connections. */
    fun shutdown() = stop(1000)

    protected companion object {
        fun header(request: ClientHandshake, name: String): String? =
            request.getFieldValue(name).takeIf { it.isNotBlank() }

        fun path(request: ClientHandshake): String = request.resourceDescriptor.substringBefore('?')

        fun query(request: ClientHandshake): Map<String, String> =
            request.resourceDescriptor.substringAfter('?', "").split('&').filter { it.contains('=') }
                .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}
