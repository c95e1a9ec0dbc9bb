/*
 * Holds the service, characteristic and descriptor UUIDs the BLE code uses to find and talk to the
 * glasses and the pen. On the glasses, commands go out on one write characteristic, while replies,
 * audio and log packets return on separate notify characteristics; by the GATT standard, each of
 * those needs its CCCD enabled before anything arrives. Log requests have their own write
 * characteristic. On the pen, key events arrive on a notify characteristic and battery comes from
 * the standard Battery Service. The DFU service exists in both application and bootloader, so only
 * the buttonless and control-point characteristics tell the two modes apart.
 */
package com.elleno.ble_lib.const_

import java.util.UUID

/**
 * GATT identifiers of the glasses and of the pen.
 *
 * The glasses and pen UUIDs below are not recoverable from the app's code: they were chosen for
 * this build and only have to agree between the app and the device (or a device stand-in). The
 * CCCD, Battery Service and Nordic Secure DFU identifiers are the standard published ones.
 */
object BluetoothConstants {

    /** Client Characteristic Configuration descriptor (enables notifications). */
    val UUID_CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    // ---- Glasses ----

    /** Main service of the glasses; it is also the service UUID the glasses advertise. */
    val UUID_GLASS_SERVICE: UUID = UUID.fromString("c7e10001-5a3e-4d7b-9f6b-3c2a1e0d4b21")

    /** Phone -> glasses: command packets (0x01 header, see PacketCommandUtils). */
    val UUID_GLASS_WRITE: UUID = UUID.fromString("c7e10002-5a3e-4d7b-9f6b-3c2a1e0d4b21")

    /** Glasses -> phone: responses and events (0x01 header, see PacketParseUtils). */
    val UUID_GLASS_NOTIFY: UUID = UUID.fromString("c7e10003-5a3e-4d7b-9f6b-3c2a1e0d4b21")

    /** Glasses -> phone: microphone audio, Opus frames of 40 bytes (16 kHz mono). */
    val UUID_GLASS_AUDIO_NOTIFY: UUID = UUID.fromString("c7e10004-5a3e-4d7b-9f6b-3c2a1e0d4b21")

    /** Phone -> glasses: log requests (0x1D header). */
    val UUID_GLASS_LOG_WRITE: UUID = UUID.fromString("c7e10005-5a3e-4d7b-9f6b-3c2a1e0d4b21")

    /** Glasses -> phone: log packets (0x1D header), passed raw to glassLogFlow. */
    val UUID_GLASS_LOG_NOTIFY: UUID = UUID.fromString("c7e10006-5a3e-4d7b-9f6b-3c2a1e0d4b21")

    /**
     * Advertised service UUIDs that mark a device as the glasses (scan filter and check of the
     * scan record).
     */
    val UUID_GLASS_TAGS: List<UUID> = listOf(UUID_GLASS_SERVICE)

    // ---- Pen ----

    /** Main service of the pen. */
    val UUID_PEN_SERVICE: UUID = UUID.fromString("c7e20001-5a3e-4d7b-9f6b-3c2a1e0d4b21")

    /** Pen -> phone: key events, one byte each (see BlePenClient.KEY_*). */
    val UUID_PEN_KEY_NOTIFY: UUID = UUID.fromString("c7e20002-5a3e-4d7b-9f6b-3c2a1e0d4b21")

    /** Standard Battery Service and Battery Level characteristic (0..100 %). */
    val UUID_BATTERY_SERVICE: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
    /**
     * A characteristic is meaningful only inside its service, so this one goes with
     * UUID_BATTERY_SERVICE; per the standard, its value is a single unsigned byte.
     */
    val UUID_BATTERY_LEVEL: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")

    /** Nordic Secure DFU service, present both in the application and in the bootloader. */
    val UUID_DFU_SERVICE: UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb")

    /** Buttonless DFU characteristic (application mode): writing 0x01 reboots into the bootloader. */
    val UUID_DFU_BUTTONLESS: UUID = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50")

    /** DFU Control Point (bootloader mode only): its presence means the pen waits for an update. */
    val UUID_DFU_CONTROL_POINT: UUID = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50")
}
