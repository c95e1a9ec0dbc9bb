/*
 * Sets out how callers drive a Bluz OTA device. It covers connecting, giving it UUIDs and an MTU,
 * and getting connection, service and write events through four listener interfaces. It also hands
 * out the byte channel a transfer runs on. Events from a GATT link owned elsewhere can be fed in
 * through readIndicator and onWrite.
 */
package com.ixlevel.aiglass.utils.ota_manager.factory;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A Bluz OTA device: the GATT link to the glasses plus the byte channel (getIO) the OTA runs on.
 * Callers reach the byte channel through getIO and call release when finished.
 */
public interface IBluzDevice {

    /**
     * Reported once the GATT link is up (with the gatt) or when it drops or fails.
     */
    interface OnConnectStateListener {
        void onConnectSuccess(BluetoothGatt bluetoothGatt);

        void onConnectFail();
    }

    /**
     * Reported once the OTA service and its read/write characteristics are ready, or not found.
     */
    interface OnServiceConnectListener {
        void onServiceConnected();

        void onServiceConnectFail();
    }

    /**
     * Reported when a device that was fully connected goes away.
     */
    interface OnConnectionListener {
        /**
         * BluzDeviceBase calls this when its state becomes STATE_SERVICE_FOUND while a connected
         * device is set.
         */
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);
    }

    /**
     * Reported after each successful characteristic write, with the bytes written.
     */
    interface OnWriteListener {
        void onWriteSuccess(int count);
    }

    /**
     * BluzDeviceBase returns itself here, since it implements IBluzIO too.
     */
    IBluzIO getIO();

    /**
     * In BluzDeviceBase this disconnects and then clears all four listeners.
     */
    void release();

    void connect();

    /**
     * BluzDeviceBase stores the device and then calls the no-argument connect.
     */
    void connect(BluetoothDevice device);

    void connectBle(BluetoothGatt bluetoothGatt);

    void connectServiceAndCharacteristic(HashMap<String, UUID> uuidMap, BluetoothGatt gatt,
                                         OnServiceConnectListener listener);

    void disconnect();

    void closeNotify();

    void setMtu(int mtu);

    void setUUID(Map<String, UUID> map);

    /**
     * Feeds a notification received on a gatt owned by someone else into the read channel.
     */
    void readIndicator(BluetoothGattCharacteristic characteristic);

    /**
     * Feeds a write callback received on a gatt owned by someone else into the write channel.
     */
    void onWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void setOnConnectStateListener(OnConnectStateListener listener);

    void setOnServiceConnectListener(OnServiceConnectListener listener);

    void setOnConnectionListener(OnConnectionListener listener);

    void setOnWriteListener(OnWriteListener listener);
}
