/*
 * Wraps a native Opus decoder behind a long handle. The constructor asks native code for a handle,
 * each decode passes that handle with the input bytes and a caller-owned output buffer, and
 * release frees it.
 */
package com.elleno.ble_lib.utils;

import androidx.annotation.Keep;

@Keep
public class OpusDecoder {
    private long nativeHandle;
    private int sampleRate;
    private int channels;

    static {
        try {
            System.loadLibrary("opus_decoder");
        } catch (Exception e) {
        }
    }

    public OpusDecoder(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        // A zero handle is how native creation signals failure, so the constructor throws and no
        // object holding a dead handle is returned.
        nativeHandle = nativeCreate(sampleRate, channels);
        if (nativeHandle == 0) {
            throw new RuntimeException("Failed to initialize Opus decoder");
        }
    }

    public int decode(byte[] input, short[] output) {
        if (nativeHandle == 0) {
            throw new IllegalStateException("Decoder not initialized");
        }

        return nativeDecode(nativeHandle, input, output);
    }

    public int decode(byte[] input, int offset, int length, short[] output) {
        byte[] inputData = new byte[length];
        // Only input[offset, offset+length) is copied into a fresh array. A range past the end of
        // the array throws before native code runs.
        System.arraycopy(input, offset, inputData, 0, length);
        return decode(inputData, output);
    }

    private native long nativeCreate(int sampleRate, int channels);
    private native void nativeDestroy(long handle);
    private native int nativeDecode(long handle, byte[] input, short[] output);

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public void release() {
        if (nativeHandle != 0) {
            nativeDestroy(nativeHandle);
            // Setting the handle to zero makes later release or finalize calls do nothing, and
            // makes decode throw IllegalStateException.
            nativeHandle = 0;
        }
    }
}
