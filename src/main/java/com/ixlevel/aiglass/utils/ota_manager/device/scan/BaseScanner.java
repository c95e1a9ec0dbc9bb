/*
 * Defines a scanner that starts, stops, reports failures and exposes a public isScanning flag.
 */
package com.ixlevel.aiglass.utils.ota_manager.device.scan;

public abstract class BaseScanner {
    public boolean isScanning = false;

    public abstract void onStartScan();

    public abstract void onStopScan();

    public abstract void onScanFailed(ScanState scanState);
}
