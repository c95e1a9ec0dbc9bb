/*
 * Abstract base for a device that serves as its own IO channel: getIO returns this same object,
 * and release only logs under logTag, which subclasses can reassign.
 */
package com.ixlevel.aiglass.utils.ota.device.bluzdevice;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ixlevel.aiglass.utils.ota.factory.IBluzDevice;
import com.ixlevel.aiglass.utils.ota.factory.IBluzIO;

@SuppressLint("MissingPermission")
public abstract class BluzDeviceBase implements IBluzDevice, IBluzIO {
    public String logTag = "BluzDeviceBase";

    @Override
    public IBluzIO getIO() {
        return this;
    }

    @Override
    public void release() {
        Log.i(logTag, "release");
    }
}
