/*
 * Shows an app update prompt as a full-screen dialog whose layout reads everything through data
 * binding: the update info, the forced flag, download progress and the listener for the update and
 * later actions. A forced update blocks the back key, cancelling and outside touches, so only the
 * layout's own actions can close it. The caller pushes download progress through updateProgress
 * and ends it with onDownloadComplete. Both write to the binding, so they must run only after
 * onCreate, once the dialog is shown, or the lateinit binding throws.
 */
package com.ixlevel.aiglass.ui.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogAppUpdateBinding
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean

class AppUpdateDialog(
    context: Context,
    private val updateInfo: AppUpdateInfoBean,
    private val clickListener: OnUpdateClickListener
) : Dialog(context, R.style.DialogTheme) {

    private lateinit var binding: DialogAppUpdateBinding
    /**
     * Held here so onCreate can seed the binding with the same values the progress methods later
     * write.
     */
    private var downloadProgress: Int = 0
    private var isDownloading: Boolean = false

    interface OnUpdateClickListener {
        fun onUpdateClick()
        fun onLaterClick()
    }

    override fun onBackPressed() {
        // If it's a forced update, don't allow back press to dismiss the dialog
        if (updateInfo.isForceUpdate) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_app_update, null, false)
        setContentView(binding.root)

        window?.apply {
            // Full-size window with a transparent background, so only the layout's own views show.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding.updateInfo = updateInfo
        binding.isForceUpdate = updateInfo.isForceUpdate
        binding.downloadProgress = downloadProgress
        binding.isDownloading = isDownloading
        binding.clickListener = clickListener

        // If it's a forced update, dialog cannot be canceled
        setCancelable(!updateInfo.isForceUpdate)
        setCanceledOnTouchOutside(!updateInfo.isForceUpdate)
    }

    // 处理下载完成状态
    fun onDownloadComplete() {
        isDownloading = false
        binding.isDownloading = false
    }

    /**
     * Progress is passed through unchecked, and any call marks the download as running.
     */
    fun updateProgress(progress: Int) {
        downloadProgress = progress
        isDownloading = true
        binding.downloadProgress = progress
        binding.isDownloading = true
    }
}
