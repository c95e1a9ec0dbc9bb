/*
 * Shows the fixed pair of attachment actions for an AI conversation, album and camera, and passes
 * the tapped action's type to onClick. The list is built and submitted in init, so the adapter is
 * filled as soon as it is constructed.
 */
package com.ixlevel.aiglass.new_ui.home.adapter

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterFragAiFuncationItemBinding
import com.ixlevel.aiglass.new_ui.home.entity.AiFunctionItem
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.base_lib.net.utils.XCResourceUtil

/**
 * AI对话-添加按钮列表
 */
class FragAiItemFuncationAdapter(var onClick:((Int) -> Unit)? = null) : BaseDBAdapter<AiFunctionItem,AdapterFragAiFuncationItemBinding>(){

    init {
       submitList(createItems())
    }

    override fun onBindViewHolder(holder: DataBindingHolder<AdapterFragAiFuncationItemBinding>, position: Int, item: AiFunctionItem?) {
        super.onBindViewHolder(holder, position, item)
        holder.binding.apply {
            item?.let {
                tvFuncation.text = item.funcationTitle
                ivIcon.setImageResource(item.funcationIcon)
                root.setOnClickListener {
                    onClick?.invoke(item.type)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_frag_ai_funcation_item
    }

    /**
     * Type 0 is the album entry and type 1 is the camera entry. These are the numbers onClick
     * receives, matching the 0 for gallery and 1 for camera that the image adapter passes to its
     * handler.
     */
    fun createItems(): List<AiFunctionItem> = mutableListOf(
                AiFunctionItem(0,XCResourceUtil.getString(R.string.album), R.drawable.ic_gallery),
                AiFunctionItem(1,XCResourceUtil.getString(R.string.camera), R.drawable.ic_camera)
    )

}
