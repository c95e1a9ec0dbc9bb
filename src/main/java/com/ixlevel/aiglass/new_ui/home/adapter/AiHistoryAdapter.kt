/*
 * Shows stored AI chat messages as a list of rows, each displaying the message title, and passes
 * the tapped message to the optional onClick callback.
 */
package com.ixlevel.aiglass.new_ui.home.adapter

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.entity.AiChatMessageEntity
import com.ixlevel.aiglass.databinding.AdapterAiHistoryBinding
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter

class AiHistoryAdapter(var onClick: ((AiChatMessageEntity) -> Unit)? = null) :
    BaseDBAdapter<AiChatMessageEntity, AdapterAiHistoryBinding>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterAiHistoryBinding>,
        position: Int,
        item: AiChatMessageEntity?
    ) {
        super.onBindViewHolder(holder, position, item)
        holder.binding.apply {
            tvTitle.text = item?.title
            // A null item leaves the title empty and makes the tap do nothing. onClick is read
            // when the row is tapped, so assigning a new callback later also affects rows already
            // bound.
            root.setOnClickListener {
                item?.let {
                    onClick?.invoke(item)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_ai_history
    }
}
