/*
 * Sends an InputStream as an octet-stream request body with a caller-supplied length, copying it
 * to the sink in chunks.
 */
package com.ixlevel.aiglass.net

import java.io.InputStream

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink
import okio.buffer
import okio.source

class UploadRequestBody(
    private val length: Long,
    private val stream: InputStream
) : RequestBody() {

    /**
     * OkHttp sends this as Content-Length, so it should equal the number of bytes the stream
     * yields.
     */
    override fun contentLength(): Long = length

    override fun contentType(): MediaType? = "application/octet-stream".toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // The stream is closed once writing ends, so this body can be written only once.
        stream.use { input ->
            input.source().buffer().use { source ->
                val buffer = okio.Buffer()
                var readCount: Long
                // Each pass moves up to DEFAULT_BUFFER_SIZE (8192) bytes, and read returns -1 at
                // end of stream.
                while (source.read(buffer, DEFAULT_BUFFER_SIZE.toLong()).also { readCount = it } != -1L) {
                    sink.write(buffer, readCount)
                    sink.flush()
                }
            }
        }
    }
}
