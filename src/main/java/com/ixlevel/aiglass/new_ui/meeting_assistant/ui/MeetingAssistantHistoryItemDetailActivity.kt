package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import android.media.MediaPlayer
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.MeetingAssistantEntity
import com.ixlevel.aiglass.databinding.ActivityLayoutMeetingAssistantHistoryItemBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantHistoryItemDetailVM
import com.ixlevel.aiglass.utils.RecordPlayback
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity

/**
 * 会议记录详情：录音回放，以及内容 / 大纲 / 摘要三个页面（可导出）。
 * Opened with the MeetingAssistantEntity as "main_item_param".
 * Route: http://therouter.com/activity_meeting_assistant_history_detail
 */
class MeetingAssistantHistoryItemDetailActivity :
    BaseViewBindingActivity<ActivityLayoutMeetingAssistantHistoryItemBinding, MeetingAssistantHistoryItemDetailVM>() {
    private val tag = "[MeetingAssistantHistoryItemDetailActivity]"

    private val playback = RecordPlayback(this, tag) { updateTimeDisplay(binding) }

    private val contentFragment = FragmentMeetingAssistantHistoryItemContent()
    private val outlineFragment = FragmentMeetingAssistantHistoryItemOutline()
    private val summaryFragment = FragmentMeetingAssistantHistoryItemSummary()
    private var currentFragment: BaseFragmentMeetingAssistantHistoryItem<*, *>? = null

    override fun contentLayoutId(): Int = R.layout.activity_layout_meeting_assistant_history_item

    override fun isShowTitleBar(): Boolean = true

    internal fun audioPlayer(): MediaPlayer = playback.player

    override fun initView() {
        super.initView()
        titleView.setTitle(getString(R.string.meeting_assistant_history_detail))
        val entity = getMainIntentEntity() as? MeetingAssistantEntity
        if (entity == null) {
            finish()
            return
        }
        mViewModel.loadMeetingData(entity)
        // The meeting's items feed every page: the content lists them, the outline and summary send them to the LLM.
        val items = runCatching {
            GsonUtils.fromJson<ArrayList<ContentEntity>>(entity.content, ContentEntityListTypeToken().type)
        }.getOrNull()
        contentFragment.itemDatas = items
        outlineFragment.itemDatas = items
        summaryFragment.itemDatas = items

        binding?.let { b ->
            b.tvMeetingContent.setOnClickListener { showPage(contentFragment, b.tvMeetingContent) }
            b.tvOutline.setOnClickListener { showPage(outlineFragment, b.tvOutline) }
            b.tvSummary.setOnClickListener { showPage(summaryFragment, b.tvSummary) }
            b.llExport.setOnClickListener { currentFragment?.exportText() }
            playback.attach(b.ivPauseOrResume, b.seekBar, b.tvDuration)
            showPage(contentFragment, b.tvMeetingContent)
        }
        playback.prepare(entity.recordPath)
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
}
