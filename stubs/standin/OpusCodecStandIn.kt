/*
 * Stand-in for the native library "opus_decoder" (libopus behind JNI) that com.elleno.ble_lib.utils.OpusDecoder
 * binds its native methods to; the library is not in the project. Decoding is done by Concentus, a pure-Java port of
 * libopus (served). Under Robolectric the shadow StandInOpusDecoder (src/test/java/standin/DeviceShadows.kt) routes
 * OpusDecoder's native methods here.
 * The glasses stand-in's microphone needs the other side: encode() makes the frames the glasses send, 16 kHz mono,
 * 20 ms, SILK wideband at a constant 16 kbit/s: 40-byte packets, most of them padded by the encoder and so starting
 * with the frame header that OpusUtils.isFrameHeader looks for (0x4B, then 0x41 or 0x01), the rest single frames.
 */
package standin

import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusBandwidth
import io.github.jaredmdobson.concentus.OpusDecoder
import io.github.jaredmdobson.concentus.OpusEncoder
import io.github.jaredmdobson.concentus.OpusMode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object OpusCodecStandIn {
    private val decoders = ConcurrentHashMap<Long, OpusDecoder>()
    private val handles = AtomicLong()

    /** nativeCreate: a handle to a new decoder, 0 when the rate or channels are not ones Opus supports. */
    fun create(sampleRate: Int, channels: Int): Long = try {
        handles.incrementAndGet().also { decoders[it] = OpusDecoder(sampleRate, channels) }
    } catch (e: Exception) {
        0L
    }

    /** nativeDecode: the samples per channel decoded from one packet into [output], or a negative Opus error. */
    fun decode(handle: Long, input: ByteArray, output: ShortArray): Int {
        val decoder = decoders[handle] ?: return -1
        return try {
            // Any decoding failure comes back as -4 here, whereas libopus reports the particular
            // error, such as -2 (OPUS_BUFFER_TOO_SMALL) when the output cannot hold the decoded
            // frame.
            decoder.decode(input, 0, input.size, output, 0, output.size, false)
        } catch (e: Exception) {
            -4 // OPUS_INVALID_PACKET
        }
    }

    /** nativeDestroy. */
    fun destroy(handle: Long) {
        decoders.remove(handle)
    }

    /** The 40-byte Opus frames of 16 kHz mono PCM, 320 samples (20 ms) a frame; a short last frame is padded with 0. */
    fun encode(pcm: ShortArray): List<ByteArray> {
        val encoder = OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP).apply {
            setBitrate(16000)
            setUseVBR(false)
            setForceMode(OpusMode.MODE_SILK_ONLY)
            setBandwidth(OpusBandwidth.OPUS_BANDWIDTH_WIDEBAND)
        }
        return (pcm.indices step FRAME_SAMPLES).map { start ->
            val frame = pcm.copyOfRange(start, minOf(start + FRAME_SAMPLES, pcm.size)).copyOf(FRAME_SAMPLES)
            val packet = ByteArray(FRAME_BYTES)
            val size = encoder.encode(frame, 0, FRAME_SAMPLES, packet, 0, packet.size)
            packet.copyOf(size)
        }
    }

    private const val FRAME_SAMPLES = 320
    private const val FRAME_BYTES = 40
}
