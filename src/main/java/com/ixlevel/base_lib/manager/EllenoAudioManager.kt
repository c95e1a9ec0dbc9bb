/*
 * Chooses between the glasses microphone over Bluetooth and the phone microphone, and sends either
 * source's audio bytes to one callback set by setAudioCallBack. startAudio always stops both
 * sources first. release stops them and frees the phone recorder.
 */
package com.ixlevel.base_lib.manager

import com.blankj.utilcode.util.Utils
import com.elleno.ble_lib.utils.LogUtils
import com.elleno.ble_lib.utils.PhoneAudioManager

class EllenoAudioManager(
    var useGlassMic: Boolean? = null
) {
    private val phoneAudioManager: PhoneAudioManager = PhoneAudioManager(Utils.getApp()).apply {
        setAudioRecordCallback(object : PhoneAudioManager.AudioRecordCallback {
            // Reads audioCallBack at delivery time, so a callback set later still receives data;
            // while it is null, data is dropped.
            override fun onAudioData(data: ByteArray) {
                audioCallBack?.invoke(data)
            }
        })
    }
    private var audioCallBack: ((ByteArray) -> Unit)? = null

    // 眼镜麦克风的音频数据转发给外部回调
    private val glassAudioListener = object : (ByteArray) -> Unit {
        override fun invoke(data: ByteArray) {
            audioCallBack?.invoke(data)
        }
    }
    /**
     * The constructor value wins; null defers to the saved setting.
     */
    private fun isUseGlassMic(): Boolean {
        return useGlassMic
            ?: EllenoManager.localData().getSettingConfig().useGlassMic
    }

    fun release() {
        LogUtils.info(TAG, "release  ")
        stopAudio()
        phoneAudioManager.release()
        audioCallBack = null
    }

    fun startAudio() {
        stopAudio()
        LogUtils.info(TAG, "startAudio  ")
        // Even with the setting on, a disconnected glass falls back to the phone mic.
        if (isUseGlassMic() && EllenoManager.bleClient().isConnect()) {

            EllenoManager.bleClient().registerAudioCallBack(glassAudioListener)
            EllenoManager.command().openGlassMic()
            LogUtils.info(TAG, "openGlassMic  ")
        } else {
            phoneAudioManager.start()
        }
    }

    fun stopAudio() {
        LogUtils.info(TAG, "stopAudio  ")
        EllenoManager.command().closeGlassMic()
        // The same listener object is passed to register and unregister.
        EllenoManager.bleClient().unRisterAudioCallBack(glassAudioListener)
        phoneAudioManager.stop()
    }


    fun setAudioCallBack(audioCallBack: (ByteArray) -> Unit) {
        this.audioCallBack = audioCallBack
    }

    companion object {
        private val TAG = "[EllenoAudioManager] "

    }
}
