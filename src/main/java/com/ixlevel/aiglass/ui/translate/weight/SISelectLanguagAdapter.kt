/*
 * Binds SILanguageBean rows for a single-choice list: each row shows the bean's name, and the
 * title is enabled only for the selected bean. Tapping a row moves the selection to it and hands
 * the bean to onSelect.
 */
package com.ixlevel.aiglass.ui.translate.weight

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.si.entity.SILanguageBean
import com.ixlevel.aiglass.databinding.AdapterSiSelectLanguageBinding
import com.ixlevel.aiglass.ui.base.BaseCommonDataBindingAdapter

class SISelectLanguagAdapter(var onSelect:(SILanguageBean)->Unit): BaseCommonDataBindingAdapter<SILanguageBean, AdapterSiSelectLanguageBinding>() {
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterSiSelectLanguageBinding>,
        position: Int,
        item: SILanguageBean?
    ) {
        holder.binding.apply {
            this.tvTitle.text = item?.name
            // The enabled state serves as the selected look, so a null item or a false isSelect
            // leaves the title disabled.
            this.tvTitle.isEnabled = item?.isSelect == true
            root.setOnClickListener {
                // Clears and redraws every selected row before marking the tapped one. Only the
                // tapped bean keeps isSelect true; for example, row 2 is cleared and row 5 is set.
                items.forEach {
                    if(it.isSelect){
                        it.isSelect = false
                        notifyItemChanged(items.indexOf(it))
                    }
                }
                item?.isSelect = true
                notifyItemChanged(items.indexOf(item))
                // The callback runs after the flags change, so the caller already sees the new
                // selection.
                item?.let { onSelect(it) }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_si_select_language
    }
}
