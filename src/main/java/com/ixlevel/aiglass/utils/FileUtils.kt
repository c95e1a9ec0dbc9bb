/*
 * Turns files into OkHttp multipart parts for upload and reads the name, size and MIME type behind
 * a content Uri. A single log becomes a "logFile" part sent as octet-stream, while a list becomes
 * "files" parts whose type comes from the extension. getFileMetaData first asks the
 * ContentResolver for the display name and size. It then falls back to the Uri path and to the
 * file descriptor, and finally resolves the MIME type from the resolver or the extension.
 */
package com.ixlevel.aiglass.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

object FileUtils {

    fun createLogFilePart(file: File): MultipartBody.Part {
        val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("logFile", file.name, requestFile)
    }

    /**
     * Description: 根据文件列表 创建一个fileBody List
     * @param files 文件列表
     * @return MultipartBody.Part列表
     */
    fun createMultiParts(files: List<File>): List<MultipartBody.Part> {
        // The capacity of 10 is only an initial size; the list grows to hold any number of files.
        val multiParts = ArrayList<MultipartBody.Part>(10)
        files.forEach {
            val part = FileUtils.createFilePart(it)
            multiParts.add(part)
        }
        return multiParts
    }

    /**
     * Description: 根据文件创建一个MultipartBody.Part
     * @param file 文件
     * @return MultipartBody.Part
     */
    private fun createFilePart(file: File): MultipartBody.Part {
        val extension = file.extension
        // The match is case-sensitive, so "photo.JPG" has extension "JPG" and is sent as
        // application/octet-stream.
        val mimeType = when (extension) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "mp3" -> "audio/mpeg"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }
        // The body reads the file only when the request is written, so the file must still exist
        // at upload time.
        val requestBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("files", file.name, requestBody)
    }

    fun getFileLength(context: Context, uri: Uri): Long {
        return try {
            // Returns -1 when no descriptor is opened or any exception is thrown; statSize itself
            // may also be -1 when the size is unknown.
            context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                pfd.statSize
            } ?: -1L
        } catch (e: Exception) {
            -1L
        }
    }

    data class FileMetaData(
        val name: String,
        val length: Long,
        val mimeType: String?
    )

    /**
     * 获取文件名称、长度、mimeType
     */
    fun getFileMetaData(context: Context, uri: Uri): FileMetaData {
        var fileName: String? = null
        /**
         * -1 marks an unknown size until one of the lookups below finds a real value.
         */
        var fileSize = -1L

        // 尝试通过 SAF (页面回传) 或 MediaStore 获取元数据
        try {
            val cursor = context.contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                null, null, null
            )

            cursor?.use {
                if (it.moveToFirst()) {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex != -1) {
                        fileName = it.getString(nameIndex)
                    }

                    val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                    // Providers may report SIZE as null, which is skipped so the fallback below
                    // can run.
                    if (sizeIndex != -1 && !it.isNull(sizeIndex)) {
                        fileSize = it.getLong(sizeIndex)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 如果 DISPLAY_NAME 获取失败 (ContentProvider 内部文件)，则从 URI Path 中提取
        if (fileName.isNullOrEmpty()) {
            // Example: a path ending in "/docs/report.pdf" gives "report.pdf"; a path ending in
            // '/' gives an empty string, so a unknown_file_<millis> name is generated.
            fileName = uri.path?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }
                ?: "unknown_file_${System.currentTimeMillis()}"
        }

        // 如果 OpenableColumns.SIZE 获取失败，则尝试从 FileDescriptor 获取长度 (备用)
        if (fileSize <= 0) {
            // Zero also triggers this fallback, so an empty file is checked again, and the size
            // can still end up -1.
            fileSize = getFileLength(context, uri)
        }

        // 获取 MimeType
        var mimeType = context.contentResolver.getType(uri)
        /**
         * fileName is non-null here because the block above always assigns it; for "clip.MP4" the
         * extension is lowercased to "mp4" before the MimeTypeMap lookup.
         */
        if (mimeType.isNullOrEmpty() && fileName!!.contains(".")) {
            // 尝试通过文件扩展名获取 MimeType
            val extension = fileName!!.substringAfterLast('.').lowercase()
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }

        /**
         * mimeType stays null when neither the resolver nor the extension map knows the type.
         */
        return FileMetaData(
            name = fileName!!,
            length = fileSize,
            mimeType = mimeType
        )
    }

}
