/*
 * Shows the user's AI chat history split into two lists, today's messages and messages from within
 * the week, and lets a tap on either list pick an entry. initView attaches one adapter to each
 * RecyclerView and asks the view model to load history. initViewObservable then collects the view
 * model's two list flows and fills the adapters, hiding a section whenever its list is empty.
 * Tapping a row publishes the message id through EventManager and closes the activity.
 */
package com.ixlevel.aiglass.new_ui.home.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.entity.AiChatMessageEntity
import com.ixlevel.aiglass.databinding.ActivityLayoutAiHistoryBinding
import com.ixlevel.aiglass.new_ui.home.adapter.AiHistoryAdapter
import com.ixlevel.aiglass.new_ui.home.vm.AIHistoryVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.event.EventManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class AIHistoryAcitivty : BaseViewBindingActivity<ActivityLayoutAiHistoryBinding, AIHistoryVM>() {

    companion object {
        /**
         * The adapter is built in the companion with the activity passed in explicitly, so each
         * tap goes to onTodayItemSelected with both the activity and the tapped entity.
         */
        private fun createTodayAdapter(acitivty: AIHistoryAcitivty): AiHistoryAdapter {
            return AiHistoryAdapter { onTodayItemSelected(acitivty, it) }
        }

        private fun onTodayItemSelected(
            acitivty: AIHistoryAcitivty, item: AiChatMessageEntity
        ) {
            // The tapped message's id goes to EventManager under the key "code_select_ai_history"
            // before finish(), so the selection is handed off before the screen closes.
            EventManager.subscribEvent("code_select_ai_history", item.id)
            acitivty.finish()
            LogUtils.info("AIHistoryAcitivty", "AIHistoryAcitivty  ${item}")

        }

        private fun createWeekInAdapter(acitivty: AIHistoryAcitivty): AiHistoryAdapter {
            return AiHistoryAdapter { OnWeekInItemSelected(acitivty, it) }
        }

        /**
         * This does the same as the today handler, but it writes no log line.
         */
        private fun OnWeekInItemSelected(
            acitivty: AIHistoryAcitivty, item: AiChatMessageEntity
        ) {
            EventManager.subscribEvent("code_select_ai_history", item.id)
            acitivty.finish()
        }
    }

    /**
     * The adapter is created lazily on its first read in initView, and the flow collectors then
     * reuse that same instance.
     */
    val todayAdapter by lazy {
        createTodayAdapter(this)
    }

    val weekInAdapter by lazy {
        createWeekInAdapter(this)
    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_ai_history
    }

    override fun initView() {
        super.initView()
        binding?.let { viewBinding ->
            titleView.setTitle(getString(R.string.ai_beta))
            viewBinding.rvToday.adapter = todayAdapter
            viewBinding.rvInWeek.adapter = weekInAdapter
        }
        // History is requested only after both adapters are attached, and results arrive through
        // the flows collected in initViewObservable.
        mViewModel.getHistoryList()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        binding?.let { viewBinding ->
            mViewModel.viewModelScope.launch(Dispatchers.Main) {
                mViewModel.historyTodayListFlow.flowWithLifecycle(mViewModel.vmLifecycle, Lifecycle.State.STARTED)
                    .distinctUntilChanged().collect {
                        if (!it.isNullOrEmpty()) {
                            todayAdapter.submitList(it)
                            viewBinding.llTadayContian.visibility = View.VISIBLE
                        } else {
                            // On a null or empty list, an empty list is submitted so that rows
                            // from an earlier emission are dropped. For example, a three-item list
                            // followed by an empty one clears the adapter and sets llTadayContian
                            // to GONE.
                            todayAdapter.submitList(mutableListOf())
                            viewBinding.llTadayContian.visibility = View.GONE
                        }
                    }
            }
            mViewModel.viewModelScope.launch(Dispatchers.Main) {
                // This is the same show-or-hide logic as the today list, applied to the week list
                // and llWeekContain.
                mViewModel.historyInWeekListFlow.flowWithLifecycle(mViewModel.vmLifecycle, Lifecycle.State.STARTED)
                    .distinctUntilChanged().collect {
                        if (!it.isNullOrEmpty()) {
                            weekInAdapter.submitList(it)
                            viewBinding.llWeekContain.visibility = View.VISIBLE
                        } else {
                            weekInAdapter.submitList(mutableListOf())
                            viewBinding.llWeekContain.visibility = View.GONE
                        }
                    }
            }
        }

    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

}
