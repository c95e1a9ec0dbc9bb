/*
 * Byte stream contract: write and flush buffers, and read single bytes, shorts, ints, or a bounded
 * buffer with a timeout.
 */
package com.ixlevel.aiglass.utils.ota_manager.factory;

/**
 * @ClassName IBluzIO Bluz的读写流
 */
public interface IBluzIO {

	void flush() throws Exception;

	void write(byte[] bytes) throws Exception;

	int read(byte[] bytes, int len, int timeout) throws Exception;

    int read() throws Exception;

    short readShort() throws Exception;

    int readInt() throws Exception;

}
