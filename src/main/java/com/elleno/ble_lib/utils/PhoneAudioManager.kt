/*
 * Captures 16 kHz mono 16-bit PCM audio and streams it in chunks to one registered callback. By
 * default it records through Bluetooth SCO; when forced, it records from the phone microphone.
 * start routes the audio and builds the AudioRecord, then launches an IO coroutine that reads
 * buffers under a lock. That coroutine hands each filled chunk to the callback while recording and
 * not paused. stop clears both flags, cancels the job and frees the recorder; pause only mutes
 * delivery, and release drops the callback before stopping.
 */
package com.elleno.ble_lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.AUDIO_SERVICE
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class PhoneAudioManager(var context: Context) {
    private var audioRecordCallback: AudioRecordCallback? = null
    private val sampleRate = 16000 // 设置采样率，这里使用16kHz
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO // 单声道
    private val encoding = AudioFormat.ENCODING_PCM_16BIT // PCM 16位编码
    private var audioRecord: AudioRecord? = null
    private val audioManager by lazy { context.applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager }

    companion object {
        const val SAMPLE_RATE = 16000  // 采样率，这里使用 16 kHz
        const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO  // 单声道
        const val ENCODING_PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT // 16位PCM
        const val TAG = "[PhoneAudioManager] "
    }

    // 开始录音
    fun start(isForcePhoneAudio: Boolean = false): Boolean {
        // A second start while recording returns false rather than building a second AudioRecord.
        if (recording.get()) return false

        // Forced phone audio turns SCO off so MIC captures from the handset; otherwise SCO is
        // started and an exception aborts the start.
        if (isForcePhoneAudio) {
            if (audioManager.isBluetoothScoOn) {
                try {
                    audioManager.stopBluetoothSco()
                    audioManager.isBluetoothScoOn = false
                } catch (_: Throwable) {
                }
            }
        } else {
            val run = try {
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
                true
            } catch (_: Throwable) {
                false
            }
            // 如果无法获取蓝牙音频，就退出录音
            if (!run) return false
        }

        // The recorder gets twice this minimum, while each read asks for only the minimum, leaving
        // headroom between reads.
        val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding)
        val audioSource =
            if (isForcePhoneAudio) MediaRecorder.AudioSource.MIC else MediaRecorder.AudioSource.VOICE_COMMUNICATION

        audioRecord = AudioRecord(
            audioSource,
            sampleRate,
            channelConfig,
            encoding,
            bufferSize * 2
        )
        // On a failed init the recorder is released, and SCO is turned off only if this call
        // turned it on, before returning false.
        if (audioRecord!!.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord?.release()
            audioRecord = null
            if (!isForcePhoneAudio) {
                try {
                    audioManager.stopBluetoothSco()
                    audioManager.isBluetoothScoOn = false
                } catch (_: Throwable) {
                }
            }
            return false
        }
        LogUtils.info(TAG, "start")
        audioRecord!!.startRecording()
        // The flag must be set before the job starts, because the loop exits as soon as it reads
        // false.
        recording.set(true)
        createAudioJob()
        return true
    }

    private fun createAudioJob() {
        audioJob?.cancel()

        val readSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding)

        audioJob = scope.launch(Dispatchers.IO) {
            while (isActive && recording.get()) {
                synchronized(lock) {
                    // 读取失败时只记录日志，继续下一轮
                    try {
                        val audio = ByteArray(readSize)
                        // read amount may be less than size
                        val read = audioRecord!!.read(audio, 0, readSize)
                        // A negative result is an error code; stop() clears recording, so the loop
                        // ends at its next check and nothing is delivered.
                        if (read < 0) {
                            LogUtils.error(TAG, "read error $read")
                            stop()
                        }

                        // copyOf(read) trims the buffer to the bytes filled: if 640 of them were
                        // read, exactly 640 bytes reach the callback.
                        if (read > 0 && recording.get() && !paused.get())
                            audioRecordCallback?.onAudioData(audio.copyOf(read))

                    } catch (th: Throwable) {
                        LogUtils.error(TAG, "fail  $th")
                    }
                }
            }
        }
    }

    // 停止录音
    fun stop() {
        // Clearing paused here means a later start is not silently muted.
        paused.set(false)
        recording.set(false)
        audioJob?.cancel()
        LogUtils.info(TAG, "stop")
        try {
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
        } catch (_: Throwable) {
        }
    }

    /**
     * Paused only gates delivery in the read loop; the recorder keeps reading and the data is
     * dropped.
     */
    private val paused = AtomicBoolean(false)
    fun pause() {
        LogUtils.info(TAG, "pause")
        paused.set(true)
    }

    fun resume() {
        LogUtils.info(TAG, "resume")
        paused.set(false)
        // 兼容处于 停止 start() 状态还去调 resume()
        if (!recording.get()) {
            // This restart uses the default isForcePhoneAudio = false, so it goes through
            // Bluetooth SCO.
            start()
        }

    }


    /**
     * Written by start/stop and read on the IO thread by the loop, hence atomic.
     */
    private val recording = AtomicBoolean(false)
    private val scope = CoroutineScope(Dispatchers.IO)

    private var audioJob: Job? = null

    fun setAudioRecordCallback(audioRecordCallback: AudioRecordCallback) {
        this.audioRecordCallback = audioRecordCallback
    }

    interface AudioRecordCallback {
        fun onAudioData(data: ByteArray)
    }


    private val lock = Any()

    // .release() 不能空指针异常
    fun release() {
        // The callback is cleared first, so even a read already in flight delivers nothing.
        audioRecordCallback = null
        stop()
    }
}
