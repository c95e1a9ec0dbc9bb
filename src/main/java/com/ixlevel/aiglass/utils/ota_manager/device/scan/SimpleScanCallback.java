/*
 * Receives each scan hit as device, signal strength and raw bytes, or a failure state.
 */
package com.ixlevel.aiglass.utils.ota_manager.device.scan;

import android.bluetooth.BluetoothDevice;

public interface SimpleScanCallback {

    void onScanFailed(ScanState scanState);

    void onScan(BluetoothDevice device, int rssi, byte[] bytes);
}
