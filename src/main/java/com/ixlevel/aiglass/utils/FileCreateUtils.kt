/*
 * Builds absolute paths for images, audio recordings, logs, firmware files and exported text,
 * under the app's private files and cache directories. The root paths are read once, when the
 * object is first touched, from the application returned by Utils.getApp(), so that application
 * must be set up before any member is used. Most getters create their directory on demand with
 * mkdirs and ignore whether that succeeded. The path builders add a TimeUtils timestamp to the
 * name and return only a string, never creating the file itself.
 */
package com.ixlevel.aiglass.utils

import android.os.Environment
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.util.Date

object FileCreateUtils {
    const val CRASH_LOG = "/crash_log"
    const val NORMAL_LOG = "/nomarl_log"
    const val GLASS_CRASH_LOG = "/glass_crash_log"
    const val GLASS_NORMAL_LOG = "/glass_normal_log"
    const val PCM_DIR: String = "/pcm_dir"
    const val WAV_DIR: String = "/wav_dir"
    const val OPUS_DIR: String = "/opus_dir"

    /**
     * Names carry only second resolution, so two calls within the same second return the same path
     * and the second writer replaces the first file.
     */
    const val FORMAT_DATE_TIME = "yyyy-MM-dd-hh-mm-ss"
    /**
     * With day resolution, every log path built on one calendar day is the same, so writers on
     * that day share one file.
     */
    const val FORMAT_DATE = "yyyy-MM-dd"

    /**
     * Evaluated at object initialisation, so a missing application context fails the first access
     * to any member of this object.
     */
    private val appFileDir: String = Utils.getApp().filesDir.absolutePath
    private val appCacheDir: String = Utils.getApp().cacheDir.absolutePath

    //缓存目录
    private val cacheLogDir: String = appCacheDir + "/cmd_cache_log_dir"

    //文件目录
    internal val logDir: String = appFileDir + "/cmg_log_dir"
    //日志压缩包（放在日志目录之外，压缩时不会把自己打包进去）
    internal val logZipPath: String = appFileDir + "/cmg_log_dir.zip"
    /**
     * These directory strings are only joined here; each getter creates its directory when it is
     * asked for.
     */
    private val imageDir: String = appFileDir + "/image_dir"
    private val audioDir: String = appFileDir + "/audio_dir"
    private val apkDir: String = appFileDir + "/cmg_apk"

    /**
     * The directory sits under the cache dir, which the system may clear, and is re-created on
     * every call if it is gone.
     */
    fun getCacheDir(): String {
        val cacheDir = File(cacheLogDir)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir.absolutePath
    }

    fun getFilesDir(): String {
        return appFileDir
    }


    /**
     * getImageDir already creates the directory, so the check here only repeats it; the result
     * looks like image_<timestamp>.jpg.
     */
    fun createImagePath(): String {
        val time = TimeUtils.date2String(Date(), FORMAT_DATE_TIME)
        val dir = File(getImageDir())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + "/image_" + time + ".jpg"
    }

    /**
     * getAudioDir creates the parent first, then the pcm_dir child; the name has no separator
     * between cmg_pcm and the timestamp, unlike the opus name.
     */
    fun getPcmPath(): String {
        val audioPath = File(getAudioDir() + PCM_DIR)
        if (!audioPath.exists()) {
            audioPath.mkdirs()
        }
        return audioPath.absolutePath + "/cmg_pcm" + TimeUtils.date2String(
            Date(),
            FORMAT_DATE_TIME
        ) + ".pcm"
    }

    fun getWavPath(): String {
        val audioPath = File(getAudioDir() + WAV_DIR)
        if (!audioPath.exists()) {
            audioPath.mkdirs()
        }
        return audioPath.absolutePath + "/cmg_wav" + TimeUtils.date2String(
            Date(),
            FORMAT_DATE_TIME
        ) + ".wav"
    }

    fun getOpusPath(): String {
        val audioPath = File(getAudioDir() + OPUS_DIR)
        if (!audioPath.exists()) {
            audioPath.mkdirs()
        }
        return audioPath.absolutePath + "/cmg_opus_" + TimeUtils.date2String(
            Date(),
            FORMAT_DATE_TIME
        ) + ".opus"
    }

    /**
     * Shared parent of the pcm, wav and opus subdirectories.
     */
    fun getAudioDir(): String {
        val audioPath = File(audioDir)
        if (!audioPath.exists()) {
            audioPath.mkdirs()
        }
        return audioPath.absolutePath
    }

    fun getImageDir(): String {
        val dir = File(imageDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * Creates only the log root; the subdirectories are made by the builders that use them.
     */
    fun getLogDir(): String {
        val file = File(logDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * Unlike the glass log builders, this creates only the log root and not the NORMAL_LOG
     * subdirectory, so the parent must exist before the file is written.
     */
    fun createNormalLogPath(): String {
        val logPath = getLogDir() + NORMAL_LOG + "/cmg_log_" + TimeUtils.date2String(
            Date(),
            FORMAT_DATE
        ) + ".log"
        return logPath
    }

    /**
     * Sits directly in the files dir, outside logDir like logZipPath, but under its own file name.
     */
    fun getLogZipPath(): String {
        return getFilesDir() + "/cmg_log_dir_zip.zip"
    }


    fun getApkDir(): String {
        val file = File(apkDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * The name is fixed, so each new download overwrites the previous package in the same folder
     * as the apk files.
     */
    fun getBlePenBin(): String {
        val file = File(apkDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + "/ble_pen_dfu.zip"
    }

    fun getGlassBin(): String {
        val file = File(apkDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + "/cmg_glass.bin"
    }

    /**
     * Creates the glass_normal_log folder and returns a per-day .txt path, so repeated calls on
     * one day point at the same file.
     */
    fun createGlassLogPath(): String {
        val logPath = TimeUtils.date2String(Date(), FORMAT_DATE)
        val fileDir = File(getLogDir() + GLASS_NORMAL_LOG)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        return fileDir.absolutePath + "/cmg_log_" + logPath + ".txt"
    }

    /**
     * Same per-day naming as createGlassLogPath, but in the glass_crash_log folder.
     */
    fun createGlassCrashLogPath(): String {
        val logPath = TimeUtils.date2String(Date(), FORMAT_DATE)
        val fileDir = File(getLogDir() + GLASS_CRASH_LOG)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        return fileDir.absolutePath + "/cmg_log_" + logPath + ".txt"
    }

    /**
     * Points into the shared public Documents directory, which is not created here; fileName is
     * inserted as given, so a '/' in it adds path segments.
     */
    fun createMeetingAssistantFilePath(fileName: String): String {
        val imgPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + "/" + fileName + "-" + TimeUtils.date2String(
                Date(),
                FORMAT_DATE_TIME
            ) + ".txt"
        return imgPath
    }
}
