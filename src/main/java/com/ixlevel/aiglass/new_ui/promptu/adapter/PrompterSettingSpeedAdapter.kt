/*
 * Lists three turn-speed levels as checkable rows, each titled with a speed number from getSpeed
 * followed by a seconds-per-line or seconds-per-page label. Both the number and the label depend
 * on turnMode, which is read from the local prompter config when the adapter is built. A click
 * goes to selectSpeed, which clears every item's flag, marks the clicked one, notifies onClick and
 * rebinds the rows.
 */
package com.ixlevel.aiglass.new_ui.promptu.adapter

import android.view.View
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterPrmpterSpeedSettingBinding
import com.ixlevel.aiglass.new_ui.home.entity.PrompterSettingSpeedItem
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class PrompterSettingSpeedAdapter (
    var onClick: ((PrompterSettingSpeedItem) -> Unit)? = null
) : BaseDBAdapter<PrompterSettingSpeedItem, AdapterPrmpterSpeedSettingBinding>() {
    /**
     * Read once at construction; a later change to the stored turn mode shows only if this field
     * is reassigned and the rows are rebound.
     */
    var turnMode = EllenoManager.localData().promptuConfig.turnMode

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterPrmpterSpeedSettingBinding>,
        position: Int,
        item: PrompterSettingSpeedItem?
    ) {
        super.onBindViewHolder(holder, position, item)
        var binding = holder.binding
        if (item != null) {
            if (item.isSelect) {
                binding.itemContian.isItemCheck = true
            } else {
                binding.itemContian.isItemCheck = false
            }
            // Only TYPE_LINE picks the per-line label; any other turn mode falls to the per-page
            // label.
            val string  = if (turnMode === EllenoSettingConst.PromptuTurnMode.TYPE_LINE) {
                XCResourceUtil.getString(R.string.seconds_per_line)
            } else {
                XCResourceUtil.getString(R.string.seconds_per_page)
            }
            when (item.mode) {
                EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL0 -> {
                    // The same level can give different numbers in line and page mode, since
                    // turnMode is passed along; an item whose mode is none of the three levels
                    // gets no title.
                    val speed = EllenoSettingConst.PromptuTurnConst.getSpeed(
                        EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL0, turnMode)
                    binding.itemContian.setTitle(speed.toString() + string)
                }
                EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL1 -> {
                    val speed = EllenoSettingConst.PromptuTurnConst.getSpeed(
                        EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL1, turnMode)
                    binding.itemContian.setTitle(speed.toString() +  string)
                }
                EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL2 -> {
                    val speed = EllenoSettingConst.PromptuTurnConst.getSpeed(
                        EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL2, turnMode)
                    binding.itemContian.setTitle(speed.toString()+ string)
                }
            }
        }
        binding.itemContian.setOnClickListener {
            selectSpeed(item, this,it)
        }
    }
    override fun getLayoutId() = R.layout.adapter_prmpter_speed_setting

    companion object{
        fun selectSpeed(item: PrompterSettingSpeedItem?, adapter: PrompterSettingSpeedAdapter, view: View){
            // A click on the already selected row, or a null item, does nothing here, not even a
            // rebind.
            if (item != null && !item.isSelect) {
                for (i in adapter.items) {
                    i.isSelect = false
                }
                item.isSelect = true
                adapter.onClick?.invoke(item)
                adapter.notifyDataSetChanged()
                adapter.onClick?.invoke(item)

            }
        }
    }
}
