/*
 * Test helper: OpusDecoder's native methods, bound on a phone to the absent "opus_decoder" library, run the
 * stand-in decoder OpusCodecStandIn (stubs/standin) here. Listed in robolectric.properties, with OpusDecoder's package
 * instrumented.
 */
package standin

import com.elleno.ble_lib.utils.OpusDecoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric shadow that forwards OpusDecoder's three native calls to OpusCodecStandIn with every
 * argument unchanged. The handle that nativeCreate returns is the one nativeDestroy and
 * nativeDecode later receive, so both that handle and the decode result mean whatever
 * OpusCodecStandIn makes them mean.
 */
@Implements(OpusDecoder::class)
class OpusShadow {
    @Implementation
    protected fun nativeCreate(sampleRate: Int, channels: Int): Long = OpusCodecStandIn.create(sampleRate, channels)

    @Implementation
    protected fun nativeDestroy(handle: Long) = OpusCodecStandIn.destroy(handle)

    @Implementation
    protected fun nativeDecode(handle: Long, input: ByteArray, output: ShortArray): Int =
        OpusCodecStandIn.decode(handle, input, output)
}
