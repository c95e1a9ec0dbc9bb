package com.ixlevel.aiglass.utils.ota_manager.device.scan;

/**
 * Why a BLE scan could not run.
 */
public enum ScanState {
    /** Bluetooth is off or there is no adapter. */
    BLUETOOTH_OFF,
    /** The system has no LE scanner to give. */
    SCANNER_UNAVAILABLE,
    /** The system reported a scan failure (see ScanCallback error codes). */
    SCAN_FAILED,
}
