/*
 * Binds ContentEntity items to the meeting living-record row. Each row shows the creation time
 * formatted as yyyy-MM-dd HH:mm:ss and the target text. The source text is written to its view,
 * but that view is hidden on every bind.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.adapter

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterMeetingLivingRecordBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter

class LivingRecordAdapter : BaseDBAdapter<ContentEntity, AdapterMeetingLivingRecordBinding>() {
    var records:ArrayList<ContentEntity> = ArrayList();
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterMeetingLivingRecordBinding>,
        position: Int,
        item: ContentEntity?
    ) {
        super.onBindViewHolder(holder, position, item)
        val binding = holder.binding
        // For a null item no view is touched, so a recycled row keeps whatever it last showed.
        item?.let { safeItem ->
            binding.tvTime.setText(TimeUtils.millis2String(safeItem.createTime, "yyyy-MM-dd HH:mm:ss"))
            binding.tvContent.setText(safeItem.sourceText)
            // The source view is forced to GONE on each bind, so only the target text is visible.
            binding.tvContent.visibility = View.GONE
            binding.tvContentTarget.setText(safeItem.targetText)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_meeting_living_record
    }
}
