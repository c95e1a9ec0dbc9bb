/*
 * Holds mutable public fields describing a remote device's battery threshold, version, feature
 * flags, board and hardware revision.
 */
package com.ixlevel.aiglass.utils.ota_manager.util;

public class RemoteStatus {
    public int batteryThreshold;
    public int versionCode;
    public int featureSupport;
    public String boardName;
    public String hardwareRev;
    public String versionName;

    /**
     * Construct a RemoteStatus instance.
     */
    public RemoteStatus() {
        // Battery threshold defaults to 30 and numeric fields to zero, while the string fields
        // stay null until assigned.
        this.batteryThreshold = 30;
        this.versionCode = 0;
        this.featureSupport = 0;
    }
}
