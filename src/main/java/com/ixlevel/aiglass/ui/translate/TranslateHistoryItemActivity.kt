/*
 * Loads one history record by id off the main thread, lets TranslateHistoryItemBinder fill the
 * screen and the fields, then prepares audio playback for type 1. The text setting button cycles
 * displayMode, and both the adapter's visibility and the export text follow it. Export builds a
 * text file from the adapter's items and hands it to FileHandler, whose result comes back through
 * the FileWriteResultCallback methods here.
 */
package com.ixlevel.aiglass.ui.translate

import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.databinding.ActivityTranslateHistoryItemBinding
import com.ixlevel.aiglass.ui.widget.TopBarWidget
import com.ixlevel.aiglass.utils.FileHandler
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.NavigationBarUtils
import com.ixlevel.aiglass.utils.ProgressTimeUtils
import com.ixlevel.aiglass.utils.RecordPlayback
import com.ixlevel.aiglass.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One translation history record, opened from TranslateHistoryActivity with its id as "session_id":
 * the source/target lines (text setting cycles both / source only / target only), export of the
 * shown text, and for a simultaneous-interpretation record (type 1) playback of its recording,
 * whose path is in extra. TranslateHistoryItemBinder fills the fields from the record.
 */
class TranslateHistoryItemActivity : AppCompatActivity(), FileHandler.FileWriteResultCallback {
    private val tag = "[TranslateHistoryItemActivity]"
    private lateinit var binding: ActivityTranslateHistoryItemBinding
    private val database by lazy { AppDatabaseProvider.db }

    lateinit var titleBar: TopBarWidget
    lateinit var llVoiceControl: LinearLayout
    lateinit var translationAdapter: TranslationAdapter
    private lateinit var fileHandler: FileHandler

    /**
     * timestamp names the export file; type and extra decide whether and what to play after
     * loading.
     */
    var timestamp: Long = 0L
    var type: Int = 1
    var extra: String? = null

    private var displayMode = 0 // 0: 全部,  1: 仅原文, 2: 仅译文
    /**
     * The lambda refreshes the time label and the seek bar from the player. RecordPlayback decides
     * when it runs.
     */
    private val playback = RecordPlayback(this, tag) { updateAudioTime() }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTranslateHistoryItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar = binding.titleBar
        llVoiceControl = binding.llVoiceControl
        // Created in onCreate because FileHandler registers its result launchers in its
        // constructor, which must happen before the activity is STARTED.
        fileHandler = FileHandler(this)

        binding.rvTranslateResults.layoutManager = LinearLayoutManager(this)
        // Starts with no lines and in mode 0, which shows both texts.
        translationAdapter = TranslationAdapter(this, mutableListOf(), displayMode)
        binding.rvTranslateResults.adapter = translationAdapter

        binding.llTextSetting.setOnClickListener { onTextSettingClick() }
        binding.llExport.setOnClickListener { exportText() }
        playback.attach(binding.ivPlay, binding.seekBar, binding.tvTotalDuration)

        // A missing extra gives -1. If the lookup then returns null, the activity finishes.
        loadHistory(intent.getLongExtra("session_id", -1L))
        NavigationBarUtils.adjustWindowsInsets(this)
    }

    private fun loadHistory(id: Long) {
        lifecycleScope.launch {
            // The database read runs on IO; the coroutine then resumes on the main thread, where
            // views can be touched.
            val history = withContext(Dispatchers.IO) {
                database.TranslateHistoryDao().getHistoryById(id)
            }
            // An unknown id leaves nothing to show.
            if (history == null) {
                finish()
                return@launch
            }
            TranslateHistoryItemBinder(this@TranslateHistoryItemActivity, history).bind()
            // Only type 1 plays a recording, whose path is in extra. A null extra becomes an empty
            // path.
            if (type == 1) playback.prepare(extra.orEmpty())
        }
    }

    /**
     * Cycles 0 → 1 → 2 → 0: both texts, source only, target only. Mode 1 disables the target
     * label, mode 2 disables the source label, and mode 0 enables both.
     */
    private fun onTextSettingClick() {
        // 循环切换三种模式
        displayMode = (displayMode + 1) % 3
        // The enabled labels show which text is displayed.
        binding.tvSourceLanguageSetting.isEnabled = displayMode != 2
        binding.tvTargetLanguageSetting.isEnabled = displayMode != 1
        // The adapter rebinds every row with the new visibility.
        translationAdapter.updateDisplayMode(displayMode)
    }

    // 导出当前显示的原文/译文
    private fun exportText() {
        val builder = StringBuilder()
        translationAdapter.items.forEach {
            val originalText = it.sourceText.trim()
            val translatedText = it.targetText.trim()
            when (displayMode) {
                // In mode 0, a line with source "Hi" and target "你好" contributes "Hi\n你好\n\n".
                0 -> builder.append(originalText).append("\n").append(translatedText)
                1 -> builder.append(originalText)
                2 -> builder.append(translatedText)
            }
            builder.append("\n\n")
        }
        // trimEnd drops the final blank-line separator. If every line is blank, the result is
        // empty and nothing is saved.
        val exportText = builder.toString().trimEnd()
        if (exportText.isEmpty()) {
            ToastUtils.show(getString(R.string.no_text_to_export))
            return
        }
        // The name uses the record's time rather than the current time, in MMdd_HHmmss form. The
        // user can still change it in the save dialog.
        val fileName = getString(R.string.translation_export) + "_" +
                SimpleDateFormat("MMdd_HHmmss", Locale.getDefault()).format(Date(timestamp)) + ".txt"
        fileHandler.saveFile(fileName, exportText, this)
    }

    /**
     * Both outcomes are only logged; no message is shown to the user here.
     */
    override fun onWriteSuccess(savedUri: Uri) {
        LogUtils.info("$tag 导出成功：$savedUri")
    }

    override fun onWriteFailure(errorMessage: String) {
        LogUtils.error("$tag 导出失败，错误信息：$errorMessage")
    }

    private fun updateAudioTime() {
        // Seek bar progress uses the same unit as the player's currentPosition.
        binding.tvCurrentTime.text = ProgressTimeUtils.getTime(playback.player.currentPosition)
        binding.seekBar.progress = playback.player.currentPosition
    }
}
