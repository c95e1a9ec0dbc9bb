/*
 * Shows a list of feedback subcategories by name and hands the tapped Category.SubCategory object
 * to the onSubCategorySelected callback. It reuses the question-type row layout: the subcategory
 * name goes into the same type variable. Rows are bound in ViewHolder.bind, and
 * updateSubCategories swaps the whole list and refreshes every row.
 */
package com.ixlevel.aiglass.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixlevel.aiglass.databinding.ItemQuestionTypeBinding
import com.ixlevel.aiglass.network.feedback.Category

/**
 * 子类别适配器
 * 设计说明：作为RecyclerView的适配器，负责子类别数据的展示和交互
 * 职责：绑定子类别数据到视图，处理子类别选择事件
 * 输入：子类别列表
 * 输出：RecyclerView的item视图
 */
class SubCategoryAdapter(
    private var subCategories: List<Category.SubCategory> = emptyList(),
    private val onSubCategorySelected: (Category.SubCategory) -> Unit
) : RecyclerView.Adapter<SubCategoryAdapter.ViewHolder>() {

    /**
     * 视图持有者
     */
    inner class ViewHolder(private val binding: ItemQuestionTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(subCategory: Category.SubCategory) {
            // Only the name is displayed, but the callback receives the full object, so two
            // entries with the same name stay distinct.
            binding.type = subCategory.name
            binding.clickListener = View.OnClickListener {
                onSubCategorySelected(subCategory)
            }
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemQuestionTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes straight into the current list, whose size is what getItemCount
        // reports.
        holder.bind(subCategories[position])
    }

    override fun getItemCount() = subCategories.size

    /**
     * Assigning a new list and calling notifyDataSetChanged makes RecyclerView rebind all rows; an
     * empty list clears the view.
     */
    fun updateSubCategories(newSubCategories: List<Category.SubCategory>) {
        subCategories = newSubCategories
        notifyDataSetChanged()
    }
}
