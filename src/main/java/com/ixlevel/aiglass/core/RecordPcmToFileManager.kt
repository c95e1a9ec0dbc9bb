/*
 * Collects raw PCM buffers into a file while recording and converts that file to WAV on stop.
 * startRecord opens an appending stream, and addData launches each write on a dispatcher that runs
 * one task at a time. stopRecord closes the stream on that same dispatcher and under the same
 * lock, converts the PCM file and returns the WAV path. startRecord must come before addData,
 * because until then the stream is null and buffers are dropped.
 */
package com.ixlevel.aiglass.core

import com.blankj.utilcode.util.CloseUtils
import com.ixlevel.aiglass.core.utils.PcmToWavConverter
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.LogUtils
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RecordPcmToFileManager {
    private val tag = "[RecordPcmToFileManager]"
    /**
     * Writes run on IO threads, one at a time and in order; the lock keeps a write from overlapping with another write.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val writeDispatcher = Dispatchers.IO.limitedParallelism(1)
    val mScope = CoroutineScope(writeDispatcher)
    val lock = Any()

    private var outputStream: BufferedOutputStream? = null
    private var pcmFilePath: String? = null
    fun addData(buffer: ByteArray) {
        mScope.launch {
            synchronized(lock) {
                //若停止录制，文件流会被关闭写不进数据
                outputStream?.write(buffer)
            }
        }
    }

    fun startRecord() {
        LogUtils.info(tag, "startRecord")
        pcmFilePath = FileCreateUtils.getPcmPath()
        // Opened in append mode, so bytes go after any existing content at that path.
        outputStream = BufferedOutputStream(FileOutputStream(pcmFilePath, true))
    }

    fun stopRecord(): String? {
        LogUtils.info(tag, "stopRecord")
        runBlocking(writeDispatcher) {
            synchronized(lock) {
                outputStream?.run {
                    CloseUtils.closeIO(outputStream)
                }
                outputStream = null
            }
        }
        // Null when no recording was started or stop has already run, because the PCM path is
        // cleared below.
        if(pcmFilePath.isNullOrEmpty()) return null
        val path = FileCreateUtils.getWavPath()
        val pcmwav = PcmToWavConverter()
        pcmwav.convert(pcmFilePath!!, path)
        pcmFilePath = null
        return path
    }
}
