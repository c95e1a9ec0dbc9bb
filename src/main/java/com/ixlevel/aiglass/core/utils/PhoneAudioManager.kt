/*
 * Captures 16 kHz mono 16-bit PCM audio and passes each chunk it reads to one registered
 * AudioRecordCallback. start() first routes input through Bluetooth SCO, or turns SCO off and uses
 * the plain microphone when forced, then builds an AudioRecord and launches a Dispatchers.Default
 * coroutine that reads buffers while isRunning is true. pause() and resume() only toggle isPaused,
 * so while paused the loop keeps reading and discards the data. stop() clears both flags, cancels
 * the job and releases the recorder; release() also drops the callback first.
 */
package com.ixlevel.aiglass.core.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import com.blankj.utilcode.util.Utils
import com.ixlevel.aiglass.utils.LogUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * start() does no permission check of its own, so callers must hold the record-audio permission
 * before calling it.
 */
@SuppressLint("MissingPermission")
class PhoneAudioManager {

    companion object {
        const val TAG = "[PhoneAudioManager] "

        //采样率: 16000
        const val SAMPLE_RATE = 16000

        //AudioFormat.CHANNEL_IN_MONO
        const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO

        //AudioFormat.ENCODING_PCM_16BIT
        const val ENCODING_PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT
    }


    /**
     * 音频回调接口
     */
    interface AudioRecordCallback {
        /**
         * 音频数据
         * @param data ByteArray
         */
        fun onAudioData(data: ByteArray)
    }

    private val app: Application = Utils.getApp()
    // 设置音频录制参数
    private val sampleRate = SAMPLE_RATE
    private val channelConfig = CHANNEL_CONFIG
    private val audioFormat = ENCODING_PCM_16BIT

    private var audioRecord: AudioRecord? = null
    /**
     * isRunning gates both the read loop and a second start(); isPaused only decides whether a
     * read chunk is delivered.
     */
    private var isRunning = AtomicBoolean(false)
    private var isPaused = AtomicBoolean(false)
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Only the read loop takes this lock, around each read and its callback delivery.
     */
    private val lock = Any()

    private var audioJob: Job? = null

    private val audioManager by lazy {
        app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private var audioRecordCallback: AudioRecordCallback? = null

    /**
     * 获取音频录制回调
     * @return AudioRecordCallback?
     */
    fun getAudioRecordCallback(): AudioRecordCallback? {
        return audioRecordCallback
    }

    /**
     * 设置音频录制回调
     * @param callback AudioRecordCallback?
     */
    fun setAudioRecordCallback(callback: AudioRecordCallback?) {
        audioRecordCallback = callback
    }

    /**
     * Each loop pass allocates a buffer of the minimum size and delivers only the bytes actually
     * read: at 16000 samples/s × 2 bytes = 32000 bytes/s, a read of 640 bytes yields a 640-byte
     * copy holding 20 ms of audio.
     */
    private fun createAudioJob() {
        // 音频缓冲区大小
        val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        // Cancelling any earlier job keeps a single loop reading the recorder.
        audioJob?.cancel()
        audioJob = scope.launch {
            while (isActive && isRunning.get()) {
                runCatching {
                    synchronized(lock) {
                        runCatching {
                            val buffer = ByteArray(bufferSize)
                            // If stop() has already nulled audioRecord, the !! throws, the inner
                            // runCatching logs it, and the next loop check sees isRunning false
                            // and exits.
                            val read = audioRecord!!.read(buffer, 0, buffer.size)
                            // A negative result is an error code, and stop() is called from inside
                            // the loop; it clears isRunning and cancels this job, so the while
                            // ends.
                            if (read < 0) {
                                LogUtils.error(TAG, "read error $read")
                                stop()
                            }
                            if (read > 0 && isRunning.get() && !isPaused.get()) {
                                audioRecordCallback?.onAudioData(buffer.copyOf(read))
                            }
                        }.onFailure {
                            LogUtils.error(TAG, "fail  $it")
                        }
                    }
                }

            }
        }
    }

    /**
     * 暂停
     */
    fun pause() {
        LogUtils.info(TAG, "pause")
        isPaused.set(true)
    }

    /**
     * 释放
     */
    fun release() {
        audioRecordCallback = null
        this.stop()
    }

    /**
     * 恢复
     */
    fun resume() {
        LogUtils.info(TAG, "resume")
        isPaused.set(false)
        // After stop() or a read error this restarts with the default Bluetooth SCO path, not the
        // forced-microphone path.
        if (!isRunning.get()) {
            start()
        }
    }

    /**
     * 开始
     * @param isForcePhoneAudio Boolean 是否强制手机录音(默认先使用蓝牙录音)
     * @return Boolean 启动结果 true:成功 false:失败
     */
    fun start(
        isForcePhoneAudio: Boolean = false
    ): Boolean {
        if (isRunning.get()) {
            return false
        }
        //默认使用蓝牙录音，蓝牙SCO打开失败则启动失败
        if (isForcePhoneAudio) {
            // 结束蓝牙录音模式
            if (audioManager.isBluetoothScoOn) {
                runCatching {
                    audioManager.stopBluetoothSco()
                    audioManager.isBluetoothScoOn = false
                }
            }
        } else {
            // Only an exception thrown here counts as an SCO failure, and start() returns before
            // any AudioRecord exists.
            val res = runCatching {
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
            }
            if (res.isFailure) {
                // 蓝牙sco模式打开失败
                return false
            }
        }
        // 音频缓冲区大小
        val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        // audio_source的值：是指从哪个数据源采集音频数据
        val audioSourceType =
            if (isForcePhoneAudio) MediaRecorder.AudioSource.MIC else MediaRecorder.AudioSource.VOICE_COMMUNICATION
        // 创建AudioRecord对象
        audioRecord = AudioRecord(
            audioSourceType,
            sampleRate,
            channelConfig,
            audioFormat,
            bufferSize * 2
        )
        // The recorder gets twice the minimum buffer size, while each read asks for only the
        // minimum. On an init failure SCO is switched off only on the non-forced path, because
        // only that path turned it on.
        if (audioRecord!!.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord?.release()
            audioRecord = null
            if (!isForcePhoneAudio) {
                runCatching {
                    audioManager.stopBluetoothSco()
                    audioManager.isBluetoothScoOn = false
                }
            }
            return false
        }
        LogUtils.info(TAG, "start")
        // 开始录制音频
        audioRecord!!.startRecording()
        // The flag must be set before createAudioJob(), since the loop checks it first and would
        // otherwise exit at once.
        isRunning.set(true)
        createAudioJob()
        return true
    }

    /**
     * 停止
     */
    fun stop() {
        // Flags are cleared before teardown so the loop stops delivering. The runCatching absorbs
        // exceptions from stopping an uninitialized recorder. Bluetooth SCO is left as start() set
        // it.
        isPaused.set(false)
        isRunning.set(false)
        audioJob?.cancel()
        LogUtils.info(TAG, "stop")
        runCatching {
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
        }
    }
}
