/*
 * Contract for a device that exposes an IO channel and can be released.
 */
package com.ixlevel.aiglass.utils.ota.factory;

public interface IBluzDevice {
    IBluzIO getIO();

    void release();
}
