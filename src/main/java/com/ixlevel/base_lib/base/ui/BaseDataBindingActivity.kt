/*
 * Binds an already inflated content view with DataBinding, ties the binding to this activity's
 * lifecycle, and sets each variable id and value pair the subclass returns. binding stays null
 * until initContentView has bound a view.
 */
package com.ixlevel.base_lib.base.ui

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

/**
 * 基础的DataBinding Activity类。
 * 用于处理基于DataBinding的布局View。
 *
 * @param V DataBinding的类型，继承自ViewDataBinding。
 * @param VM 关联的ViewModel类型，继承自BaseViewModel。
 */
abstract class BaseDataBindingActivity<V : ViewDataBinding, VM : BaseViewModel> : BaseActivity<VM>() {
    /**
     * DataBinding对象，用于绑定布局中的View。
     */
    var binding: V? = null

    /**
     * 初始化contentView的方法。
     * 获取DataBinding对象并设置DataBinding的variable。
     *
     * @param conetntView 根View对象。
     */
    override fun initContentView(conetntView: View) {
        // runCatching swallows any exception, whether from bind or from onBindVariableId. A
        // failure therefore leaves binding null or only partly set up instead of crashing.
        runCatching {
            val db = DataBindingUtil.bind<V>(conetntView)
            binding = db
            db?.lifecycleOwner = this
            // Pairs are applied in list order, so a later pair with the same id overwrites an
            // earlier one.
            onBindVariableId().forEach { item ->
                binding?.setVariable(item.first, item.second)
            }
        }
    }

    /**
     * 抽象方法，用于设置DataBinding的variable绑定。
     * 子类需要实现该方法，以在DataBinding中设置需要绑定的数据。
     */
    abstract fun onBindVariableId(): List<Pair<Int, Any?>>

    /**
     * 生命周期方法，在Activity销毁时执行。
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
