/*
 * Wraps AndroidX activity-result launchers so a screen can get images from the system photo
 * picker, a gallery or document chooser, the camera preview, or any documents, and receive the
 * chosen URIs through a callback. The constructors register every launcher and start a collector
 * that shows each error message as a toast. Each pick method launches a request and then restarts
 * one collector on the shared media flow. The result callbacks turn each outcome into a URI list,
 * try to take persistable read permission, and emit either the list or an error message.
 */
package com.ixlevel.aiglass.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixlevel.aiglass.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * There is no primary constructor, so the callback properties declared further down are
 * initialized before either constructor body runs, which is why the constructors can pass them to
 * registerForActivityResult.
 */
class XCFilePicker {

    /**
     * No replay and no buffer: an emit with no active collector is dropped, so results reach a
     * caller only while its collectJob is running.
     */
    private val mediaPickedFlow = MutableSharedFlow<List<Uri>>()
    val mediaPicked = mediaPickedFlow.asSharedFlow()

    /**
     * The one-slot buffer lets an error emit finish without waiting for the toast collector.
     */
    private val errorFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val error = errorFlow.asSharedFlow()

    private lateinit var context: Context
    private lateinit var scope: CoroutineScope

    /**
     * True when maxItems is above one. It selects which photo picker launcher gets registered and
     * sets EXTRA_ALLOW_MULTIPLE on the ACTION_PICK intent.
     */
    private var multiple = false

    private var photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var multiPhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    private var legacyPickLauncher: ActivityResultLauncher<Intent>? = null
    private var openDocumentLauncher: ActivityResultLauncher<Intent>? = null

    private var documentsLauncher: ActivityResultLauncher<Array<String>>? = null
    private lateinit var cameraLauncher: ActivityResultLauncher<Void?>

    /**
     * Forwards mediaPicked to the most recent caller's callback; every pick method cancels it
     * before starting a new one, so earlier callbacks stop receiving results.
     */
    private var collectJob: Job? = null

