/*
 * Lets the user choose how AI text turns on the glasses, by page or by line, and at which of three
 * speed levels. Each choice is written straight into EllenoManager.localData().glassAIConfig. The
 * option lists are built once in init. initView marks the rows that match the stored config and
 * then hands the lists to two adapters. Picking a mode updates the speed adapter, resets the speed
 * selection and stores both values, while picking a speed stores only the level.
 */
package com.ixlevel.aiglass.new_ui.home.ui

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutAiSettingBinding
import com.ixlevel.aiglass.new_ui.home.adapter.AiSettingModeAdapter
import com.ixlevel.aiglass.new_ui.home.adapter.AiSettingSpeedAdapter
import com.ixlevel.aiglass.new_ui.home.entity.AISettingModeItem
import com.ixlevel.aiglass.new_ui.home.entity.AISettingSpeedItem
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.constant.EllenoSettingConst.AITurnMode
import com.ixlevel.base_lib.constant.EllenoSettingConst.AITurnSpeedLevel
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class AISettingActivity : BaseViewBindingActivity<ActivityLayoutAiSettingBinding, BaseViewModel>() {

    companion object {
        /**
         * The activity is passed in so that the mode handler can reach speedAdapter and
         * speedItems.
         */
        private fun createModeAdapter(activity: AISettingActivity): AiSettingModeAdapter {
            return AiSettingModeAdapter { onModeItemSelected(activity, it) }
        }

        // Changing the scroll mode resets the speed selection to the first level
        private fun onModeItemSelected(
            activity: AISettingActivity, item: AISettingModeItem
        ) {
            // The speed adapter gets the new mode before notifyDataSetChanged redraws every speed
            // row.
            activity.speedAdapter.turnMode = item.mode
            for (item in activity.speedItems) {
                item.isSelect = false
            }
            // Index 0 is TYPE_LEVEL0 because init adds the levels in the order LEVEL0, LEVEL1,
            // LEVEL2, so the highlighted row matches the level stored below. This relies on
            // speedItems being non-empty.
            activity.speedItems[0].isSelect = true
            activity.speedAdapter.notifyDataSetChanged()
            // The mode and the reset level are written to the same config object that initView
            // reads to preselect the rows.
            val glassAIConfig = EllenoManager.localData().glassAIConfig
            glassAIConfig.turnMode = item.mode
            glassAIConfig.turnSpeedLevel = AITurnSpeedLevel.TYPE_LEVEL0
        }

        private fun createSpeedAdapter(): AiSettingSpeedAdapter {
            return AiSettingSpeedAdapter { onSpeedItemSelected(it) }
        }

        private fun onSpeedItemSelected(item: AISettingSpeedItem) {
            // Only the stored level changes here, and this handler never touches the isSelect
            // flags in speedItems.
            EllenoManager.localData().glassAIConfig.turnSpeedLevel = item.mode
        }
    }

    private val modeItems = mutableListOf<AISettingModeItem>()
    private val speedItems = mutableListOf<AISettingSpeedItem>()

    private val modeAdapter by lazy {
        createModeAdapter(this)
    }
    private val speedAdapter by lazy {
        createSpeedAdapter()
    }

    /**
     * The lists are filled in a fixed order at construction, before initView runs, and
     * onModeItemSelected relies on that order.
     */
    init {
        modeItems.add(AISettingModeItem(AITurnMode.TYPE_PAGE))
        modeItems.add(AISettingModeItem(AITurnMode.TYPE_LINE))
        speedItems.add(AISettingSpeedItem(AITurnSpeedLevel.TYPE_LEVEL0))
        speedItems.add(AISettingSpeedItem(AITurnSpeedLevel.TYPE_LEVEL1))
        speedItems.add(AISettingSpeedItem(AITurnSpeedLevel.TYPE_LEVEL2))
    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_ai_setting
    }

    override fun initView() {
        super.initView()
        binding?.let { viewBinding ->
            for (item in modeItems) {
                // Only rows whose mode equals the stored value are marked. If turnMode is
                // TYPE_LINE, the second mode row is selected, and a stored value that matches no
                // row leaves that list with nothing selected.
                if (item.mode == EllenoManager.localData().glassAIConfig.turnMode) {
                    item.isSelect = true
                }
            }
            for (item in speedItems) {
                if (item.mode == EllenoManager.localData().glassAIConfig.turnSpeedLevel) {
                    item.isSelect = true
                }
            }
            titleView.setTitle(
                XCResourceUtil.getString(R.string.eyewe) + "-" + XCResourceUtil.getString(R.string.settings)
            )
            viewBinding.rvSrollMode.adapter = modeAdapter
            // The adapters receive the same mutable lists that onModeItemSelected later changes in
            // place.
            modeAdapter.submitList(modeItems)
            viewBinding.rvSpeedTime.adapter = speedAdapter
            speedAdapter.submitList(speedItems)
        }

    }

    override fun isShowTitleBar(): Boolean {
        return true
    }


}
