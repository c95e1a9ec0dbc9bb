/*
 * Packs the regular files under a folder into a zip archive on an IO coroutine, then runs a
 * callback on the main thread. Entry names are paths relative to the source folder, for example
 * source/a/b.txt becomes a/b.txt, so subfolders keep their layout. onSuccess runs only after every
 * stream has closed; any exception goes to onFailure, which calls onFial and logs the error.
 */
package com.ixlevel.aiglass.utils.ota_manager

import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ext.tag
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ZipUtils {
    fun zipFolder(
        sourceFolder: File,
        zipFile: File,
        onFial: (()->Unit)? = null,
        onSuccess: ()->Unit
    ) {
        MainScope().launch(Dispatchers.IO) {
            runCatching {
                FileOutputStream(zipFile).use { output ->
                    ZipOutputStream(output).use { zip ->
                        for (file in sourceFolder.walk()) {
                            // Directories get no entry of their own, so empty folders are left out
                            // of the archive.
                            if (file.isDirectory) continue
                            val entryName =
                                file.relativeTo(sourceFolder).path
                            val entry = ZipEntry(entryName)
                            FileInputStream(file).use { input ->
                                zip.putNextEntry(entry)
                                input.copyTo(zip)
                                zip.closeEntry()
                            }
                        }
                    }
                }
                withContext(Dispatchers.Main){
                    onSuccess()
                }
                true
            }.onFailure {
                withContext(Dispatchers.Main){
                    onFial?.invoke()
                }
                LogUtils.error(this.tag(), "onFailure   $it")
            }
        }
    }
}
