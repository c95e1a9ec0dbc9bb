/*
 * Shows one saved translation record: it reads the entity passed in the launch intent, loads that
 * record's full sentence rows from the database into TranslateContentAdapter, and prepares the
 * record's audio through RecordPlayback. Two header toggles choose whether the source text, the
 * translated text or both are shown. The same two flags drive both the adapter and the text
 * export, which hands the assembled text to the view model for writing.
 */
package com.ixlevel.aiglass.new_ui.translate.ui

import android.media.MediaPlayer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.entity.TranslateItemContentEntity
import com.ixlevel.aiglass.databinding.ActivityLayoutTranslateHistoryDetailBinding
import com.ixlevel.aiglass.new_ui.translate.adapter.TranslateContentAdapter
import com.ixlevel.aiglass.new_ui.translate.vm.TranslateHistoryDetailVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.RecordPlayback
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.launch

/**
 * 翻译记录详情：原文/译文列表（可只显示一种），录音回放，导出文本。
 * Opened with the TranslateItemContentEntity as "main_item_param".
 * Route: http://therouter.com/activity_translate_history_detail
 */
class TranslateHistoryDetailActivity :
    BaseViewBindingActivity<ActivityLayoutTranslateHistoryDetailBinding, TranslateHistoryDetailVM>() {
    private val tag = "[TranslateHistoryDetailActivity]"

    val adapter = TranslateContentAdapter()
    /**
     * Created when the activity is constructed, before any view exists; each progress callback
     * passes the current binding to updateAudioTime, and the controls are supplied later by
     * attach.
     */
    private val playback = RecordPlayback(this, tag) { updateAudioTime(binding) }
    val player: MediaPlayer get() = playback.player
    /**
     * Both start on, and the click handlers keep at least one of the two true.
     */
    private var showSrc = true
    private var showTarget = true

    override fun contentLayoutId(): Int = R.layout.activity_layout_translate_history_detail

    override fun isShowTitleBar(): Boolean = true

    override fun initView() {
        super.initView()
        // Without an entity there is nothing to show, so the screen closes before any view, load
        // or playback setup.
        val item = getMainIntentEntity() as? TranslateItemContentEntity
        if (item == null) {
            finish()
            return
        }
        titleView.setTitle(item.title)
        binding?.let { b ->
            b.rvContian.layoutManager = LinearLayoutManager(this)
            b.rvContian.adapter = adapter
            b.tvSrc.setOnClickListener {
                showSrc = !showSrc
                // Turning one language off while the other is already off turns the other back on;
                // e.g. source on, target off, tap source gives source off and target on.
                if (!showSrc && !showTarget) showTarget = true
                applyShowLanguage()
            }
            b.tvTarget.setOnClickListener {
                showTarget = !showTarget
                if (!showSrc && !showTarget) showSrc = true
                applyShowLanguage()
            }
            b.llExport.setOnClickListener { exportText() }
            playback.attach(b.ivPauseOrResume, b.seekBar, b.tvDuration)
        }
        // The list hands on its rows without their sentences (TranslateItemDao.getAll leaves data_content out).
        lifecycleScope.launch {
            // Uses the id of the passed entity; a failure is only logged, which leaves the list
            // empty.
            runCatching { loadDetailItems(AppDatabaseProvider.getDb().translateDao().getItem(item.id)) }
                .onFailure { LogUtils.error(tag, "load items: $it") }
        }
        // Runs after attach has given playback its controls inside the binding block above.
        playback.prepare(item.voicePath)
    }

    private fun applyShowLanguage() {
        binding?.tvSrc?.isSelected = showSrc
        binding?.tvTarget?.isSelected = showTarget
        adapter.showLanguage(showSrc, showTarget)
    }

    // 导出当前显示的原文/译文
    private fun exportText() {
        // A tap while the view model is still writing is ignored.
        if (mViewModel.exporting) return
        val builder = StringBuilder()
        adapter.items.forEach {
            // Each row becomes a time line followed by whichever shown texts are not blank; e.g. a
            // row with both texts and only the target shown yields the time line and then the
            // target line.
            builder.append(TimeUtils.millis2String(it.createTime, "yyyy-MM-dd HH:mm:ss")).append("\n")
            if (showSrc && !it.sourceText.isNullOrBlank()) builder.append(it.sourceText).append("\n")
            if (showTarget && !it.targetText.isNullOrBlank()) builder.append(it.targetText).append("\n")
        }
        // The check counts rows, not text, so rows whose shown texts are all blank still export
        // their time lines.
        if (adapter.items.isEmpty()) {
            ToastUtils.showShort(XCResourceUtil.getString(R.string.no_text_to_export))
            return
        }
        mViewModel.writeFile(builder.toString())
    }
}
