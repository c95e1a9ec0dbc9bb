/*
 * Lists saved meeting records and supports a selection mode. The canEdit and selectedItems state
 * is shared between binding and the companion click handlers, and a row reflects it only after a
 * rebind. A long press starts selection with that record. Clicks in selection mode toggle records,
 * and emptying the selection leaves the mode. Outside the mode, a click routes to the detail
 * screen with the record. onEdit reports mode changes, and setCanEdit and selectAll let callers
 * drive the state.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.adapter

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.MeetingAssistantEntity
import com.ixlevel.aiglass.databinding.AdapterMeetingLivingRecordHistoryBinding
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.base_lib.manager.RouterManager

class LivingRecordHistoryAdapter(
    var onEdit: ((Boolean) -> Unit)? = null,
) : BaseDBAdapter<MeetingAssistantEntity, com.ixlevel.aiglass.databinding.AdapterMeetingLivingRecordHistoryBinding>() {

    // 内部管理的选中项列表
    private val selectedItems: MutableList<MeetingAssistantEntity> = java.util.ArrayList()

    // 内部管理的编辑模式状态
    private var canEdit = false

    /**
     * 数据绑定逻辑
     */
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterMeetingLivingRecordHistoryBinding>,
        position: Int,
        item: MeetingAssistantEntity?
    ) {
        super.onBindViewHolder(holder, position, item);
        val binding = holder.binding
        // A null item sets the title text to null, which clears whatever a recycled row showed.
        binding.tvTitle.text=item?.location
        // 设置时间
        item?.let { safeItem ->
            val msStart = safeItem.timestamp
            binding.tvTime.text = TimeUtils.millis2String(msStart, "yyyy-MM-dd HH:mm:ss")
        }
        if (canEdit) {
            binding.ivSelectionDot.visibility = View.VISIBLE
            // 检查当前 item 是否在 selectedItems 列表中
            if ( selectedItems.contains(item)) {
                binding.ivSelectionDot.isSelected = true
                binding.root.isSelected=true
            } else {
                binding.ivSelectionDot.isSelected = false
                binding.root.isSelected=false
            }
            binding.ivRight.visibility = View.INVISIBLE
        } else {
            binding.ivRight.visibility = View.VISIBLE
            binding.ivSelectionDot.visibility = View.GONE
            binding.root.isSelected=false
        }
        // Listeners are set again on each bind so they capture this row's current item.
        binding.root.setOnClickListener{view-> handleItemClick(this@LivingRecordHistoryAdapter, item, view)}
        binding.root.setOnLongClickListener{view-> handleItemLongClick(item, this@LivingRecordHistoryAdapter, view)}
    }

    companion object {
        private fun handleItemClick(
            adapter: LivingRecordHistoryAdapter,
            entity: MeetingAssistantEntity?,
            view: View
        ) {
            if (adapter.canEdit) {
                entity?.let { safeItem ->
                    if (adapter.selectedItems.contains(safeItem)) {
                        adapter.selectedItems.remove(safeItem)
                    } else {
                        adapter.selectedItems.add(safeItem)
                    }
                    // Example: with one record selected, clicking it removes it, the list becomes
                    // empty, and canEdit turns false.
                    adapter.canEdit = !adapter.selectedItems.isEmpty()
                    // 刷新该项的选中状态
                    adapter.set(adapter.items.indexOf(safeItem), safeItem)
                    if (!adapter.canEdit) {
                        // 如果 selectedItems 清空了，刷新整个列表以取消所有 item 的选中状态
                        adapter.selectedItems.clear()
                        // Leaving selection mode needs a full refresh so every row hides its dot
                        // and shows the arrow again.
                        adapter.notifyDataSetChanged()
                    }
                    // onEdit fires on every toggle in selection mode, not only when the mode
                    // changes.
                    adapter.onEdit?.invoke(adapter.canEdit)
                }
            } else {
                // The entity is passed as is, including when it is null.
                RouterManager.navigation("http://therouter.com/activity_meeting_assistant_history_detail",entity);
            }
        }

        private fun handleItemLongClick(
            entity: MeetingAssistantEntity?,
            adapter: LivingRecordHistoryAdapter,
            view: View
        ): Boolean {
            // A long press starts selection only when not already editing and nothing is selected.
            // Returning false leaves the event unconsumed.
            if (entity != null && !adapter.canEdit && adapter.selectedItems.isEmpty()) {
                adapter.selectedItems.add(entity)
                adapter.canEdit = true
                adapter.onEdit?.invoke(true)
                // A full refresh is needed because every row must show its selection dot, not only
                // the pressed one.
                adapter.notifyDataSetChanged()
                return true
            }
            return false
        }
    }

    // 供外部访问的数据和方法
    fun getSelectItems(): List<MeetingAssistantEntity> {
        // Returns the same list object, so later selection changes show through to the caller.
        return selectedItems
    }

    fun getSelectItemSize(): Int {
        return selectedItems.size
    }

    /**
     * The selection is cleared in either direction, so setCanEdit(true) enters the mode with zero
     * records selected.
     */
    fun setCanEdit(isEdit: Boolean) {
        this.canEdit = isEdit
        selectedItems.clear() // 清空选择
        notifyDataSetChanged() // 刷新列表
        onEdit?.invoke(isEdit)
    }

    fun selectAll() {
        // The list is refilled only when fewer records are selected than listed. For example, 1 of
        // 3 selected becomes all 3. selectAll neither sets canEdit nor calls onEdit.
        if (selectedItems.size < items.size) {
            selectedItems.clear()
            selectedItems.addAll(items)
        }
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_meeting_living_record_history
    }
}
