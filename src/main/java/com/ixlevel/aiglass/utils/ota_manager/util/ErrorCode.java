package com.ixlevel.aiglass.utils.ota_manager.util;

/**
 * ErrorCode for ota error.
 */
public class ErrorCode {

    /**
     * Error code for UNKNOWN error
     */
    public static final int UNKNOWN = -1;

    /**
     * Error code for NO error
     */
    public static final int OK = 0;

    /**
     * Error code for PACKAGE_INVALID error
     */
    public static final int PACKAGE_INVALID = 1;

    /**
     * Error code for IO_EX error
     */
    public static final int IO_EX = 2;


    /**
     * Error message for MESSAGE_OK
     */
    public static final String MESSAGE_OK = "OK";

    /**
     * Error message for PACKAGE_INVALID error
     */
    public static final String MESSAGE_PACKAGE_INVALID = "OTA package invalid, exit ota mode.";

    /**
     * Error message for UNKNOWN error
     */
    public static final String MESSAGE_UNKNOWN = "Unknown error";
}
