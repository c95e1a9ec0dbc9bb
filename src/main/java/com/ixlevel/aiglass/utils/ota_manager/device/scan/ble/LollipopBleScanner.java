/*
 * Runs an unfiltered, low-latency BLE scan through the platform BluetoothLeScanner. Each result's
 * device, RSSI and raw advertising bytes go to a SimpleScanCallback. onStartScan checks the
 * adapter and scanner and reports why through onScanFailed when it cannot start. onStopScan stops
 * only a scan this object started. isScanning tracks whether a scan is active and is cleared on
 * every failure.
 */
package com.ixlevel.aiglass.utils.ota_manager.device.scan.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.util.Log;

import com.ixlevel.aiglass.utils.ota_manager.device.scan.BaseScanner;
import com.ixlevel.aiglass.utils.ota_manager.device.scan.ScanState;
import com.ixlevel.aiglass.utils.ota_manager.device.scan.SimpleScanCallback;

import java.util.List;

/**
 * BLE scan through BluetoothLeScanner (API 21+), results passed on to the SimpleScanCallback.
 */
@SuppressLint("MissingPermission")
public class LollipopBleScanner extends BaseScanner {
    public String logTag = "LollipopBleScanner";
    public final SimpleScanCallback callback;
    public BluetoothLeScanner scanner;

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // A result without a scan record is passed on with null bytes.
            byte[] bytes = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
            callback.onScan(result.getDevice(), result.getRssi(), bytes);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results are forwarded one by one, as if each had arrived alone.
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.w(logTag, "onScanFailed " + errorCode);
            // Clears the flag before reporting, so a later onStopScan does not call stopScan for a
            // scan that is not running.
            isScanning = false;
            LollipopBleScanner.this.onScanFailed(ScanState.SCAN_FAILED);
        }
    };

    public LollipopBleScanner(SimpleScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStartScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            onScanFailed(ScanState.BLUETOOTH_OFF);
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            onScanFailed(ScanState.SCANNER_UNAVAILABLE);
            return;
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        // Null filters mean every advertiser is reported. The same callback object is what
        // stopScan needs to end this scan.
        scanner.startScan(null, settings, scanCallback);
        isScanning = true;
    }

    @Override
    public void onStopScan() {
        if (scanner != null && isScanning) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // stopScan is only called while the adapter is on; isScanning is cleared either way.
            if (adapter != null && adapter.isEnabled()) {
                scanner.stopScan(scanCallback);
            }
        }
        isScanning = false;
    }

    @Override
    public void onScanFailed(ScanState scanState) {
        // Both the start checks and system failures end here, reaching the SimpleScanCallback with
        // the reason.
        isScanning = false;
        callback.onScanFailed(scanState);
    }
}
