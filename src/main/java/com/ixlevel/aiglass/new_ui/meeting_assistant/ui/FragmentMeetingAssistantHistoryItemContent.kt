/*
 * Shows a meeting's recorded entries in a list and exports them as text. itemDatas must be set
 * before initView runs for the entries to show. initView hands that list to a lazily created
 * adapter. exportText builds time-stamped text from the same list and passes it to the view model
 * to write, unless an export is already running.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import com.blankj.utilcode.util.TimeUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.FragmentMeetingAssistantHistoryItemContentBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.adapter.LivingRecordAdapter
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.FragmentMeetingAssistantContentVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class FragmentMeetingAssistantHistoryItemContent :
    BaseFragmentMeetingAssistantHistoryItem<FragmentMeetingAssistantHistoryItemContentBinding, FragmentMeetingAssistantContentVM>() {
    companion object {
        const val TAG = "[MeetingAssistantHistoryItemContentFragment] "
    }
    /**
     * Created on the first getAdapter call, so every later call returns the same instance.
     */
    private val adapter : Lazy<LivingRecordAdapter> = lazy { createAdapter() }
    var itemDatas: ArrayList<ContentEntity>? = null
    private fun getAdapter() : LivingRecordAdapter { return adapter.value }
    override fun contentLayoutId(): Int {
        return R.layout.fragment_meeting_assistant_history_item_content
    }

    override fun exportText() {
        // Returns silently while the view model reports an export in progress.
        if (mViewModel.exporting){
            return
        }else{
            val stringBuilder = StringBuilder()
            // Each entry adds its formatted creation time, then its target text, each on its own
            // line.
            itemDatas?.forEach {
                val time=TimeUtils.millis2String(it.createTime,"yyyy-MM-dd HH:mm:ss")
                val sourceText=it.targetText
                stringBuilder.append(time).append("\n").append(sourceText).append("\n")
            }
            // Null or empty itemDatas leaves the builder empty, so a toast is shown instead of
            // writing a file.
            if (stringBuilder.isBlank()) {
                ToastUtils.showShort(XCResourceUtil.getString(R.string.no_text_to_export))
                return
            }
            mViewModel.writeFile(stringBuilder.toString())
        }
    }

    override fun initView() {
        super.initView()
        LogUtils.info("itemDatas","itemDatas  $itemDatas")
        binding?.apply {
            rvContian.adapter=getAdapter()
            // Submits itemDatas as it is now; changes made to it afterwards are not resubmitted
            // here.
            getAdapter().submitList(itemDatas)
        }
    }

    private fun createAdapter(): LivingRecordAdapter {
        return LivingRecordAdapter()
    }
}
