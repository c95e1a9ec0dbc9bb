/*
 * Lists the AI page-turn modes as single-choice rows. Each row takes its check state from the
 * item's isSelect flag and its title from the item's mode. Tapping an unselected row clears
 * isSelect on every item, marks the tapped one and reports it through onClick. It then redraws the
 * whole list, so only one row stays checked.
 */
package com.ixlevel.aiglass.new_ui.home.adapter

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterAiSettingBinding
import com.ixlevel.aiglass.new_ui.home.entity.AISettingModeItem
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class AiSettingModeAdapter(var onClick:((AISettingModeItem) -> Unit)? = null) : BaseDBAdapter<AISettingModeItem, AdapterAiSettingBinding>() {

    override fun onBindViewHolder(holder: DataBindingHolder<AdapterAiSettingBinding>, position: Int, item: AISettingModeItem?) {
        super.onBindViewHolder(holder, position, item)
        holder.binding.apply {

            item?.let {
                if (it.isSelect){
                    itemContian.isItemCheck = true
                }else{
                    itemContian.isItemCheck = false
                }
                // Only TYPE_PAGE and TYPE_LINE set a title. Any other mode leaves whatever title
                // the recycled row view last held.
                when(it.mode){
                    EllenoSettingConst.AITurnMode.TYPE_PAGE -> {
                        itemContian.setTitle(XCResourceUtil.getString(R.string.page_scrolling))
                    }

                    EllenoSettingConst.AITurnMode.TYPE_LINE ->{
                        itemContian.setTitle(XCResourceUtil.getString(R.string.scroll_by_line))
                    }

                }
            }

            itemContian.setOnClickListener{
                item?.let {
                    if (!it.isSelect){
                        items.forEach {
                            it.isSelect = false
                        }
                        it.isSelect = true
                        onClick?.invoke(it)
                    }
                }
                // Redrawing every row clears the check mark on the previously selected row. This
                // runs on every tap, including a tap on the row that is already selected.
                notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_ai_setting
    }
}
