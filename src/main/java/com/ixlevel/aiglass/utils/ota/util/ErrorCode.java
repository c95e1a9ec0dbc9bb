/*
 * Shared status constants, with message strings and integer codes: OK is 0, UNKNOWN is -1, and
 * package or IO failures are positive.
 */
package com.ixlevel.aiglass.utils.ota.util;

public class ErrorCode {

    public final static String MESSAGE_UNKNOWN = "Unknown error";
    public final static String MESSAGE_OK = "OK";
    public final static String MESSAGE_PACKAGE_INVALID = "OTA package invalid, exit ota mode.";

    public final static int UNKNOWN = -1;
    public final static int OK = 0;
    public final static int PACKAGE_INVALID = 1;
    public final static int IO_EX = 2;
}
