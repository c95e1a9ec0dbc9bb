/*
 * Forwards classic Bluetooth client events to BluetoothConnectManager: voice and audio-stream
 * bytes go to its onVoiceReceived and onAudioStreamReceived handlers when they are set.
 */
package com.ixlevel.aiglass.bluetooth

import androidx.annotation.RequiresPermission

class ClassicBluetoothCallback : ClassicClient.BluetoothCallback {

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    override fun onConnectionSuccess(deviceName: String) {
        // The adapter must already be obtained, through ensureBleScanner, or this throws.
        val pairedDevices = BluetoothConnectManager.bluetoothAdapter!!.getBondedDevices()
        val device = pairedDevices.find { it.name == deviceName }

    }

    override fun onVoiceMessageReceived(voiceData: ByteArray) {
        BluetoothConnectManager.onVoiceReceived?.invoke(voiceData)

    }

    override fun onAudioStreamReceived(streamData: ByteArray) {
        BluetoothConnectManager.onAudioStreamReceived?.invoke(streamData)
    }

    override fun onDisconnected() {
    }

    override fun onConnectionFailed(message: String) {
    }

}
