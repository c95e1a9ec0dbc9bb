/*
 * Enumerates OTA states: unknown, idle, preparing, prepared, transferring, transferred.
 */
package com.ixlevel.aiglass.utils.ota_manager.ota;

public enum OtaStatus {
    STATE_UNKNOWN,
    STATE_IDLE,
    STATE_PREPARING,
    STATE_PREPARED,
    STATE_TRANSFERRING,
    STATE_TRANSFERRED,
}
