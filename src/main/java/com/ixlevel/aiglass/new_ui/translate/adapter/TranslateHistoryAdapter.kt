/*
 * Adapter for saved translation history with a browse mode and a multi-select edit mode. In browse
 * mode a tap opens the item's detail page, and a long press selects the item and enters edit mode.
 * In edit mode a tap toggles the item, and removing the last selection leaves edit mode. The edit
 * flag changes are reported through onEdit.
 */
package com.ixlevel.aiglass.new_ui.translate.adapter

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.entity.TranslateItemContentEntity
import com.ixlevel.aiglass.databinding.AdapterTranslateItemHistoryBinding
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.base_lib.manager.RouterManager

class TranslateHistoryAdapter(var onEdit: ((Boolean) -> Unit)? = null) : BaseDBAdapter<TranslateItemContentEntity, AdapterTranslateItemHistoryBinding>() {

    override fun getLayoutId(): Int = R.layout.adapter_translate_item_history

    /**
     * 控制当前可以编辑
     */
    private var canEdit = false

    /**
     * Items are matched by equality. While editing, a row shows as selected if its item is in this
     * list.
     */
    val selectItems: MutableList<TranslateItemContentEntity> = mutableListOf()
    override fun onBindViewHolder(holder: DataBindingHolder<AdapterTranslateItemHistoryBinding>, position: Int, item: TranslateItemContentEntity?) {
        super.onBindViewHolder(holder, position, item)
        val binding = holder.binding
        binding.tvTitle.text = item?.title
        item?. let { binding.tvTime.text =  TimeUtils.millis2String(it.timestamp, "yyyy-MM-dd HH:mm:ss") }

        if (canEdit) {
            binding.ivSelectionDot.visibility = View.VISIBLE
            if (item != null && selectItems.contains(item)) {
                binding.ivSelectionDot.isSelected = true
                binding.root.isSelected = true
            }else{
                binding.ivSelectionDot.isSelected = false
                binding.root.isSelected = false
            }
            binding.ivRight.visibility = View.INVISIBLE
        } else {
            binding.ivRight.visibility = View.VISIBLE
            binding.ivSelectionDot.visibility = View.GONE
            binding.root.isSelected = false
        }
        binding.root.setOnClickListener {
            if (canEdit) {
                item?.let {
                    if( selectItems.contains(it)){
                       selectItems.remove(it)
                    }else{
                        selectItems.add(it)
                    }
                    // Example: with one item selected, tapping it empties the list, so edit mode
                    // ends and all rows redraw without dots.
                    canEdit = selectItems.isNotEmpty()
                    set(items.indexOf(it), it)
                    if (!canEdit) {
                        selectItems.clear()
                        notifyDataSetChanged()
                    }
                    onEdit?.invoke(canEdit)
                }
            }else{
                RouterManager.navigation("http://therouter.com/activity_translate_history_detail", item)
            }
        }
        binding.root.setOnLongClickListener {
            // Enters edit mode only from browse mode with nothing selected, and consumes the
            // press. Otherwise it returns false.
            if (item != null && !canEdit) {
                if (selectItems.isEmpty()) {
                    selectItems.add(item)
                    canEdit = true
                    onEdit?.invoke(canEdit)
                    notifyDataSetChanged()
                    return@setOnLongClickListener true
                }
            }
            false
        }
    }

    /**
     * 已选中的数量
     */
    val selectItemSize: Int
        get() {
            return selectItems.size
        }

    fun selectAll() {
        // The selection is replaced only when it is smaller than the list, e.g. 2 of 5 selected
        // becomes all 5. The edit flag and onEdit are left untouched.
        if (selectItems.size < items.size) {
            selectItems.clear()
            selectItems.addAll(items)
        }
        notifyDataSetChanged()
    }

    /**
     * The selection is cleared whether edit mode is entered or left, so entering starts with
     * nothing selected.
     */
    fun setCanEdit(isEdit: Boolean) {
        canEdit = isEdit
        selectItems.clear()
        notifyDataSetChanged()
        onEdit?.invoke(canEdit)
    }


}
