package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import android.media.MediaPlayer
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.MeetingAssistantEntity
import com.ixlevel.aiglass.databinding.ActivityLayoutMeetingAssistantHistoryItemBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantHistoryItemDetailVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ProgressTimeUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 会议记录详情：录音回放，以及内容 / 大纲 / 摘要三个页面（可导出）。
 * Opened with the MeetingAssistantEntity as "main_item_param".
 * Route: http://therouter.com/activity_meeting_assistant_history_detail
 */
class MeetingAssistantHistoryItemDetailActivity :
    BaseViewBindingActivity<ActivityLayoutMeetingAssistantHistoryItemBinding, MeetingAssistantHistoryItemDetailVM>() {
    private val tag = "[MeetingAssistantHistoryItemDetailActivity]"

    private val player = MediaPlayer()
    private var isPrepared = false
    private var progressJob: Job? = null

    private val contentFragment = FragmentMeetingAssistantHistoryItemContent()
    private val outlineFragment = FragmentMeetingAssistantHistoryItemOutline()
    private val summaryFragment = FragmentMeetingAssistantHistoryItemSummary()
    private var currentFragment: BaseFragmentMeetingAssistantHistoryItem<*, *>? = null

    override fun contentLayoutId(): Int = R.layout.activity_layout_meeting_assistant_history_item

    override fun isShowTitleBar(): Boolean = true

    internal fun audioPlayer(): MediaPlayer = player

    override fun initView() {
        super.initView()
        titleView.setTitle(getString(R.string.meeting_assistant_history_detail))
        val entity = getMainIntentEntity() as? MeetingAssistantEntity
        if (entity == null) {
            finish()
            return
        }
        mViewModel.loadMeetingData(entity)
        contentFragment.itemDatas = runCatching {
            GsonUtils.fromJson<ArrayList<ContentEntity>>(entity.content, ContentEntityListTypeToken().type)
        }.getOrNull()

        binding?.let { b ->
            b.tvMeetingContent.setOnClickListener { showPage(contentFragment, b.tvMeetingContent) }
            b.tvOutline.setOnClickListener { showPage(outlineFragment, b.tvOutline) }
            b.tvSummary.setOnClickListener { showPage(summaryFragment, b.tvSummary) }
            b.llExport.setOnClickListener { currentFragment?.exportText() }
            b.ivPauseOrResume.setOnClickListener { playOrPause() }
            b.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser && isPrepared) {
                        player.seekTo(progress)
                        updateTimeDisplay(binding)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
            showPage(contentFragment, b.tvMeetingContent)
        }
        preparePlayer(entity.recordPath)
    }

    private fun showPage(fragment: BaseFragmentMeetingAssistantHistoryItem<*, *>, tab: TextView) {
        if (currentFragment === fragment) return
        val b = binding ?: return
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(b.flContain.id, fragment)
        }
        transaction.commitAllowingStateLoss()
        currentFragment = fragment
        listOf(b.tvMeetingContent, b.tvOutline, b.tvSummary).forEach { it.isSelected = it === tab }
    }

    private fun preparePlayer(path: String) {
        if (path.isBlank() || !File(path).exists()) {
            LogUtils.info(tag, "no record: $path")
            return
        }
        runCatching {
            player.setDataSource(path)
            player.setOnPreparedListener {
                isPrepared = true
                binding?.apply {
                    seekBar.max = player.duration
                    tvDuration.text = ProgressTimeUtils.getTime(player.duration)
                }
                updateTimeDisplay(binding)
            }
            player.setOnCompletionListener {
                stopProgress()
                binding?.ivPauseOrResume?.setImageResource(R.drawable.icon_play)
                updateTimeDisplay(binding)
            }
            player.prepareAsync()
        }.onFailure { LogUtils.error(tag, "prepare player: $it") }
    }

    private fun playOrPause() {
        if (!isPrepared) {
            ToastUtils.showShort(getString(R.string.no_recordings_play))
            return
        }
        if (player.isPlaying) {
            player.pause()
            stopProgress()
            binding?.ivPauseOrResume?.setImageResource(R.drawable.icon_play)
        } else {
            player.start()
            binding?.ivPauseOrResume?.setImageResource(R.drawable.icon_pause)
            startProgress()
        }
    }

    private fun startProgress() {
        stopProgress()
        progressJob = lifecycleScope.launch {
            while (isActive) {
                updateTimeDisplay(binding)
                delay(200)
            }
        }
    }

    private fun stopProgress() {
        progressJob?.cancel()
        progressJob = null
    }

    override fun onPause() {
        super.onPause()
        if (isPrepared && player.isPlaying) {
            player.pause()
            stopProgress()
            binding?.ivPauseOrResume?.setImageResource(R.drawable.icon_play)
        }
    }

    override fun onDestroy() {
        stopProgress()
        player.release()
        super.onDestroy()
    }
}
