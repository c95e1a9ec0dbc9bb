/*
 * Single-method callback that receives the MTU once it is known.
 */
package com.ixlevel.aiglass.utils.ota_manager.device;

/**
 * Told the MTU the phone and the device agreed on (the raw value, before the 5-byte header cut).
 */
public interface IBluzGetMTUListener {
    void getMtu(int mtu);
}
