/*
 * Collects log packets that the glasses stream over BLE, buffers their text, and appends each
 * finished chunk to a crash-log file or a normal-log file depending on the current mode. initLog
 * must run first: it sets both file paths, starts collecting the packet flow on an IO scope,
 * registers a connect-state listener that asks the glasses for logs, and deletes log files from
 * earlier months. handleLogPacket sorts each packet by its header bytes. A mode packet flushes the
 * buffer and starts a new one, an end packet flushes it and then either clears error mode or
 * cancels collection, and any other packet is appended to the buffer.
 */
package com.ixlevel.aiglass.utils

import com.blankj.utilcode.util.FileUtils
import com.elleno.ble_lib.GlassBleClient
import com.ixlevel.aiglass.utils.ext.tag
import com.ixlevel.base_lib.manager.EllenoManager
import java.io.BufferedWriter
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object GlassLogUtils {

    /**
     * Target files for writeLog and writeErrorLog; both are assigned only in initLog.
     */
    private var logPath: String? = null
    private var crashLogPath: String? = null
    var logReady = false
    private var logJob: Job? = null //数据流的job
    private val logScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Starts true, so text buffered before any mode packet goes to the crash-log file; mode
     * packets and the first end packet change it.
     */
    private var errorMode = true

    /**
     * Holds the text between a mode packet and the next mode or end packet; null means nothing has
     * been buffered yet.
     */
    private var logBuffer: String? = null

    fun initLog() {
        logPath = FileCreateUtils.createGlassLogPath()
        crashLogPath = FileCreateUtils.createGlassCrashLogPath()
        logReady = true
        // With a SupervisorJob, a failing write coroutine in logScope does not cancel this
        // collector.
        logJob = logScope.launch {
            EllenoManager.bleClient().getGlassLogFlow().collect {
                handleLogPacket(it)
            }
        }
        EllenoManager.bleClient().registerConnectState {
            onConnectStateChanged(it)
        }
        //删除日志
        MainScope().launch {
            // Any log file whose name lacks the current "yyyy-MM" stamp is deleted, so only this
            // month's files survive. runCatching lets one failed delete skip just that file.
            val currentYearMonth =  SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date())
            FileUtils.listFilesInDir("${FileCreateUtils.getLogDir()}/glass_crash_log").forEach {
                kotlin.runCatching {
                    if (!it.name.contains(currentYearMonth)){
                        FileUtils.delete(it)
                    }
                }
            }
            FileUtils.listFilesInDir("${FileCreateUtils.getLogDir()}/glass_normal_log").forEach {
                kotlin.runCatching {
                    if (!it.name.contains(currentYearMonth)){
                        FileUtils.delete(it)
                    }
                }
            }
        }
    }

    //发送开启或者关闭日志的指令
    private fun onConnectStateChanged(connectState: GlassBleClient.ConnectState) {
        // Reads the client's isConnect instead of the delivered state, so the command goes out on
        // any callback that arrives while connected.
        if (EllenoManager.bleClient().isConnect()) {
            //请求开启错误日志
            EllenoManager.bleClient().sendLogCommand(34.toByte())
        }
    }

    private fun handleLogPacket(packet: ByteArray) {
        // Indexes 0 to 4 are read unconditionally, so every packet must be at least five bytes
        // long.
        val isStart = packet[0].toUByte() == 29.toUByte()
        val cmd = packet[1].toUByte()
        val isSecond = packet[2].toUByte() == 129.toUByte()
        val isEnd = packet[3].toUByte() == 0.toUByte() &&
                packet[4].toUByte() == 0.toUByte() &&
                packet[1].toUByte() == 241.toUByte()

        LogUtils.info("GlassLogUtils  ---->")
        when {
            // Must come before the next branch, because an end packet also satisfies isStart &&
            // isSecond.
            isStart && isSecond &&  isEnd -> {

                if (!logBuffer.isNullOrEmpty()) writeLogByMode(logBuffer!!)
                // Flushed: the next mode change must not write the same text again.
                logBuffer = null
                if (errorMode) {
                    //关闭错误日志请求，开启普通日志
                    errorMode = false
                    return
                }
                //普通日志结束，取消当前的job
                logJob?.cancel()
            }

            isStart && isSecond -> {
                when (cmd) {
                    240.toUByte() -> {
                        // Byte 5 equal to 1 selects the crash-log file and any other value selects
                        // the normal file. It is set before modeChange, so the buffer flushed
                        // there is written under the new mode.
                        errorMode = packet[5].toUByte() == 1.toUByte()
                        modeChange(packet)
                    }
                    242.toUByte() ->{
                        // The command is sent only if at least one of bytes 8 to 11 is nonzero;
                        // when all four are zero, nothing is sent.
                        if (packet[8].toUByte().toUInt()>0u ||
                            packet[9].toUByte().toUInt()>0u ||
                            packet[10].toUByte().toUInt()>0u ||
                            packet[11].toUByte().toUInt()>0u){
                            //发送继续传输日志
                            EllenoManager.bleClient().sendLogCommand(16.toByte())
                        }
                    }
                }
            }

            else -> {
                // The whole packet, header bytes included, is decoded with the default charset and
                // appended.
                logBuffer += String(packet)
            }
        }
    }

    private fun writeErrorLog(content: String) {
        // Each call launches its own IO coroutine, so two quick calls are not guaranteed to append
        // in call order; failures are logged and not rethrown.
        logScope.launch {
            try {
                FileWriter(crashLogPath, true).use { fw ->
                    BufferedWriter(fw).use { bw ->
                        bw.write(content)
                        bw.newLine()
                    }
                }
            } catch (e: Throwable) {
                LogUtils.error(this.tag(),e)
            }
        }
    }

    private fun writeLog(content: String) {
        logScope.launch {
            try {
                FileWriter(logPath, true).use { fw ->
                    BufferedWriter(fw).use { bw ->
                        bw.write(content)
                        bw.newLine()
                    }
                }
            } catch (e: Throwable) {
                LogUtils.error(this.tag(),e)
            }
        }
    }

    private fun modeChange(packet: ByteArray) {
        logBuffer?.let { writeLogByMode(it) }
        // Only the bytes from index 8 to the end are kept. A 20-byte packet contributes 12 bytes,
        // and a packet of 8 bytes or fewer starts an empty buffer.
        logBuffer = String(packet.sliceArray(8..<packet.size))
    }

    private fun writeLogByMode(text: String) {
        // The file is chosen from errorMode at flush time, not from the mode that was active when
        // the text arrived.
        if (errorMode){
            writeErrorLog(text)
        }else{
            writeLog(text)
        }
    }
}
