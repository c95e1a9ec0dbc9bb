/*
 * Base for Bluz transports that are both the device and their own byte channel, so getIO returns
 * this. It holds the target and connected BluetoothDevice and the four listener slots filled
 * through the IBluzDevice setters. It also holds volatile state, stress and running flags that
 * other threads, such as OTAManager's worker, read and write. Subclasses supply the real link
 * handling; release disconnects first and then clears every listener.
 */
package com.ixlevel.aiglass.utils.ota_manager.device.bluzdevice;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.ixlevel.aiglass.utils.ota_manager.factory.IBluzDevice;
import com.ixlevel.aiglass.utils.ota_manager.factory.IBluzIO;

/**
 * State and listeners shared by the Bluz transports. Connection states: 11 service found,
 * 12 connecting, 13 idle.
 */
@SuppressLint("MissingPermission")
public abstract class BluzDeviceBase implements IBluzDevice, IBluzIO {
    public static final int STATE_SERVICE_FOUND = 11;
    public static final int STATE_CONNECTING = 12;
    public static final int STATE_IDLE = 13;

    public String baseTag = "BluzDeviceBase";
    /**
     * Set at field initialisation, so subclass constructors can use it.
     */
    public Context mContext = Utils.getApp();
    public BluetoothAdapter mBluetoothAdapter;
    /**
     * The device connect() works on.
     */
    public BluetoothDevice mBluetoothDevice;
    /**
     * The device once its service is ready; cleared on disconnect.
     */
    public BluetoothDevice mDeviceConnected;
    public OnConnectStateListener mConnectListener;
    public OnServiceConnectListener mServiceConnectListener;
    public OnConnectionListener mConnectionListener;
    public OnWriteListener mWriteListener;
    /**
     * Stress mode: reconnect after every drop.
     */
    public volatile boolean mIsStress = false;
    /**
     * True while an OTA transfer runs.
     */
    public volatile boolean mIsRunning = false;
    /**
     * Volatile because it is written and read from different threads. It starts at STATE_IDLE.
     */
    public volatile int mConnectionState = STATE_IDLE;

    @Override
    public IBluzIO getIO() {
        return this;
    }

    @Override
    public void release() {
        Log.i(baseTag, "release");
        // Disconnect runs while the listeners are still set; they are cleared only afterwards.
        disconnect();
        mConnectListener = null;
        mServiceConnectListener = null;
        mConnectionListener = null;
        mWriteListener = null;
    }

    /**
     * Subclasses open the link to mBluetoothDevice.
     */
    @Override
    public void connect() {
        // The base version only logs, so a subclass must override it for any link to open.
        Log.i(baseTag, "connect " + mBluetoothDevice);
    }

    @Override
    public void connect(BluetoothDevice device) {
        mBluetoothDevice = device;
        // Stores the device first, so the no-argument connect knows which device to open.
        connect();
    }

    public void updateConnectionState(int state) {
        Log.i(baseTag, "connection state " + mConnectionState + " -> " + state);
        mConnectionState = state;
        // onConnected fires only on a change to STATE_SERVICE_FOUND with mDeviceConnected set;
        // other states are only recorded.
        if (state == STATE_SERVICE_FOUND && mConnectionListener != null && mDeviceConnected != null) {
            mConnectionListener.onConnected(mDeviceConnected);
        }
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public void setStress(boolean stress) {
        mIsStress = stress;
    }

    /**
     * OTAManager raises this when a transfer starts and lowers it on every way out of one.
     */
    public void setRunning(boolean running) {
        mIsRunning = running;
    }

    @Override
    public void setOnConnectStateListener(OnConnectStateListener listener) {
        mConnectListener = listener;
    }

    @Override
    public void setOnServiceConnectListener(OnServiceConnectListener listener) {
        mServiceConnectListener = listener;
    }

    @Override
    public void setOnConnectionListener(OnConnectionListener listener) {
        mConnectionListener = listener;
    }

    @Override
    public void setOnWriteListener(OnWriteListener listener) {
        mWriteListener = listener;
    }
}
