/*
 * Shows command log lines in a list: each string item becomes one row inflated from the command
 * log item layout, and its text goes into the row's content view. DataBindingHolder inflates the
 * row and exposes its binding.
 */
package com.ixlevel.aiglass.ui.settings.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogAdapterItemCommandLogBinding

@SuppressLint("MissingPermission")
class CommandLogScanAdapter : BaseQuickAdapter<String, DataBindingHolder<DialogAdapterItemCommandLogBinding>>() {


    override fun onBindViewHolder(
        holder: DataBindingHolder<DialogAdapterItemCommandLogBinding>,
        position: Int,
        item: String?
    ) {
        // A null item leaves the row with empty text.
        holder.binding.tvContent.text = item
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<DialogAdapterItemCommandLogBinding> {
        return DataBindingHolder(R.layout.dialog_adapter_item_command_log, parent)
    }
}
