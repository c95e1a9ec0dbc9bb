/*
 * Runs a file download as a WorkManager job: it reads the URL, destination path and expected MD5
 * from its input data and passes them to OkhttpDownloader on the IO dispatcher. Each percentage is
 * published as progress data, and a failed download or thrown exception becomes a retry until
 * three attempts have run.
 */
package com.ixlevel.aiglass.new_ui.update

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    /**
     * Keys shared with whoever enqueues and observes this work: the input keys, the progress key,
     * and the error key used in failure output.
     */
    companion object {
        const val PROGRESS = "progress"
        const val ERROR = "error"

        const val SAVED_PATH = "savedPath"
        const val FILE_MD5 = "fileMd5"
        const val DOWNLOAD_URL = "url"
    }

    @SuppressLint("RestrictedApi")
    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so attempts 0, 1 and 2 download, and a fourth run fails
        // with an error instead of retrying.
        if (runAttemptCount >= 3) return Result.failure(
            Data.Builder().put(ERROR, "reach max retry count").build()
        )
        val url = inputData.getString(DOWNLOAD_URL)
        if (url == null) {
            return Result.failure(
                Data.Builder().put(ERROR, "download url empty").build()
            )
        }
        val savedPath = inputData.getString(SAVED_PATH)
        if (savedPath == null) {
            return Result.failure(
                Data.Builder().put(ERROR, "save path empty").build()
            )
        }
        val fileMd5 = inputData.getString(FILE_MD5)
        if (fileMd5 == null) {
            return Result.failure(
                Data.Builder().put(ERROR, "file md5 empty").build()
            )
        }
        val inputFile = File(savedPath)
        return withContext(Dispatchers.IO) {
            try {
                val result = OkhttpDownloader.download(url, inputFile, fileMd5) {
                    setProgress(Data.Builder().put(PROGRESS, it).build())
                }
                return@withContext if (result.isSuccess) {
                    // The input data is returned as output so observers can read the saved path
                    // back.
                    Result.success(inputData)
                } else {
                    Result.retry()
                }
            } catch (e: Exception) {
                return@withContext Result.retry()
            }
        }
    }
}
