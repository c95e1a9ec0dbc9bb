/*
 * Feedback screen: it binds the layout to FeedBackVM, asks the view model to load data, and turns
 * boolean flags on the view model and its state into showing or dismissing four selection dialogs.
 * Each dialog is built on first show and then reused. Images come from the album or the camera
 * through XCFilePicker. They are wrapped as LocalMedia and handed back with
 * handleImageSelectResult. initViewModel creates the picker, so it must run before any image
 * dialog callback fires.
 */
package com.ixlevel.aiglass.ui.common

import android.annotation.SuppressLint
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.bean.LocalMedia
import com.ixlevel.aiglass.dialog.DeviceSelectDialog
import com.ixlevel.aiglass.dialog.FrequencySelectDialog
import com.ixlevel.aiglass.dialog.ImageSourceDialog
import com.ixlevel.aiglass.dialog.QuestionTypeDialog
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.common.state.FeedBackUIState
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.XCFilePicker

class FeedBackActivity : BaseActivity<FeedBackUIState, FeedBackVM>() {
    private var deviceSelectDialog: DeviceSelectDialog? = null
    private var questionTypeDialog: QuestionTypeDialog? = null
    private var frequencySelectDialog: FrequencySelectDialog? = null
    private var imageSourceDialog: ImageSourceDialog? = null
    /**
     * Assigned in initViewModel; the album and camera callbacks read it, so they depend on that
     * having run first.
     */
    private lateinit var xcFilePicker: XCFilePicker
    
    companion object {
        const val MAX_IMAGE_ITEMS = 4
    }

    override fun enableTransparentStatusBar(): Boolean = true

    override fun getDataBindingConfig(): DataBindingConfig {
        // 18 is the binding variable id of the view model
        return DataBindingConfig(R.layout.activity_feed_back, 18, mViewMode)
    }

    override fun initView() {
        super.initView()
        mViewMode.loadData()
        // The description field scrolls its own text, and the touch listener below stops the outer
        // NestedScrollView from taking the drag while a finger is on the field.
        findViewById<EditText>(R.id.et_desc).also {
            val scrollView = findViewById<NestedScrollView>(R.id.nested_scroll_view)
            it?.movementMethod = ScrollingMovementMethod.getInstance()
            it?.setOnTouchListener { v, event ->
                when (event.action) {
                    // On press, the scroll view is told not to intercept the move events that
                    // follow, so they reach the field.
                    MotionEvent.ACTION_DOWN -> {
                        scrollView?.requestDisallowInterceptTouchEvent(true)
                        false
                    }

                    // The flag is cleared once the gesture ends or is cancelled, so the page
                    // scrolls normally again.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        scrollView?.requestDisallowInterceptTouchEvent(false)
                        false
                    }

                    else -> {
                        // Every branch returns false, which leaves the event to the field's own
                        // handling, so typing, cursor moves and text scrolling still work.
                        false
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi")
    override fun initViewModel() {
        super.initViewModel()
        // 初始化文件选择器
        xcFilePicker = XCFilePicker(this, MAX_IMAGE_ITEMS)
        
        (mViewMode.mState as FeedBackUIState).showDeviceDialog.observe(this) {
            if (it) {
                showDeviceSelectDialog()
            } else {
                deviceSelectDialog?.dismiss()
            }
        }
        
        (mViewMode as FeedBackVM).showQuestionTypeDialog.observe(this) {
            if (it) {
                showQuestionTypeDialog()
            } else {
                questionTypeDialog?.dismiss()
            }
        }

        (mViewMode.mState as FeedBackUIState).showFrequencyDialog.observe(
            this
        ) {
            if (it) {
                showFrequencySelectDialog()
            } else {
                frequencySelectDialog?.dismiss()
            }
        }

        (mViewMode as FeedBackVM).showImageSourceDialog.observe(this) {
            if (it) {
                showImageSourceDialog()
            } else {
                imageSourceDialog?.dismiss()
            }
        }

        mViewMode.onBackClick = {
            finish()
        }
    }

    /**
     * Builds the dialog with the view model on first use, then shows that same instance each time
     * after.
     */
    private fun showDeviceSelectDialog() {
        if (deviceSelectDialog == null) {
            deviceSelectDialog = DeviceSelectDialog(this, mViewMode as FeedBackVM)
        }
        deviceSelectDialog?.show()
    }

    private fun showQuestionTypeDialog() {
        if (questionTypeDialog == null) {
            questionTypeDialog = QuestionTypeDialog(this, mViewMode as FeedBackVM)
        }
        questionTypeDialog?.show()
    }

    private fun showFrequencySelectDialog() {
        if (frequencySelectDialog == null) {
            frequencySelectDialog = FrequencySelectDialog(this, mViewMode as FeedBackVM)
        }
        frequencySelectDialog?.show()
    }

    private fun showImageSourceDialog() {
        if (imageSourceDialog == null) {
            // Unlike the other dialogs, this one takes no view model; its choices come back
            // through the listener set here.
            imageSourceDialog = ImageSourceDialog(this).apply {
                setOnImageSourceSelectedListener(object : ImageSourceDialog.OnImageSourceSelectedListener {
                    override fun onSelectFromAlbum() {
                        xcFilePicker.pickMultiImage { uriList ->
                            handleSelectedAlbumImages(uriList)
                        }
                    }

                    override fun onTakePhoto() {
                        // The camera is opened only from the permission callback, after the
                        // request made with the camera tip text.
                        PermissionUtils.requestPermission(
                            PermissionUtils.PERMISSION_CAMERA,
                            getString(R.string.permission_grant_camera_tip)
                        ) {
                            pickImageFromCamera()
                        }
                    }

                    override fun onCancel() {
                        // Cancelling is reported to the view model instead of dismissing the
                        // dialog here.
                        mViewMode.hideImageSourceDialog()
                    }
                })
            }
        }
        imageSourceDialog?.show()
    }

    /**
     * Each picked URI becomes one LocalMedia in the picker's order, and the whole batch goes to
     * the view model in a single call.
     */
    private fun handleSelectedAlbumImages(uriList: List<Uri>) {
        val localImages = uriList.map { uri ->
            LocalMedia().apply {
                // realPath is a copy of the image in the app's files (the upload reads it as a
                // file); path keeps the picker's URI string.
                realPath = xcFilePicker.copyGalleryImageToAppDir(uri) ?: uri.toString()
                path = uri.toString()
            }
        }
        mViewMode.handleImageSelectResult(localImages)
    }

    private fun pickImageFromCamera() {
        xcFilePicker.pickFromCamera { uri ->
            handleCapturedImage(uri)
        }
    }

    /**
     * Follows the same route as album images: if the copy returns null, realPath falls back to the
     * URI string, and the single image is wrapped in a list so the view model gets one result
     * shape.
     */
    private fun handleCapturedImage(uri: Uri) {
        val localImage = LocalMedia().apply {
            realPath = xcFilePicker.copyGalleryImageToAppDir(uri) ?: uri.toString()
            path = uri.toString()
        }
        mViewMode.handleImageSelectResult(listOf(localImage))
    }
}
