/*
 * Mutable record of a remote device's state; the constructor sets a default battery threshold of
 * 30, zeroes the version code and feature flags, and leaves the strings null.
 */
package com.ixlevel.aiglass.utils.ota.util;

public class RemoteStatus {
    public int     batteryThreshold;//电池电量阈值
    public String  versionName;//版本名称
    public int     versionCode;//版本号
    public String  boardName;//板子名称
    public String  hardwareRev;//硬件版本号
    public int     featureSupport;//特性支持

    public RemoteStatus() {
        this.batteryThreshold = 30;
        this.versionCode = 0;
        this.featureSupport = 0;
    }
}
