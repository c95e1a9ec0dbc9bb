/*
 * Wraps a LollipopBleScanner built around the given callback, forwarding start and stop requests
 * to its onStartScan and onStopScan and reading its isScanning flag for isScanning().
 */
package com.ixlevel.aiglass.utils.ota_manager.device.scan.ble;

import android.content.Context;

import com.ixlevel.aiglass.utils.ota_manager.device.scan.BaseScanner;
import com.ixlevel.aiglass.utils.ota_manager.device.scan.SimpleScanCallback;

public class BleScanner {

    public BaseScanner bleScanner;
    public BleScanner(Context context, SimpleScanCallback callback) {
        bleScanner = new LollipopBleScanner(callback);
    }

    public boolean isScanning() {
        return bleScanner.isScanning;
    }

    public void startBleScan(){
        bleScanner.onStartScan();
    }

    public void stopBleScan(){
        bleScanner.onStopScan();
    }

}
