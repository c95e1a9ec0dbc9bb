/*
 * Lists turn modes as checkable rows titled page scrolling or line scrolling, with each click
 * routed to selectMode in the companion. A click on an unselected row clears every item's flag,
 * marks that row, passes it to onClick and rebinds the list, so the check marks follow the items'
 * isSelect values.
 */
package com.ixlevel.aiglass.new_ui.promptu.adapter

import android.view.View
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterPrompterSettingBinding
import com.ixlevel.aiglass.new_ui.home.entity.PrompterSettingModeItem
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class PrompterSettingModeAdapter(
    var onClick: ((PrompterSettingModeItem) -> Unit)? = null
) : BaseDBAdapter<PrompterSettingModeItem, AdapterPrompterSettingBinding>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterPrompterSettingBinding>,
        position: Int,
        item: PrompterSettingModeItem?
    ) {
        super.onBindViewHolder(holder, position, item)
        var binding = holder.binding
        if (item != null) {
            if (item.isSelect) {
                binding.itemContian.isItemCheck = true
            } else {
                binding.itemContian.isItemCheck = false
            }
            // Modes other than TYPE_PAGE and TYPE_LINE get no title set here, so the row keeps
            // whatever title it showed before.
            when (item.mode) {
                EllenoSettingConst.PromptuTurnMode.TYPE_PAGE -> {
                    binding.itemContian.setTitle(XCResourceUtil.getString(R.string.page_scrolling))
                }
                EllenoSettingConst.PromptuTurnMode.TYPE_LINE-> {
                    binding.itemContian.setTitle(XCResourceUtil.getString(R.string.scroll_by_line))
                }
            }

        }
        // The listener is set even for a null item; selectMode then only rebinds the list.
        binding.itemContian.setOnClickListener {
            selectMode(item, this, it)
        }
    }

    override fun getLayoutId() = R.layout.adapter_prompter_setting

    companion object{
        /**
         * Clicking the row that is already selected skips onClick but still rebinds the list.
         */
        fun selectMode(item: PrompterSettingModeItem?, adapter: PrompterSettingModeAdapter, view: View){
            if (item != null && !item.isSelect) {
                for (i in adapter.items) {
                    i.isSelect = false
                }
                item.isSelect = true
                adapter.onClick?.invoke(item)
            }
            adapter.notifyDataSetChanged()
        }
    }
}
