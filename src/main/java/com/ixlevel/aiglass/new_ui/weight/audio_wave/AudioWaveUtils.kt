/*
 * Sums consecutive chunks of signed audio bytes into a list of roughly SHOW_COUNT values.
 */
package com.ixlevel.aiglass.new_ui.weight.audio_wave

object AudioWaveUtils {

    const val SHOW_COUNT = 32

    fun getAudioData(audioData: ByteArray): List<Int> {
        // With fewer than 32 bytes, delta is zero and the modulo throws. With 100 bytes, delta is
        // 3, which gives 33 sums and drops the last byte.
        val delta = audioData.size / SHOW_COUNT
        var count = 0
        val res = mutableListOf<Int>()
        for ((index, data: Byte) in audioData.withIndex()) {

            if (index % delta == 0) count = 0
            count += data
            if (index % delta == delta - 1) {
                res.add(count)
            }
        }
        return res
    }

}
