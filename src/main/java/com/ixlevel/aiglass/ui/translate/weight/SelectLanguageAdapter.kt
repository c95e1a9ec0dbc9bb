/*
 * Does the same single-choice binding as the SI adapter but for LanguageItem, resolving each row
 * title from a string resource id. A tap moves the selection and reports the item.
 */
package com.ixlevel.aiglass.ui.translate.weight

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.databinding.AdapterSiSelectLanguageBinding
import com.ixlevel.aiglass.ui.base.BaseCommonDataBindingAdapter
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class SelectLanguageAdapter(var onSelect:(LanguageItem)->Unit): BaseCommonDataBindingAdapter<LanguageItem, AdapterSiSelectLanguageBinding>() {
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterSiSelectLanguageBinding>,
        position: Int,
        item: LanguageItem?
    ) {
        holder.binding.apply {
            // A null item or a null nameRes leaves the title text null instead of resolving a
            // resource.
            this.tvTitle.text = item?.nameRes?.let { XCResourceUtil.getString(it) }
            this.tvTitle.isEnabled = item?.isSelect == true
            root.setOnClickListener {
                // Clears every selected row first so only the tapped item stays selected. It
                // redraws both the cleared rows and the tapped row before calling onSelect, so the
                // list looks right even if the caller dismisses at once.
                items.forEach {
                    if(it.isSelect){
                        it.isSelect = false
                        notifyItemChanged(items.indexOf(it))
                    }
                }
                item?.isSelect = true
                notifyItemChanged(items.indexOf(item))
                item?.let { onSelect(it) }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_si_select_language
    }
}
