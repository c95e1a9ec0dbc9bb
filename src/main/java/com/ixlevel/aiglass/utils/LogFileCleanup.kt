/*
 * Scans the log directory and deletes files whose name-embedded date has passed the age limit,
 * ignoring names that cannot be parsed.
 */
package com.ixlevel.aiglass.utils

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils

// 删除超过 5 天的日志文件
internal fun deleteExpiredLogFiles() {
    val now = TimeUtils.getNowMills()
    FileUtils.listFilesInDir(FileCreateUtils.logDir + "/nomarl_log").forEach {
        try {
            // Removes the cmg_log_ prefix and treats the first 10 characters as a yyyy-MM-dd date;
            // shorter names throw and are caught below.
            val fileName = it.name.replace("cmg_log_", "").substring(0, 10)
            val fileTime = TimeUtils.string2Millis(fileName, "yyyy-MM-dd")
            if (now - fileTime > 5 * 24 * 60 * 60 * 1000L) {
                FileUtils.delete(it)
            }
        } catch (throwable: Throwable) {
            //防止名称不规范导致的crash
        }
    }
}
