/*
 * Byte-level IO contract that writes an array, reads single values or into a buffer slice, and
 * flushes; each method may throw Exception.
 */
package com.ixlevel.aiglass.utils.ota.factory;

public interface IBluzIO {
    void write(byte[] bytes) throws Exception;

    int read() throws Exception;

    short readShort() throws Exception;

    int readInt() throws Exception;

    int read(byte[] data, int offset, int length) throws Exception;

    void flush() throws Exception;
}
