/*
 * Shows the meeting-assistant history list, with search, a two-way sort toggle, multi-select and
 * deletion. Search text and the sort choice both lead to mViewModel.getItems, whose boolean asks
 * for time order when true and first-letter order when false. Results come back through the view
 * model's saveState flow, which fills the adapter and the total-count label. A successful delete
 * on deleteState leaves editing mode and reloads with the current sort. The adapter's boolean
 * callback switches the header between its selection layout and its normal layout.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutMeetingAssistantHistoryBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.adapter.LivingRecordHistoryAdapter
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantHistoryVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

class MeetingAssistantHistoryActivity : BaseViewBindingActivity<ActivityLayoutMeetingAssistantHistoryBinding, MeetingAssistantHistoryVM>() {
    companion object{
        const val TYPE_TIME = 1
        const val TYPE_FIRST_LETTER = 2
    }

    /**
     * Lazy, so the adapter and its selection callback are built on first use in initView.
     */
    private val adapter: LivingRecordHistoryAdapter by lazy { createAdapter() }
    /**
     * Read from the adapter on each access, so the label shows the list as it is now.
     */
    private val itemCount: Int
        get() = adapter.items.size
    private val selectedCount: Int
        get() = adapter.getSelectItemSize()

    /**
     * Kept here so that search and the reload after a delete reuse the order the user last picked.
     */
    private var sortType: Int = TYPE_TIME

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_meeting_assistant_history
    }

    override fun initView() {
        super.initView()
        val binding = binding
        if (binding != null) {
            titleView.setTitle(getString(R.string.meeting_assistant_history_list))
            (titleView.rightTextView as TextView).apply {
                text = XCResourceUtil.getString(R.string.cancel)
                // Cancel only turns off editing in the adapter and does not reload the list.
                setOnClickListener {
                    adapter.setCanEdit(false)
                }
            }
            binding.rvContian.adapter = adapter
            binding.tvRecord.text = getString(R.string.n_total_items,0)
            // The keyword is stored on the view model before the fetch, so getItems can filter by
            // it in the current sort order.
            binding.sevItem.onSearchListener = {
                mViewModel.keyword = it
                mViewModel.getItems(sortType == TYPE_TIME)
            }
            // Each tap flips the order; from TYPE_TIME it moves to TYPE_FIRST_LETTER, shows the
            // initials label and calls getItems(false).
            binding.llSort.setOnClickListener {
                if (sortType == TYPE_TIME){
                    sortType = TYPE_FIRST_LETTER
                    binding.tvSort.text = getString(R.string.sort_by_initials)
                    mViewModel.getItems(false)
                }else{
                    sortType = TYPE_TIME
                    binding.tvSort.text = getString(R.string.sort_by_time)
                    mViewModel.getItems(true)
                }
            }
            binding.tvDelete.setOnClickListener {
                val title = getString(R.string.reminder)
                val content = getString(R.string.delete_entry_record)
                val negativeText = getString(R.string.confirm)
                // Deletion runs only from the dialog's confirm callback, and the selection is read
                // at the moment of confirmation.
                DialogUtils.showCommon(title,content,negativeText){
                    val selectItems = adapter.getSelectItems()
                    mViewModel.deleteItems(selectItems)
                }
            }
            binding.tvSelect.setOnClickListener {
                adapter.selectAll()
            }
        }
        // The first load is by time, which matches the default sortType; it runs even when binding
        // is null.
        mViewModel.getItems(true)
    }

    /**
     * When true, it shows the selected count in red, hides sorting and shows the cancel button and
     * select/delete bar; when false, it restores the total count.
     */
    private fun updateSelectionUi(allSelected: Boolean) {
        binding?.apply {
            if (allSelected) {
                tvRecord.setTextColor(getColor(com.ixlevel.res_lib.R.color.color_common_red))
                llSort.visibility = View.GONE
                tvRecord.text = getString(R.string.n_items_selected, selectedCount)
                titleView.rightTextView.visibility = View.VISIBLE
                llSelectContian.visibility = View.VISIBLE
            } else {
                tvRecord.setTextColor(getColor(com.ixlevel.res_lib.R.color.color_text_title_90))
                llSort.visibility = View.VISIBLE
                tvRecord.text =  getString(R.string.n_total_items,itemCount)
                titleView.rightTextView.visibility = View.GONE
                llSelectContian.visibility = View.GONE
            }
        }
    }

    // adapter
    private fun createAdapter(): LivingRecordHistoryAdapter {
        return LivingRecordHistoryAdapter {
            updateSelectionUi(it)
        }
    }

    override fun isShowTitleBar(): Boolean = true

    override fun initViewObservable() {
        super.initViewObservable()
        // Collected only while the activity is STARTED, and equal repeated lists are skipped; a
        // null value leaves the screen unchanged.
        mViewModel.saveState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChanged().onEach {
            if (it != null) {
                adapter.submitList(it)
                // For example, a list of 5 entries sets the label to the total-items text with 5.
                binding?.tvRecord?.text = getString(R.string.n_total_items,it.size)
            }
        }.launchIn(mViewModel.viewModelScope + Dispatchers.Main)

        // Only true triggers leaving editing and reloading; because of distinctUntilChanged, a
        // second true in a row is not seen.
        mViewModel.deleteState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChanged().onEach {
            if (it){
                adapter.setCanEdit(false)
                mViewModel.getItems(sortType == TYPE_TIME)
            }
        }.launchIn(mViewModel.viewModelScope + Dispatchers.Main)
    }
}
