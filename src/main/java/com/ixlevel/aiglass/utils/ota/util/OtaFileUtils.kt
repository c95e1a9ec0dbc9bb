/*
 * Builds the path of the local OTA update binary inside the app's external downloads folder,
 * creating that subfolder on demand.
 */
package com.ixlevel.aiglass.utils.ota.util

import android.os.Environment
import com.blankj.utilcode.util.Utils
import com.ixlevel.aiglass.utils.LogUtils
import java.io.File

class OtaFileUtils {

    companion object {
        /**
         * Computed once, when the companion object is first used.
         */
        val OTA_DOWNLOAD_DIR =
            Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + "/oat"
        val OTA_FILE_NAME = "ota_update.bin"

        fun getOtaFile(): String {
            if (!File(OTA_DOWNLOAD_DIR).exists()) {
                File(OTA_DOWNLOAD_DIR).mkdirs()
            }
            LogUtils.info(msg = "OtaFileUtils  $OTA_DOWNLOAD_DIR")
            // Only the path is returned; the file itself is not created.
            return "$OTA_DOWNLOAD_DIR/$OTA_FILE_NAME"
        }
    }
}
