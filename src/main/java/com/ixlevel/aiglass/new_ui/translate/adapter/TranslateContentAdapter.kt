/*
 * List adapter for live translation rows, each showing an entity's source and target text. Two
 * flags for the whole adapter, set together through showLanguage, show or hide the source view and
 * the target view in every row. Changing them redraws all rows, so rows already on screen pick up
 * the new visibility.
 */
package com.ixlevel.aiglass.new_ui.translate.adapter

import android.view.View
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterTranslateContentBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter

class TranslateContentAdapter : BaseDBAdapter<ContentEntity, AdapterTranslateContentBinding>() {
    /**
     * This flag applies to every row, not to single items. GONE also removes the view's space.
     */
    private var sourceVisible: Boolean = true
    private var targetVisible: Boolean = true
    override fun getLayoutId(): Int = R.layout.adapter_translate_content
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterTranslateContentBinding>,
        position: Int,
        item: ContentEntity?
    ) {
        super.onBindViewHolder(holder, position, item)
        LogUtils.info("[TranslateConetnentActivity]", "onBindViewHolder")
        val binding = holder.binding
        // A null item leaves the row's views as they were last bound.
        item?.let {
            binding.tvContent.text = it.sourceText
            if (sourceVisible) {
                binding.tvContent.visibility = View.VISIBLE
            } else {
                binding.tvContent.visibility = View.GONE
            }
            if (targetVisible) {
                binding.tvContentTarget.visibility = View.VISIBLE
            } else {
                binding.tvContentTarget.visibility = View.GONE
            }
            binding.tvContentTarget.text = it.targetText
        }


    }

    /**
     * Both flags are always replaced, so a caller must pass the current value of the one it keeps.
     */
    fun showLanguage(showSrc: Boolean, showTarget: Boolean) {
        sourceVisible = showSrc
        targetVisible = showTarget
        notifyDataSetChanged()
    }
}
