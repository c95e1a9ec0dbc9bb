/*
 * Shows an LLM-generated summary of a meeting transcript on a history detail screen, reusing a
 * summary already stored on the activity-scoped view model when there is one. Otherwise
 * loadSummary joins the item texts with timestamps on an IO coroutine and passes them to a lazily
 * built MeetingAssistantModel. Its callback streams text into tvContent, hides loading, and on end
 * writes the shown text back into meetingData. The requesting flag, set on start and cleared on
 * end, blocks new loads and exports while a request runs.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.TimeUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ai.llm.doubao.MeetingAssistantModel
import com.ixlevel.aiglass.databinding.FragmentMeetingAssistantHistoryItemSummaryBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.FragmentMeetingAssistantSummaryVM
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantHistoryItemDetailVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FragmentMeetingAssistantHistoryItemSummary : BaseFragmentMeetingAssistantHistoryItem<FragmentMeetingAssistantHistoryItemSummaryBinding,FragmentMeetingAssistantSummaryVM>() {
    companion object {
        const val TAG = "[FragmentMeetingAssistantHistoryItemSummary] "
    }

    /**
     * Set in onStart and cleared in onEnd; initData and exportText both return early while it is
     * true.
     */
    private var requesting = false
    /**
     * Scoped to the host activity, so every fragment of that activity sees the same meetingData
     * and saved summary.
     */
    @get:JvmName("detailViewModelLazy")
    private val detailViewModel: MeetingAssistantHistoryItemDetailVM by activityViewModels<MeetingAssistantHistoryItemDetailVM>()

    /**
     * Built on first use, so the callback is attached once and requests run in the view model's
     * scope.
     */
    private val apiModel: MeetingAssistantModel by lazy {
        createApiModel(this)
    }


    /**
     * Transcript entries to summarize; when null or empty, loadSummary hides the loading indicator
     * and sends no request.
     */
    var itemDatas:ArrayList<ContentEntity>? = null

    /**  大模型请求 */
    private fun createApiModel(fragment: FragmentMeetingAssistantHistoryItemSummary): MeetingAssistantModel {
        return MeetingAssistantModel(fragment.mViewModel.viewModelScope, true).also {
            it.setCallBack(object : ILLMResultCallBack {
                override fun onStart() {
                    requesting = true
                }

                override fun onError() {
                    mViewModel.postHideLoadingEvent()
                }

                override fun onEnd() {
                    mViewModel.postHideLoadingEvent()
                    // Reads the final text back from the view on the main thread; the network
                    // error message is never stored as the summary.
                    lifecycleScope.launch(Dispatchers.Main) {
                        fragment.getDetailViewModel().meetingData?.let {
                            binding?.let { bd ->
                                if (XCResourceUtil.getString(R.string.network_error) != bd.tvContent.text.toString()) {
                                    it.summary = bd.tvContent.text.toString()
                                    fragment.getDetailViewModel().updateMeetingData(it)
                                }
                            }
                        }
                    }
                    requesting = false
                }

                override fun onResult(text: String) {
                    mViewModel.postHideLoadingEvent()
                    binding?.let {
                        it.tvContent.text = text
                        // A large offset keeps the newest streamed text in view.
                        it.svContain.scrollTo(0, 100000)
                    }
                }
            })
        }
    }


    override fun contentLayoutId(): Int {
        return R.layout.fragment_meeting_assistant_history_item_summary
    }

    /**
     * Skipped while an export runs; shows a toast and stops while a summary is streaming or the
     * text is blank.
     */
    override fun exportText() {
        if (mViewModel.exporting) {
            return
        }
        if (requesting) {
            ToastUtils.showShort("${XCResourceUtil.getString(R.string.meeting_assistant_loading)}！")
            return
        }
        binding?.tvContent?.text?.let {

            if (it.isBlank()) {
                ToastUtils.showShort(XCResourceUtil.getString(R.string.no_text_to_export))
                return
            }

            mViewModel.writeFile(it.toString())
        }
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Loads only when the view is still empty, so coming back keeps a summary already shown.
     */
    override fun initData(isFirst: Boolean) {
        super.initData(isFirst)
        if (requesting) {
            return
        }
        if (binding?.tvContent?.text.isNullOrEmpty()) {
            loadSummary()
        }
    }

    private fun loadSummary() {
        // A non-blank stored summary is shown directly and no model request is made.
        if (getDetailViewModel().meetingData?.summary?.isNotBlank() == true) {
            LogUtils.info(TAG, "use summary cache")
            binding?.let { bd ->
                bd.tvContent.text = getDetailViewModel().meetingData?.summary
                bd.svContain.scrollTo(0, 100000)
            }
            return
        }


        mViewModel.scope.launch(Dispatchers.IO) {
            mViewModel.postShowLoadingEvent()
            var content = ""
            itemDatas?.let { datas ->
                for (item in datas) {
                    // Each entry adds one line of the form '<yyyy-MM-dd HH:mm:ss>  <targetText>',
                    // in list order.
                    val time = TimeUtils.millis2String(item.createTime, "yyyy-MM-dd HH:mm:ss")
                    content += time + "  " + item.targetText + "\n"
                }
            }
            if (content.isBlank()) {
                mViewModel.postHideLoadingEvent()
                return@launch
            }
            // The reply arrives through the callbacks set in createApiModel, not as a return
            // value.
            apiModel.requestLLMChat(content)
        }
    }

    fun getDetailViewModel(): MeetingAssistantHistoryItemDetailVM {
        return detailViewModel
    }
}
