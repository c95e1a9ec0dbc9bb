/*
 * Parses a server-sent-events style response body line by line. Each "data: " payload goes to
 * onDataReceived until the stream is exhausted or a [DONE] payload arrives, and then onComplete
 * runs. Any exception, including one thrown by a callback, goes to onError instead.
 */
package com.ixlevel.aiglass.utils.ext

import com.ixlevel.aiglass.utils.LogUtils
import okhttp3.ResponseBody

fun ResponseBody.streamParse(
    onDataReceived: (String) -> Unit,
    onComplete: () -> Unit = {},
    onError: (Throwable) -> Unit = {}
) {
    runCatching {
        // use closes the source on every exit path, including break and exceptions.
        source().use { source ->
            while (true) {
                if (source.exhausted()) {
                    LogUtils.info("StreamParse","onComplete for source exhausted")
                    onComplete()
                    break
                }
                val line = source.readUtf8Line() ?: continue
                LogUtils.info("StreamParse", line)
                // Blank lines and comment lines starting with ":" carry no payload.
                if (line.isBlank() || line.startsWith(":")) continue

                // Other fields, such as "event:" lines, are ignored.
                if (line.startsWith("data: ")) {
                    // For example, "data:  {\"a\":1} " becomes "{\"a\":1}".
                    val data = line.replaceFirst("data:", "").trim()
                    if (data == "[DONE]") {
                        LogUtils.info("StreamParse","onComplete for receive [DONE]...")
                        onComplete()
                        break
                    }
                    if (data.isNotBlank()) {
                        onDataReceived(data)
                    }
                }
            }
        }
    }.onFailure { throwable ->
        LogUtils.error("StreamParse", throwable)
        onError(throwable)
    }
}
