/*
 * Shows a meeting outline in a scrollable text view, taking it from the meeting data shared across
 * the activity when one is cached and otherwise generating it with a language-model request. On a
 * cache miss, the target text of each entry in itemDatas is joined into one prompt and sent
 * through apiModel. Its callback puts each result into the text view and, when the request ends,
 * saves the shown text back as the meeting's outline. The requesting flag spans start to end and
 * blocks export and reloading meanwhile.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ai.llm.doubao.MeetingAssistantModel
import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.databinding.FragmentMeetingAssistantHistoryItemOutlineBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.FragmentMeetingAssistantOutlineVM
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantHistoryItemDetailVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FragmentMeetingAssistantHistoryItemOutline : BaseFragmentMeetingAssistantHistoryItem<FragmentMeetingAssistantHistoryItemOutlineBinding, FragmentMeetingAssistantOutlineVM>() {

    companion object{
        const val TAG = "[FragmentMeetingAssistantHistoryItemOutline] "
    }

    /**
     * Shared by the activity's fragments; its meetingData outline is the cache that loadOutline
     * reads and that onEnd writes.
     */
    val detailViewModel by activityViewModels<MeetingAssistantHistoryItemDetailVM>()

    override fun contentLayoutId(): Int {
        return R.layout.fragment_meeting_assistant_history_item_outline
    }

    /**
     * Returns silently while an export runs and shows a toast while a request is pending.
     * Otherwise it writes the displayed text to a file only when that text is not blank.
     */
    override fun exportText() {
        if (mViewModel.exporting){
            return
        }
        if (requesting){
            ToastUtils.showShort(XCResourceUtil.getString(R.string.meeting_assistant_loading) + "！")
            return
        }
        binding?.tvContent?.let {
            if (it.text == null){
                return
            }
            if (it.text.isBlank()){
                ToastUtils.showShort(XCResourceUtil.getString(R.string.no_text_to_export))
                return
            }
            mViewModel.writeFile(it.text.toString())
        }
    }

    /**
     * Set from outside this class; only each entry's targetText is used, one per line.
     */
    var itemDatas: ArrayList<ContentEntity>? = null

    private val appDatabase: AppDatabase by lazy {
        AppDatabaseProvider.db
    }

    /**
     * Created lazily, so the model is built only on the first cache miss. It runs in the view
     * model's scope rather than the fragment's.
     */
    val apiModel: MeetingAssistantModel by lazy {
        MeetingAssistantModel(mViewModel.viewModelScope, false).apply {
            setCallBack(object : ILLMResultCallBack {
                override fun onStart() {
                    // Stays true until onEnd, so exportText and initData can tell a request is in
                    // flight.
                    requesting = true
                }
                override fun onResult(text: String) {
                    mViewModel.postHideLoadingEvent()
                    binding?.let {
                        it.tvContent.text = text
                        // The large offset moves the scroll view toward the end of the new text.
                        it.svContain.scrollTo(0, 100000)
                    }
                }

                override fun onError() {
                    mViewModel.postHideLoadingEvent()
                }

                override fun onEnd() {
                    requesting = false
                    mViewModel.postHideLoadingEvent()
                    // Reads the text view on the main thread before caching it. Without the
                    // network-error check below, a failed request would be saved and later reused
                    // as the outline.
                    lifecycleScope.launch(Dispatchers.Main) {
                        detailViewModel.meetingData?.let { meetingData ->
                            binding?.let {
                                // Do not cache the network error message as the outline
                                if (XCResourceUtil.getString(R.string.network_error) != it.tvContent.text.toString()){
                                    meetingData.outline = it.tvContent.text.toString()
                                    detailViewModel.updateMeetingData(meetingData)
                                }
                            }
                        }
                    }
                }

            })
        }
    }

    /**
     * Skips loading while a request is pending or text is already shown, so returning to this
     * fragment does not send another request.
     */
    override fun initData(isFirst: Boolean) {
        super.initData(isFirst)
        if (requesting){
            return
        }
        if (binding?.tvContent?.text?.isNotEmpty() == true){
            return
        }
        loadOutline()
    }

    override fun initView() {
        super.initView()
    }


    private var requesting = false


    private fun loadOutline(){
        if (!detailViewModel.meetingData?.outline.isNullOrBlank()){
            LogUtils.info(TAG, "use outline cache")
            binding?.let {
                it.tvContent.text = detailViewModel.meetingData?.outline
                it.svContain.scrollTo(0, 100000)
            }
            return
        }
        // Cache miss. For example, two entries "A" and "B" build the prompt "A\nB\n". When
        // itemDatas is null or gives blank text, loading is hidden and no request is made.
        mViewModel.scope.launch(Dispatchers.IO) {
            mViewModel.postShowLoadingEvent()
            var text = ""
            itemDatas?.forEach {
                text += it.targetText + "\n"
            }

            if (text.isBlank()){
                mViewModel.postHideLoadingEvent()
                return@launch
            }
            apiModel.requestLLMChat(text)
        }
    }
}
