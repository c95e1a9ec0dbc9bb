/*
 * Connects to a device over an RFCOMM socket and reads frames on one background thread, routing
 * each payload to BluetoothCallback by frame type. connectToDevice moves coreState from
 * DISCONNECTED through CONNECTING to CONNECTED and starts the thread that both connects and reads.
 * A failed connect or read ends in that thread's IOException handler, which closes the socket and
 * reports either a failed connect or a disconnect. disconnect closes the socket from the caller's
 * thread, which breaks the blocking read. startDiscovery is independent of connecting: it
 * registers a receiver that feeds onDeviceFound and removes itself when discovery finishes.
 */
package com.ixlevel.aiglass.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.ixlevel.aiglass.utils.LogUtils
import java.io.DataInputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Classic Bluetooth (RFCOMM, Serial Port Profile) link to the glasses, beside the BLE one, used by
 * BluetoothConnectManager for voice data. The stream carries frames of
 * type (1 byte) | payload length (2 bytes, little-endian) | payload,
 * type 0x01 = a voice message, 0x02 = a piece of the live audio stream; each payload is handed to
 * the callback. The frame layout is this build's choice: the device side must use the same.
 */
@SuppressLint("MissingPermission")
class ClassicClient(
    private val context: Context,
    private val callback: BluetoothCallback,
) {

    enum class ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
    }

    /**
     * Every method runs on the ClassicClient-read thread. onDisconnected follows only a link that
     * reached CONNECTED; an error before that ends in onConnectionFailed.
     */
    interface BluetoothCallback {
        fun onConnectionSuccess(deviceName: String)
        fun onVoiceMessageReceived(voiceData: ByteArray)
        fun onAudioStreamReceived(streamData: ByteArray)
        fun onDisconnected()
        fun onConnectionFailed(message: String)
    }

    /**
     * Shared by the caller's thread and the read thread. While it is CONNECTING or CONNECTED,
     * another connectToDevice is ignored.
     */
    val coreState = AtomicReference(ConnectionState.DISCONNECTED)

    /** Devices found by startDiscovery. */
    var onDeviceFound: ((BluetoothDevice) -> Unit)? = null

    /**
     * Looked up on every use; it is null when the system has no Bluetooth adapter, and the
     * discovery calls then do nothing.
     */
    private val adapter: BluetoothAdapter?
        get() = context.getSystemService(BluetoothManager::class.java)?.adapter

    @Volatile
    private var socket: BluetoothSocket? = null
    private var readThread: Thread? = null
    private var discoveryReceiver: BroadcastReceiver? = null
    /**
     * Numbers the connect attempts, so a read thread can tell whether it still belongs to the
     * current attempt.
     */
    private val connectGeneration = AtomicInteger()

    /**
     * Connects on a background thread; the callback reports success or failure.
     */
    fun connectToDevice(device: BluetoothDevice) {
        // The atomic compare-and-set lets only one caller leave DISCONNECTED, so two concurrent
        // calls cannot both open sockets.
        if (!coreState.compareAndSet(ConnectionState.DISCONNECTED, ConnectionState.CONNECTING)) {
            LogUtils.info(TAG, "connectToDevice ignored, state ${coreState.get()}")
            return
        }
        val generation = connectGeneration.incrementAndGet()
        readThread = Thread {
            try {
                // A running discovery slows down the RFCOMM connect, so it is cancelled first.
                adapter?.cancelDiscovery()
                val s = device.createRfcommSocketToServiceRecord(SPP_UUID)
                socket = s
                s.connect()
                coreState.set(ConnectionState.CONNECTED)
                callback.onConnectionSuccess(device.name ?: device.address)
                readFrames(DataInputStream(s.inputStream))
            } catch (e: IOException) {
                // Suppose disconnect ran and a new connect took generation 2 before this
                // generation-1 thread hit its IOException. This thread then returns without
                // touching the socket or state that now belong to attempt 2.
                if (connectGeneration.get() != generation) return@Thread
                // Read before the state is reset, to decide between onDisconnected and
                // onConnectionFailed.
                val wasConnected = coreState.get() == ConnectionState.CONNECTED
                closeSocket()
                coreState.set(ConnectionState.DISCONNECTED)
                if (wasConnected) callback.onDisconnected() else callback.onConnectionFailed(e.message ?: e.toString())
            }
        }.apply { name = "ClassicClient-read"; start() }
    }

    private fun readFrames(input: DataInputStream) {
        while (true) {
            val type = input.readUnsignedByte()
            // The length comes low byte first, so 40 00 means 64 and 00 01 means 256. readFully
            // blocks until the whole payload has arrived; a closed stream raises EOFException, an
            // IOException, which ends the loop in the connect handler.
            val length = input.readUnsignedByte() or (input.readUnsignedByte() shl 8)
            val payload = ByteArray(length)
            input.readFully(payload)
            // An unknown type is skipped only after its payload has been read, which keeps the
            // next frame aligned.
            when (type) {
                FRAME_VOICE_MESSAGE -> callback.onVoiceMessageReceived(payload)
                FRAME_AUDIO_STREAM -> callback.onAudioStreamReceived(payload)
                else -> LogUtils.info(TAG, "unknown frame type $type, $length bytes")
            }
        }
    }

    /**
     * Closing the socket makes a blocked connect or read throw on the read thread, which then
     * reports through the callback.
     */
    fun disconnect() {
        stopDiscovery()
        closeSocket()
        coreState.set(ConnectionState.DISCONNECTED)
    }

    /**
     * Starts classic discovery; each device found goes to onDeviceFound until the discovery ends.
     */
    fun startDiscovery() {
        val bluetoothAdapter = adapter ?: return
        // A non-null receiver means it is already registered, so repeated calls register only
        // once.
        if (discoveryReceiver == null) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    when (intent.action) {
                        BluetoothDevice.ACTION_FOUND -> {
                            // The typed getParcelableExtra exists only from API 33 (TIRAMISU);
                            // older versions use the deprecated untyped call.
                            val device: BluetoothDevice? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                            }
                            device?.let { onDeviceFound?.invoke(it) }
                        }
                        // Unregisters the receiver, so the next startDiscovery registers a fresh
                        // one.
                        BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> stopDiscovery()
                    }
                }
            }
            val filter = IntentFilter(BluetoothDevice.ACTION_FOUND).apply {
                addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
            discoveryReceiver = receiver
        }
        bluetoothAdapter.startDiscovery()
    }

    private fun stopDiscovery() {
        discoveryReceiver?.let {
            // Unregistering a receiver that is not registered throws, which runCatching ignores.
            runCatching { context.unregisterReceiver(it) }
        }
        discoveryReceiver = null
        adapter?.cancelDiscovery()
    }

    private fun closeSocket() {
        // Any error from close is ignored; the field is cleared either way.
        runCatching { socket?.close() }
        socket = null
    }

    companion object {
        const val TAG = "[ClassicClient]"

        /** Serial Port Profile. */
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")

        const val FRAME_VOICE_MESSAGE = 0x01
        const val FRAME_AUDIO_STREAM = 0x02
    }
}
