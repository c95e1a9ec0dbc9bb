package com.ixlevel.base_lib.base.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder

/**
 * 基础的DataBinding适配器类。
 * 用于处理基于DataBinding的RecyclerView Adapter。
 *
 * @param T 适配器数据项的类型。
 * @param DB DataBinding的类型，继承自ViewDataBinding。
 */
abstract class BaseDBAdapter<T : Any, DB : ViewDataBinding> : BaseQuickAdapter<T, DataBindingHolder<DB>>() {

    /**
     * 获取适配器中使用的布局ID的抽象方法。
     * 需要在子类中实现，用于指定每个适配器项的布局资源ID。
     *
     * @return 布局资源的ID。
     */
    abstract fun getLayoutId(): Int

    /**
     * 创建ViewHolder的方法。
     * 根据指定的布局ID创建一个带有DataBinding的ViewHolder。
     *
     * @param context 上下文。
     * @param parent ViewGroup，子View将被添加到的父View。
     * @return 带有DataBinding的ViewHolder。
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<DB> {
        // Every item uses the same layout and viewType is ignored, so a subclass needing several
        // layouts must override this. The context parameter is unused; DataBindingHolder inflates
        // getLayoutId() into parent.
        return DataBindingHolder(getLayoutId(), parent)
    }

    /**
     * 绑定ViewHolder的方法。
     * 用于在适配器项被绑定到RecyclerView时执行绑定逻辑。
     *
     * @param holder 适配器项的ViewHolder。
     * @param position 适配器项的位置。
     * @param item 当前位置的数据项。
     */
    override fun onBindViewHolder(holder: DataBindingHolder<DB>, position: Int, item: T?) {
    }
}
