/*
 * Shows the saved simultaneous-interpretation records, with search, a sort toggle between time and
 * first letter, and an edit mode for selecting and deleting entries. Each load goes through
 * mViewModel.getItems, and the lists it emits on saveState reach the adapter and the total-count
 * label. Delete passes the adapter's selection to the view model, and a true on deleteState ends
 * edit mode and reloads. The adapter's callback drives updateEditState, and sortMode is shared by
 * every reload so the chosen order is kept.
 */
package com.ixlevel.aiglass.new_ui.translate.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutTranslateHistoryBinding
import com.ixlevel.aiglass.new_ui.translate.adapter.TranslateHistoryAdapter
import com.ixlevel.aiglass.new_ui.translate.vm.TranslateHistoryVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 同声传译记录
 */
class TranslateHistoryActivity : BaseViewBindingActivity<ActivityLayoutTranslateHistoryBinding, TranslateHistoryVM>() {

    /**
     * Holds TYPE_TIME or TYPE_FIRST_LETTER; reloads pass sortMode == TYPE_TIME, so true means time
     * order.
     */
    private var sortMode = TYPE_TIME

    companion object {
        const val TYPE_TIME = 1 //根据时间排序
        const val TYPE_FIRST_LETTER = 2 //根据首字母排序
    }

    private val itemCount: Int
        get() = adapter.items.size

    private val selectedCount
        get() = adapter.selectItemSize

    /**
     * Built on first access, which happens when initView assigns it to the list.
     */
    private val adapterLazy = lazy {
        createAdapter()
    }

    val adapter: TranslateHistoryAdapter by adapterLazy

    override fun isShowTitleBar() = true

    override fun contentLayoutId() = R.layout.activity_layout_translate_history

    override fun initView() {
        super.initView()
        binding?.apply {
            titleView.setTitle(getString(R.string.simu_interpretation_history))
            (titleView.rightTextView as TextView).apply {
                text = XCResourceUtil.getString(R.string.cancel)
                setOnClickListener {
                    adapter.setCanEdit(false)
                }
            }
            //适配器
            rvContian.adapter = adapter
            //总条数
            tvRecord.text = getString(R.string.n_total_items, 0)

            //搜索
            sevItem.onSearchListener = {
                mViewModel.keyword = it
                mViewModel.getItems(sortMode == TYPE_TIME)
            }
            //排序
            llSort.setOnClickListener {
                // The label names the mode switched to: from time order the text becomes sort by
                // initials, the mode becomes TYPE_FIRST_LETTER and getItems is called with false.
                sortMode = if (sortMode == TYPE_TIME) {
                    tvSort.text = getString(R.string.sort_by_initials)
                    TYPE_FIRST_LETTER
                } else {
                    tvSort.text = getString(R.string.sort_by_time)
                    TYPE_TIME
                }
                mViewModel.getItems(sortMode == TYPE_TIME)
            }
            //删除
            tvDelete.setOnClickListener {
                showDeleteDialog()
            }
            //全选
            tvSelect.setOnClickListener {
                onSelectAllClick()
            }
        }
        // The first load is in time order, matching the default sortMode.
        mViewModel.getItems(true)
    }

    override fun initViewObservable() {
        super.initViewObservable()

        // Collects only while the activity is at least started; consecutive equal lists are
        // skipped, and a null leaves the list and count unchanged.
        mViewModel.viewModelScope.launch(Dispatchers.Main) {
            mViewModel.saveState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect {
                    if (it != null) {
                        adapter.submitList(it)
                        binding?.tvRecord?.text = getString(R.string.n_total_items, it.size)
                    }
                }
        }

        mViewModel.viewModelScope.launch(Dispatchers.Main) {
            mViewModel.deleteState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect {
                    // After a successful delete, edit mode is left first, then the list is
                    // reloaded in the current order.
                    if (it) {
                        adapter.setCanEdit(false)
                        mViewModel.getItems(sortMode == TYPE_TIME)
                    }
                }
        }
    }

    //创建适配器
    private fun createAdapter() = TranslateHistoryAdapter {
        // The adapter reports entering or leaving edit mode with this Boolean.
        updateEditState(it)
    }

    /**
     * Edit mode shows the selected count in red and hides sorting, while showing cancel and the
     * select bar; leaving it restores the total taken from the adapter's items.
     */
    private fun updateEditState(canEdit: Boolean) {
        binding?.let {
            if (canEdit) {
                it.tvRecord.setTextColor(getColor(com.ixlevel.res_lib.R.color.color_common_red))
                it.llSort.visibility = View.GONE
                it.tvRecord.text = getString(R.string.n_items_selected, selectedCount)
                titleView.rightTextView.visibility = View.VISIBLE
                it.llSelectContian.visibility = View.VISIBLE
            } else {
                it.tvRecord.setTextColor(getColor(com.ixlevel.res_lib.R.color.color_text_title_90))
                it.llSort.visibility = View.VISIBLE
                it.tvRecord.text = getString(R.string.n_total_items, itemCount)
                titleView.rightTextView.visibility = View.GONE
                it.llSelectContian.visibility = View.GONE
            }
        }
    }

    //点击全选
    private fun onSelectAllClick() {
        adapter.selectAll()
    }

    /**
     * Only the confirm callback starts deletion.
     */
    private fun showDeleteDialog() = DialogUtils.showCommon(
        getString(R.string.reminder),
        getString(R.string.delete_entry_record),
        getString(R.string.confirm)
    ) {
        deleteSelectedItems()
    }

    //执行删除任务
    private fun deleteSelectedItems() {
        // The screen updates later, when deleteState emits true.
        mViewModel.deleteItems(adapter.selectItems)
    }

}
