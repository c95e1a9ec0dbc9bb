/*
 * Lists the AI turn-speed levels as single-choice rows. Each row is labelled with a speed value
 * and a unit, and both depend on the current turn mode. turnMode is read from the locally stored
 * glass AI config once, when the adapter is created. A caller that changes the mode must assign
 * turnMode and rebind before the titles change. Tapping an unselected row moves the selection to
 * it, notifies onClick and redraws the list.
 */
package com.ixlevel.aiglass.new_ui.home.adapter

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterAiSettingBinding
import com.ixlevel.aiglass.new_ui.home.entity.AISettingSpeedItem
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class AiSettingSpeedAdapter(var onClick: ((AISettingSpeedItem) -> Unit)? = null) : BaseDBAdapter<AISettingSpeedItem, AdapterAiSettingBinding>() {

    var turnMode: EllenoSettingConst.AITurnMode = EllenoManager.localData().glassAIConfig.turnMode

    override fun onBindViewHolder(holder: DataBindingHolder<AdapterAiSettingBinding>, position: Int, item: AISettingSpeedItem?) {
        super.onBindViewHolder(holder, position, item)
        holder.binding.apply {
           item?.let {
                if (it.isSelect){
                    itemContian.isItemCheck = true
                }else{
                    itemContian.isItemCheck = false
                }

                // TYPE_LINE selects the seconds-per-line label, and every other mode selects the
                // seconds-per-page label. The title is the speed number followed directly by that
                // unit, with no separator between them.
                var unit = if (turnMode == EllenoSettingConst.AITurnMode.TYPE_LINE) XCResourceUtil.getString(R.string.seconds_per_line) else XCResourceUtil.getString(R.string.seconds_per_page)

                // Each of the three levels asks AIConstant.getSpeed for its value under the same
                // turnMode. A level outside these three gets no new title.
                when(it.mode){
                    EllenoSettingConst.AITurnSpeedLevel.TYPE_LEVEL0 -> {
                        val speed = EllenoSettingConst.AIConstant.getSpeed(
                            EllenoSettingConst.AITurnSpeedLevel.TYPE_LEVEL0,
                            turnMode
                        )
                        itemContian.setTitle("$speed$unit")
                    }

                    EllenoSettingConst.AITurnSpeedLevel.TYPE_LEVEL1 ->{
                        val speed = EllenoSettingConst.AIConstant.getSpeed(
                            EllenoSettingConst.AITurnSpeedLevel.TYPE_LEVEL1,
                            turnMode
                        )
                        itemContian.setTitle("$speed$unit")
                    }
                    EllenoSettingConst.AITurnSpeedLevel.TYPE_LEVEL2 ->{
                        val speed = EllenoSettingConst.AIConstant.getSpeed(
                            EllenoSettingConst.AITurnSpeedLevel.TYPE_LEVEL2,
                            turnMode
                        )
                        itemContian.setTitle("$speed$unit")
                    }
                }
            }

            itemContian.setOnClickListener{
                item?.let {
                    // Tapping a row that is already selected does nothing, so the list is not
                    // redrawn and onClick is not called.
                    if (!it.isSelect){
                        items.forEach {
                            it.isSelect = false
                        }
                        it.isSelect = true
                        onClick?.invoke(it)
                        notifyDataSetChanged()
                        onClick?.invoke(it)
                    }

                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_ai_setting
    }
}
