/*
 * Base for RecyclerView adapters whose rows all use one data-binding layout. Every holder is
 * inflated from getLayoutId whatever the viewType, and binding is left to subclasses.
 */
package com.ixlevel.aiglass.ui.base

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder

abstract class BaseCommonDataBindingAdapter<T : Any,DB: ViewDataBinding> : BaseQuickAdapter<T, DataBindingHolder<DB>>(){


    /**
     * Binds nothing; subclasses override this to fill the holder's binding.
     */
    override fun onBindViewHolder(holder: DataBindingHolder<DB>, position: Int, item: T?) {
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<DB> {
        return DataBindingHolder(getLayoutId(),parent)
    }

    abstract fun getLayoutId(): Int
}
