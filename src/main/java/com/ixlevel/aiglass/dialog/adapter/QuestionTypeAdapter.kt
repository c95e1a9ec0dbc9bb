/*
 * Shows a list of question-type strings and reports the tapped type through the onTypeSelected
 * callback. Each row is a data-bound item whose text and click listener are set in
 * ViewHolder.bind. The list is held by reference and swapped as a whole by updateTypes, which
 * redraws every row.
 */
package com.ixlevel.aiglass.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixlevel.aiglass.databinding.ItemQuestionTypeBinding

/**
 * 问题类型适配器
 * 设计说明：作为RecyclerView的适配器，负责问题类型数据的展示和交互
 * 职责：绑定数据到视图，处理类型选择事件
 * 输入：问题类型列表
 * 输出：RecyclerView的item视图
 */
class QuestionTypeAdapter(
    private var types: List<String> = emptyList(),
    private val onTypeSelected: (String) -> Unit
) : RecyclerView.Adapter<QuestionTypeAdapter.ViewHolder>() {

    /**
     * 视图持有者
     */
    inner class ViewHolder(private val binding: ItemQuestionTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(type: String) {
            binding.type = type
            // The listener captures this row's string, so a recycled holder reports the type from
            // its latest bind.
            binding.clickListener = View.OnClickListener {
                onTypeSelected(type)
            }
            // Applies the binding now, so a reused row does not show the previous text for a
            // frame.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemQuestionTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(types[position])
    }

    override fun getItemCount() = types.size

    /**
     * Replaces the list reference; no diffing is done, so every visible row is rebound.
     */
    fun updateTypes(newTypes: List<String>) {
        types = newTypes
        notifyDataSetChanged()
    }
}