    /**
     * Must run before the activity reaches STARTED, because registerForActivityResult throws after
     * that. Example: maxItems = 3 registers PickMultipleVisualMedia(3) and leaves
     * photoPickerLauncher null, so pickImage's photo picker branch then launches nothing.
     */
    constructor(activity: ComponentActivity, maxItems: Int = 1) {
        scope = activity.lifecycleScope
        context = activity
        multiple = maxItems > 1
        if (multiple) {
            multiPhotoPickerLauncher =
                activity.registerForActivityResult(
                    ActivityResultContracts.PickMultipleVisualMedia(maxItems),
                    multiImagePickerCallback
                )
        } else {
            photoPickerLauncher =
                activity.registerForActivityResult(
                    ActivityResultContracts.PickVisualMedia(),
                    photoSinglePickerCallback
                )
        }
        // Two separate StartActivityForResult registrations share one callback, so
        // openDocumentLauncher stays usable after legacyPickLauncher is unregistered.
        legacyPickLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            startActivityCallback
        )
        openDocumentLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            startActivityCallback
        )
        documentsLauncher = activity.registerForActivityResult(
            ActivityResultContracts.OpenMultipleDocuments(),
            documentsPickerCallback
        )
        cameraLauncher = activity.registerForActivityResult(
            ActivityResultContracts.TakePicturePreview(),
            cameraCallback
        )
        // 错误自动弹出 Toast
        scope.launch {
            // Runs for the lifetime of the owner's lifecycleScope and turns every error emit into
            // a toast.
            error.collect { msg -> ToastUtils.show(msg) }
        }
    }

    /**
     * Same registrations as the activity constructor. requireContext throws if the fragment is not
     * attached, and registering must happen before the fragment is started.
     */
    constructor(fragment: Fragment, maxItems: Int = 1) {
        scope = fragment.lifecycleScope
        context = fragment.requireContext()
        multiple = maxItems > 1
        if (multiple) {
            multiPhotoPickerLauncher = fragment.registerForActivityResult(
                ActivityResultContracts.PickMultipleVisualMedia(maxItems),
                multiImagePickerCallback
            )
        } else {
            photoPickerLauncher = fragment.registerForActivityResult(
                ActivityResultContracts.PickVisualMedia(),
                photoSinglePickerCallback
            )
        }
        legacyPickLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            startActivityCallback
        )
        openDocumentLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            startActivityCallback
        )
        documentsLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.OpenMultipleDocuments(),
            documentsPickerCallback
        )
        cameraLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.TakePicturePreview(),
            cameraCallback
        )
        // 错误自动弹出 Toast
        scope.launch {
            error.collect { msg -> ToastUtils.show(msg) }
        }
    }

    fun pickMultiImage(callback: (List<Uri>) -> Unit) {
        when {
            // The photo picker is used only on Android 13 or later and only when the system
            // reports it available; otherwise the ACTION_PICK intent is used.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context) -> {

                val request = PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    .build()

                multiPhotoPickerLauncher?.launch(request)
            }

            else -> {
                // 传统方式，失败时改用 OPEN_DOCUMENT 兜底
                val intent = createPickIntent()
                // Becomes true only if launch returns without throwing, for example when no app
                // handles ACTION_PICK.
                var launched = false

                try {
                    legacyPickLauncher?.launch(intent)
                    launched = true
                } catch (e: Exception) {
                    // After unregister this launcher can no longer be launched, so later calls
                    // that reach this branch will throw again and go to the OPEN_DOCUMENT
                    // fallback.
                    legacyPickLauncher?.unregister()
                }
                if (!launched) {
                    try {
                        // A failure here is swallowed, so neither a result nor an error is
                        // delivered.
                        openDocumentLauncher?.launch(createOpenDocumentIntent())
                    } catch (e: Exception) {
                    }
                }
            }
        }
        collectJob?.cancel()
        // Started after the launch call. Results arrive later through a callback, so by then this
        // collector is active to receive the emit.
        collectJob = scope.launch {
            mediaPicked.collect { uris ->
                if (uris.isNotEmpty()) callback(uris)
            }
        }
    }

    /**
     * Same flow as pickMultiImage, but it uses the single-item launcher and passes only the first
     * URI of each emission.
     */
    fun pickImage(callback: (Uri) -> Unit) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context) -> {

                val request = PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    .build()

                photoPickerLauncher?.launch(request)
            }

            else -> {
                // 传统方式，失败时改用 OPEN_DOCUMENT 兜底
                val intent = createPickIntent()
                var launched = false

                try {
                    legacyPickLauncher?.launch(intent)
                    launched = true
                } catch (e: Exception) {
                    legacyPickLauncher?.unregister()
                }
                if (!launched) {
                    try {
                        openDocumentLauncher?.launch(createOpenDocumentIntent())
                    } catch (e: Exception) {
                    }
                }
            }
        }
        collectJob?.cancel()
        collectJob = scope.launch {
            mediaPicked.collect { uris ->
                if (uris.isNotEmpty()) callback(uris[0])
            }
        }
    }

    fun pickFromCamera(callback: (Uri) -> Unit) {
        // TakePicturePreview takes no input and returns a small Bitmap, or null on cancel;
        // handleCameraBitmap turns it into a file URI.
        cameraLauncher.launch(null)
        collectJob?.cancel()
        collectJob = scope.launch {
            mediaPicked.collect { uris ->
                if (uris.isNotEmpty()) callback(uris[0])
            }
        }
    }

    fun pickAnyFiles(callback: (List<Uri>) -> Unit) {
        documentsLauncher?.launch(arrayOf("*/*"))
        collectJob?.cancel()
        collectJob = scope.launch {
            mediaPicked.collect { uris ->
                if (uris.isNotEmpty()) callback(uris)
            }
        }
    }

    // ================= 回调处理 =================

    private val photoSinglePickerCallback = ActivityResultCallback<Uri?> { uri ->
        onSingleImagePicked(uri)
    }

    private val multiImagePickerCallback = ActivityResultCallback<List<Uri>> { uris ->
        onMultiImagesPicked(uris)
    }

    private val startActivityCallback = ActivityResultCallback<ActivityResult> { result ->
        onActivityResultPicked(result)
    }

    private val documentsPickerCallback = ActivityResultCallback<List<Uri>> { uris ->
        onDocumentsPicked(uris)
    }
    private val cameraCallback = ActivityResultCallback<Bitmap?> { bitmap ->
        handleCameraBitmap(bitmap)
    }

    /**
     * Writes the preview bitmap to a new JPEG in the app's external files directory and emits a
     * FileProvider URI for it. Null input, a missing directory, or any exception becomes an error
     * message instead.
     */
    private fun handleCameraBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            scope.launch { errorFlow.emit(XCResourceUtil.getString(R.string.failed_take_photo_or_cancelled)) }
            return
        }
        runCatching {
            val file = createImageFile()
            if (file == null) {
                scope.launch { errorFlow.emit(XCResourceUtil.getString(R.string.unable_create_photo_file)) }
                // runCatching is inline, so this return leaves handleCameraBitmap directly and
                // onFailure is not reached.
                return
            }
            // JPEG at quality 90; use closes the stream even if compress throws.
            file.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) }
            val authority = context.packageName + ".provider"
            // The authority is the package name plus ".provider"; getUriForFile throws if no
            // matching provider covers this file path, and runCatching reports that as a failed
            // photo.
            val uri = FileProvider.getUriForFile(context, authority, file)
            scope.launch { mediaPickedFlow.emit(listOf(uri)) }
        }.onFailure {
            scope.launch { errorFlow.emit(XCResourceUtil.getString(R.string.failed_take_photo_or_cancelled)) }
        }
    }

    private fun onDocumentsPicked(uris: List<Uri>) {
        processPickedUris(uris)
    }

    private fun onActivityResultPicked(result: ActivityResult) {
        handleActivityResult(result)
    }

    private fun onMultiImagesPicked(uris: List<Uri>) {
        processPickedUris(uris)
    }

    /**
     * A null URI means the user closed the photo picker without choosing.
     */
    private fun onSingleImagePicked(uri: Uri?) {
        if (uri == null) {
            scope.launch { errorFlow.emit(XCResourceUtil.getString(R.string.no_image_selected)) }
            return
        }
        takePersistablePermissions(listOf(uri))
        scope.launch { mediaPickedFlow.emit(listOf(uri)) }
    }

    // 复制图片到应用外部文件目录，返回文件绝对路径
    fun copyGalleryImageToAppDir(uri: Uri): String? {
        return try {
            // Returns null only when no file can be created or an exception is thrown; the copy
            // goes through contentResolver, so it works for content URIs without a file path.
            val outputFile = createImageFile() ?: return null
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
            outputFile.absolutePath
        } catch (e: Exception) {
            LogUtils.error("复制相册图片失败: ${e.message}")
            null
        }
    }

    // ================= Helpers =================
    private fun createPickIntent() = Intent(Intent.ACTION_PICK).apply {
        // The intent type restricts the list to images; the multiple flag mirrors maxItems.
        type = "image/*"
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        // 指定 MIME 类型
        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
    }

    /**
     * The timestamp has millisecond precision, so two captures in the same second get different
     * names.
     */
    private fun createImageFile(): File? {
        val timestamp =
            SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_$timestamp.jpg"
        // getExternalFilesDir returns null when shared storage is not available, and the caller
        // treats null as failure.
        val dir = context.getExternalFilesDir(null) ?: return null
        val file = File(dir, imageFileName)
        // Replaces any file with the same name, so createNewFile starts from an empty file.
        if (file.exists()) file.delete()
        file.createNewFile()
        return file
    }

    private fun createOpenDocumentIntent(): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // Intent.setType clears the data set just above, so the intent carries only the MIME
            // type.
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))

            val targetDir =
                "content://com.android.externalstorage.documents/document/primary%3ADCIM%2FCamera"
            // The initial folder is a hint that points the document UI at the camera folder of
            // primary storage; the picker may ignore it.
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(targetDir))
        }
    }

    /**
     * A non-OK result, such as a cancel, leaves the list empty, and processPickedUris then emits
     * the error message.
     */
    private fun handleActivityResult(result: ActivityResult) {
        val uris = mutableListOf<Uri>()
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Multiple selections come back in clipData; for example, three chosen images give
            // itemCount 3 and three URIs. A single choice comes back in data instead.
            data?.clipData?.let { clip ->
                for (i in 0 until clip.itemCount) {
                    uris.add(clip.getItemAt(i).uri)
                }
            } ?: run {
                data?.data?.let { uris.add(it) }
            }
        }
        processPickedUris(uris)
    }

    private fun takePersistablePermissions(uris: List<Uri>) {
        for (uri in uris) {
            try {
                // Throws SecurityException when the providing app did not grant a persistable
                // permission; the URI is still delivered and keeps its temporary access.
                context.contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: Exception) {
                // 忽略无法获取持久化权限的异常
            }
        }
    }

    private fun processPickedUris(uris: List<Uri>) {
        // An empty list means nothing was chosen; it is reported as an error and never reaches a
        // pick callback.
        if (uris.isEmpty()) {
            scope.launch { errorFlow.emit(XCResourceUtil.getString(R.string.no_file_image_selected)) }
            return
        }
        takePersistablePermissions(uris)
        scope.launch { mediaPickedFlow.emit(uris) }
    }
}
