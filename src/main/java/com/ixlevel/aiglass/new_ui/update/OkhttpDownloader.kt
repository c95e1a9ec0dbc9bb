/*
 * Downloads a URL into a file and can resume a partial download. An existing file that passes the
 * MD5 check is returned at once. Otherwise the file's length becomes the Range start, and the body
 * is appended or written from scratch depending on whether the server answered 206. The finished
 * file is then MD5-checked. Failures come back as a failed Result rather than a throw, except
 * coroutine cancellation, which is rethrown.
 */
package com.ixlevel.aiglass.new_ui.update

import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ext.checkMd5
import com.ixlevel.aiglass.utils.ext.closeSafe
import com.ixlevel.base_lib.net.okhttp.OkhttpClientManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import okhttp3.OkHttpClient
import okhttp3.Request

object OkhttpDownloader {
    private val client by lazy {
        createClient()
    }

    private fun createClient(): OkHttpClient {
        val client = OkhttpClientManager.getClient()
        return client
    }

    /**
     * 使用OkHttp实现带断点续传的文件下载
     *
     * @param url 下载地址
     * @param destFile 目标文件
     * @param fileMd5 目标文件的MD5
     * @param onProgress 进度回调(0-100)
     * @return 返回下载结果Result
     */
    suspend fun download(
        url: String,
        destFile: File,
        fileMd5: String,
        onProgress: (suspend (Int) -> Unit)? = null
    ): Result<File> {
        var inputStream: InputStream? = null
        var accessFile: RandomAccessFile? = null
        try {
            if (destFile.exists() && destFile.checkMd5(fileMd5)) {
                LogUtils.info("OkhttpDownloader", "Already download success")
                return Result.success(destFile)
            }
            // 获取已下载的文件长度
            val downloadedLength = if (destFile.exists()) {
                destFile.length()
            } else {
                0L
            }

            // 构建请求，添加Range头用于断点续传
            val request = Request.Builder()
                .addHeader("Range", "bytes=${downloadedLength}-")
                .url(url)
                .build()

            val response = client.newCall(request).execute()
            when {
                !response.isSuccessful -> {
                    // 416 means the offset lies beyond what the server can serve, so the local
                    // file is deleted and the next attempt starts from zero.
                    if (response.code == 416) {
                        LogUtils.error(
                            "OkhttpDownloader",
                            "Requested Range Not Satisfiable: ${response.message}"
                        )
                        destFile.delete()
                    }
                    throw IOException("服务器响应错误: ${response.code}")
                }

                response.body == null -> {
                    throw IOException("响应体为空")
                }
            }

            val responseBody = response.body!!
            var totalLength = responseBody.contentLength()
            val hasDownloaded = response.code == 206 // 206表示部分内容
            // A 200 reply to a Range request carries the whole file, so any partial data is
            // discarded and rewritten.
            if (!hasDownloaded && downloadedLength > 0) {
                destFile.delete()
            }
            // 断点续传时总长度需加上已下载的长度
            if (hasDownloaded) {
                // On 206, contentLength covers only the remaining part; for example, 400 bytes on
                // disk plus 600 in the body gives a total of 1000.
                totalLength += downloadedLength
            }
            inputStream = responseBody.byteStream()
            accessFile = RandomAccessFile(destFile, "rw")
            // 如果不是断点续传，重置文件
            if (hasDownloaded) {
                accessFile.seek(downloadedLength)
            } else {
                accessFile.setLength(0)
                accessFile.seek(0)
            }

            // 实际写入的数据长度(当前要写入的偏移量）
            var writeLength = if (hasDownloaded) downloadedLength else 0L
            // 缓冲区
            val buffer = ByteArray(8192)
            var bytesRead: Int

            // 开始下载
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                accessFile.write(buffer, 0, bytesRead)
                writeLength += bytesRead

                // 更新进度
                if (totalLength > 0) {
                    // Continuing that example, after 100 new bytes writeLength is 500 and progress
                    // is 50. A non-positive total skips progress reports.
                    val progress = (100 * writeLength / totalLength).toInt()
                    LogUtils.info("OkhttpDownloader", "download progress : $progress")
                    onProgress?.invoke(progress)
                }
            }
            // The file is closed before the MD5 check reads it, and set to null so finally skips
            // it.
            accessFile.closeSafe()
            accessFile = null
            if (!destFile.checkMd5(fileMd5)) {
                // A file that fails the check is deleted, so the next attempt downloads from zero
                // instead of resuming corrupt data.
                destFile.delete()
                throw IOException("文件MD5校验失败")
            }
            LogUtils.info("OkhttpDownloader", "download success")
            return Result.success(destFile)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtils.error("OkhttpDownloader", e)
            return Result.failure(e)
        } finally {
            inputStream?.closeSafe()
            accessFile?.closeSafe()
        }
    }
}
