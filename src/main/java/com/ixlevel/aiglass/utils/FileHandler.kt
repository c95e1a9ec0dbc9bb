/*
 * Wraps the Storage Access Framework's OpenDocument and CreateDocument contracts. Each public call
 * stores its callback in a field, plus the text when saving, and then launches the picker. The
 * launcher result later reads or writes the chosen Uri on Dispatchers.IO inside the activity's
 * lifecycleScope and reports back on the main thread. Only one read and one write are tracked at a
 * time, because a new call replaces the stored callback and content.
 */
package com.ixlevel.aiglass.utils

import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ixlevel.aiglass.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Imports a text document chosen with the system picker and exports text to a document the user
 * names, reporting back through [FileReadResultCallback] / [FileWriteResultCallback] on the main
 * thread. Create it while the activity is being created: the result launchers must be registered
 * before the activity reaches STARTED.
 *
 * @param maxFileSizeBytes files larger than this are refused with [FileReadResultCallback.onReadFailure].
 */
class FileHandler(
    private val activity: ComponentActivity,
    private val maxFileSizeBytes: Int = Int.MAX_VALUE,
) {

    interface FileReadResultCallback {
        /** [fileSize] is the document's size in bytes. */
        fun onReadSuccess(name: String, content: String, fileSize: Int)
        fun onReadFailure(errorMessage: String)
    }

    interface FileWriteResultCallback {
        fun onWriteSuccess(savedUri: Uri)
        fun onWriteFailure(errorMessage: String)
    }

    /**
     * These hold the latest callbacks. A result that arrives while the matching one is unset is
     * dropped.
     */
    private var readCallback: FileReadResultCallback? = null
    private var writeCallback: FileWriteResultCallback? = null
    /**
     * Text waiting for the user to pick a save location. It is cleared as soon as the result
     * arrives or launching fails.
     */
    private var pendingContent: String? = null

    private val openLauncher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            val callback = readCallback ?: return@registerForActivityResult
            // A null Uri means the user left the picker without choosing a document.
            if (uri == null) {
                callback.onReadFailure(activity.getString(R.string.file_selection_has_been_cancelled))
            } else {
                readFile(uri, callback)
            }
        }

    private val createLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.CreateDocument(MIME_TEXT)) { uri ->
            val callback = writeCallback ?: return@registerForActivityResult
            val content = pendingContent
            pendingContent = null
            // A cancelled dialog and missing content are both reported as a cancelled save.
            if (uri == null || content == null) {
                callback.onWriteFailure(activity.getString(R.string.file_save_has_been_cancelled))
            } else {
                writeFile(uri, content, callback)
            }
        }

    /** Opens the system picker for a text document; the result goes to [callback]. */
    fun openFilePicker(callback: FileReadResultCallback) {
        readCallback = callback
        try {
            // launch throws when no app can handle the picker intent; that is reported as a read
            // failure.
            openLauncher.launch(arrayOf(MIME_TEXT))
        } catch (e: Exception) {
            callback.onReadFailure(e.message ?: activity.getString(R.string.no_application_found_to_open_this_file))
        }
    }

    /** Asks the user where to save [fileName] and writes [content] there as UTF-8. */
    fun saveFile(fileName: String, content: String, callback: FileWriteResultCallback) {
        writeCallback = callback
        pendingContent = content
        try {
            createLauncher.launch(fileName)
        } catch (e: Exception) {
            // Cleared so that a later result cannot write this text.
            pendingContent = null
            callback.onWriteFailure(e.message ?: activity.getString(R.string.file_save_failed))
        }
    }

    private fun readFile(uri: Uri, callback: FileReadResultCallback) {
        activity.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Any exception inside the block becomes Failed, carrying its message or a default
                // text.
                runCatching {
                    val (name, size) = queryNameAndSize(uri)
                    // The size the provider reports is checked before opening, so a file known to
                    // be too big is never read. With maxFileSizeBytes 1000 and SIZE 1500, the
                    // result is TooLarge. An unknown size skips this check.
                    if (size != null && size > maxFileSizeBytes) {
                        return@runCatching ReadResult.TooLarge
                    }
                    // use closes the stream. A null stream from the resolver is a read failure.
                    val bytes = activity.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                        ?: return@runCatching ReadResult.Failed(activity.getString(R.string.file_read_failed))
                    // The size is checked again on the bytes actually read, since the provider may
                    // not have reported one.
                    if (bytes.size > maxFileSizeBytes) {
                        return@runCatching ReadResult.TooLarge
                    }
                    // The name falls back to the Uri's last path segment. The bytes are decoded as
                    // UTF-8, and their count is passed on as fileSize.
                    ReadResult.Ok(name ?: uri.lastPathSegment ?: "", String(bytes, Charsets.UTF_8), bytes.size)
                }.getOrElse { ReadResult.Failed(it.message ?: activity.getString(R.string.file_read_failed)) }
            }
            // Back on the main thread here, so callbacks can update views.
            when (result) {
                is ReadResult.Ok -> callback.onReadSuccess(result.name, result.content, result.size)
                is ReadResult.Failed -> callback.onReadFailure(result.message)
                ReadResult.TooLarge -> callback.onReadFailure(activity.getString(R.string.file_handle_max_lenght))
            }
        }
    }

    private fun writeFile(uri: Uri, content: String, callback: FileWriteResultCallback) {
        activity.lifecycleScope.launch {
            val error = withContext(Dispatchers.IO) {
                runCatching {
                    // Mode "wt" truncates, so an existing longer document keeps no trailing text
                    // from before.
                    activity.contentResolver.openOutputStream(uri, "wt")?.use {
                        it.write(content.toByteArray(Charsets.UTF_8))
                    } ?: error(activity.getString(R.string.file_save_failed))
                }.exceptionOrNull()
            }
            if (error == null) {
                callback.onWriteSuccess(uri)
            } else {
                callback.onWriteFailure(error.message ?: activity.getString(R.string.file_save_failed))
            }
        }
    }

    /**
     * Asks the provider for the display name and size. A missing or empty cursor, an absent column
     * or a null value yields null for that part.
     */
    private fun queryNameAndSize(uri: Uri): Pair<String?, Long?> {
        activity.contentResolver.query(
            uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                val name = if (nameIndex >= 0 && !cursor.isNull(nameIndex)) cursor.getString(nameIndex) else null
                val size = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) cursor.getLong(sizeIndex) else null
                return name to size
            }
        }
        return null to null
    }

    /**
     * Carries the IO block's outcome back to the main thread, so callbacks are never invoked from
     * IO.
     */
    private sealed class ReadResult {
        class Ok(val name: String, val content: String, val size: Int) : ReadResult()
        class Failed(val message: String) : ReadResult()
        object TooLarge : ReadResult()
    }

    companion object {
        private const val MIME_TEXT = "text/plain"
    }
}
