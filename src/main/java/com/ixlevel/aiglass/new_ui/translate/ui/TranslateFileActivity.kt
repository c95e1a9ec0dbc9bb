/*
 * Lets the user import a text file, translates its content into the language chosen in the
 * language picker, and shows the results in a list that can be exported or saved to history. A
 * file read through FileHandler arrives in onReadSuccess, which stores the name and content and
 * calls translateText. The view model then translates on the IO dispatcher and emits the results
 * on translationItemFlow, which setupRecyclerView collects into the adapter. displayMode is shared
 * by the text-setting toggle, the adapter and the export. Choosing a new target language
 * re-translates the stored file content.
 */
package com.ixlevel.aiglass.new_ui.translate.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityTranslateFileNewBinding
import com.ixlevel.aiglass.new_ui.translate.vm.TranslateFileVM
import com.ixlevel.aiglass.ui.translate.TranslateHistoryActivity
import com.ixlevel.aiglass.ui.translate.TranslationAdapter
import com.ixlevel.aiglass.ui.translate.TranslationResult
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.FileHandler
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.NavigationBarUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.language.LanguageUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TranslateFileActivity :
    BaseViewBindingActivity<ActivityTranslateFileNewBinding, TranslateFileVM>(),
    FileHandler.FileReadResultCallback, FileHandler.FileWriteResultCallback {

    private lateinit var translationAdapter: TranslationAdapter
    /**
     * Passed both to the adapter, to filter what each row shows, and to exportFile, so the
     * exported text matches what is on screen.
     */
    private var displayMode = 0 // 0: 全部,  1: 仅原文, 2: 仅译文
    private lateinit var fileHandler: FileHandler

    private val logTag = "[TranslateFileActivity]"
    /**
     * Stays empty until a file has been read; onReadSuccess fills it and saveHistory passes it to
     * the view model.
     */
    private var fileName = ""

    override fun contentLayoutId(): Int {
        return R.layout.activity_translate_file_new
    }


    override fun isShowTitleBar(): Boolean {
        return true
    }

    @RequiresApi(34)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view is wired, because the import and export clicks use it and report
        // back to this activity through its read and write callbacks.
        fileHandler = FileHandler(this)

        initViews()
        setupRecyclerView()
        NavigationBarUtils.adjustWindowsInsets(this)

    }


    private fun initViews() {

        binding?.let {
            // 文件导入
            it.llImport.setOnClickListener {
                // The picked file is reported through onReadSuccess or onReadFailure, not returned
                // here.
                fileHandler.openFilePicker(this)
            }

            // The import and export text labels are shown only when the language is Chinese; the
            // buttons still work either way.
            it.tvImport.visibility = if (LanguageUtil.isZH()) View.VISIBLE else View.GONE

            // 导出
            it.llExport.setOnClickListener {
                // A null or empty result means nothing is shown in the current mode, so a toast
                // appears and no file is written.
                val exportText = mViewModel.exportFile(displayMode)
                if (exportText.isNullOrEmpty()) {
                    ToastUtils.show(getString(R.string.no_text_to_export))
                } else {
                    // This local name shadows the fileName field, so exporting never changes the
                    // name used for history. The pattern gives four digits for month and day, an
                    // underscore, then six for hour, minute and second, so repeated exports get
                    // distinct names.
                    val fileName = getString(R.string.translation_export) + "_" +
                            SimpleDateFormat("MMdd_HHmmss", Locale.getDefault()).format(Date()) + ".txt"
                    fileHandler.saveFile(fileName, exportText, this)
                }
            }

            it.tvExport.visibility = if (LanguageUtil.isZH()) View.VISIBLE else View.GONE
            // 文字设置
            it.llTextSetting.setOnClickListener { _ ->
                // 循环切换三种模式
                displayMode = (displayMode + 1) % 3
                // The disabled language label marks the hidden side: mode 1 disables the target
                // label and mode 2 disables the source label.
                when (displayMode) {
                    0 -> {
                        it.tvSourceLanguageSetting.isEnabled = true
                        it.tvTargetLanguageSetting.isEnabled = true
                    }

                    1 -> {
                        it.tvSourceLanguageSetting.isEnabled = true
                        it.tvTargetLanguageSetting.isEnabled = false
                    }

                    2 -> {
                        it.tvSourceLanguageSetting.isEnabled = false
                        it.tvTargetLanguageSetting.isEnabled = true
                    }
                }
                translationAdapter.updateDisplayMode(displayMode)

            }

            titleView.setTitle(getString(R.string.doc_trans))
            titleView.leftView.setOnClickListener {
                // With results on screen, leaving asks whether to save. Confirm saves, then closes
                // the screen in saveHistory. Cancel closes it without saving.
                if (translationAdapter.items.isNotEmpty()) {
                    DialogUtils.showCommon(
                        getString(R.string.does_this_translation_need_to_be_recorded),
                        confirmText = getString(R.string.save),
                        onConfirmListener = {
                            saveHistory()
                        },
                        onCancelListener = {
                            finish()
                            overridePendingTransition(
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                            )
                        }
                    )
                } else {
                    finish()
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                }
            }

            titleView.rightImageView.setImageResource(R.drawable.ic_history)
            titleView.rightImageView.setColorFilter(resources.getColor(R.color.color_transparent))
            titleView.rightImageView.visibility = View.VISIBLE
            titleView.rightImageView.setOnClickListener {
                // Opens the history screen with a translate_type extra of 2.
                startActivity(
                    Intent(this, TranslateHistoryActivity::class.java)
                        .apply { putExtra("translate_type", 2) }
                )
            }

        }
        initLanguagePicker()
    }

    private fun saveHistory() {
        // The toast and finish come after the save call, so the screen closes only once that call
        // has returned.
        lifecycleScope.launch {
            mViewModel.saveHistory(this@TranslateFileActivity, fileName)
            runOnUiThread {
                ToastUtils.show(getString(R.string.save_success))
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    private fun initLanguagePicker() {
        binding?.let {
            it.languagePicker.setBackgroundResource(R.drawable.shape_common_item_top_corner_10)

            // Selecting a language stores it on the view model and re-translates the stored file
            // content. If no file has been read yet, translateText only shows a toast.
            it.languagePicker.init(
                languageList = mViewModel.supportLanguages,
                targetLanguageItem = mViewModel.targetLanguageItem
            ) { newTargetLanguageItem ->
                LogUtils.info(logTag, "change language: $newTargetLanguageItem")
                mViewModel.targetLanguageItem = newTargetLanguageItem
                translateText(mViewModel.fileOriginContent)
            }

            // Pending no-network notices are hidden before the picker expands or collapses.
            it.languagePicker.setToggleClickListener { _ ->
                mViewModel.postHideNoNetEvent()
                it.languagePicker.toggleExpandedState()
            }

            // When the picker expands, the list fades to 0.2 alpha and an overlay dims it.
            // Collapsing reverses both over 300 ms.
            it.languagePicker.setOnStateChangedListener { isExpanded ->
                if (isExpanded) {
                    // Slightly fade the list content
                    it.rvTranslateResults.animate()
                        .alpha(0.2f) // Reduce content opacity for a subtle fade
                        .setDuration(300)
                        .start()

                    // Show the dimming overlay
                    it.viewDimOverlay.visibility = View.VISIBLE
                } else {
                    // Restore content opacity with a smooth animation
                    it.rvTranslateResults.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start()

                    // Hide the dimming overlay
                    it.viewDimOverlay.visibility = View.GONE
                }
            }

            // Tapping the dim overlay collapses the picker, which fires the state listener above
            // with false and restores the list.
            it.viewDimOverlay.setOnClickListener { _ ->
                it.languagePicker.collapse()
            }
            // The list's top margin is the picker height plus the picker's top margin plus 1 dp,
            // so the list starts just below the picker. For example, a 120 px picker with a 16 px
            // margin at density 3 gives 120 + 16 + 3 = 139 px. Height is only valid after layout,
            // so otherwise the calculation waits for the first layout change.
            val root = it.root
            if (root.isLaidOut && !root.isLayoutRequested) {
                val top = it.languagePicker.height +
                        (it.languagePicker.layoutParams as ConstraintLayout.LayoutParams).topMargin +
                        ConvertUtils.dp2px(1f)
                (it.rvTranslateResults.layoutParams as ConstraintLayout.LayoutParams).topMargin = top
                it.rvTranslateResults.requestLayout()

            } else {
                root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first so that it runs once and the following
                        // requestLayout does not trigger it again.
                        root.removeOnLayoutChangeListener(this)
                        val topMargin = it.languagePicker.height +
                                (it.languagePicker.layoutParams as ConstraintLayout.LayoutParams).topMargin +
                                ConvertUtils.dp2px(1f)
                        (it.rvTranslateResults.layoutParams as ConstraintLayout.LayoutParams).topMargin = topMargin
                        it.rvTranslateResults.requestLayout()
                    }
                })
            }
        }
    }

    private fun translateText(textContent: String?) {
        // Both the language callback and onReadSuccess come through here, so an unread or empty
        // file only produces a toast.
        if (textContent.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.document_content_not_obtained))
        } else {
            LogUtils.info(logTag, "textContent   $textContent")
            // The translation result is not returned here. The view model emits it on
            // translationItemFlow, which setupRecyclerView collects.
            lifecycleScope.launch(Dispatchers.IO) {
                mViewModel.translate(this@TranslateFileActivity, textContent)
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.let {
            // 设置 RecyclerView 的布局管理器和适配器
            it.rvTranslateResults.layoutManager = LinearLayoutManager(this)
            // The adapter starts empty and in the current display mode.
            translationAdapter = TranslationAdapter(this, mutableListOf(), displayMode)
            it.rvTranslateResults.adapter = translationAdapter

            lifecycleScope.launch {
                // Null emissions are skipped. Each non-null list replaces the adapter's whole
                // contents on the main thread and redraws every row.
                mViewModel.translationItemFlow.collect { translationItemList ->
                    translationItemList?.let {
                        withContext(Dispatchers.Main) {
                            (translationAdapter.items as MutableList<TranslationResult>).clear()
                            (translationAdapter.items as MutableList<TranslationResult>).addAll(translationItemList)
                            translationAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * The content is kept on the view model so that a later language change can translate it again
     * without rereading the file.
     */
    override fun onReadSuccess(name: String, content: String, fileSize: Int) {
        this.fileName = name
        mViewModel.fileOriginContent = content
        translateText(content)
    }

    /**
     * A read failure is only logged, and no translation starts.
     */
    override fun onReadFailure(errorMessage: String) {
        LogUtils.error("$logTag 错误: $errorMessage")
    }

    /**
     * The export outcome is only logged. Before saving, the user sees only the empty-text toast.
     */
    override fun onWriteSuccess(savedUri: Uri) {
        LogUtils.info("$logTag 导出成功：$savedUri")
    }

    override fun onWriteFailure(errorMessage: String) {
        LogUtils.error("$logTag 导出失败，错误信息：$errorMessage")
    }
}
