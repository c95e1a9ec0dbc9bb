/*
 * Binds the fragment's inflated view with DataBinding, scopes the binding to the view's lifecycle,
 * and applies the variable id and value pairs the subclass returns. binding stays null until
 * initContentView succeeds.
 */
package com.ixlevel.base_lib.base.ui

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

/**
 * 基于DataBinding的Fragment抽象类，用于在Fragment中使用DataBinding。
 *
 * @param V DataBinding所使用的布局对应的ViewDataBinding类型。
 * @param VM ViewModel的类型，用于与Fragment关联。
 */
abstract class BaseDataBindingFragment<V : ViewDataBinding, VM : BaseViewModel> : BaseFragment<VM>() {

    /**
     * DataBinding对象，用于绑定布局和视图。
     */
    var binding: V? = null

    /**
     * 初始化ContentView，将DataBinding绑定到Fragment布局，并设置相关变量。
     * @param conetntView 布局View
     */
    override fun initContentView(conetntView: View) {
        // Any exception is swallowed here, so binding may stay null or be left without some
        // variables set.
        runCatching {
            val db = DataBindingUtil.bind<V>(conetntView)
            binding = db
            // viewLifecycleOwner is used instead of the fragment itself, so observers in the
            // layout stop when the view is destroyed even though the fragment may still exist.
            db?.lifecycleOwner = viewLifecycleOwner
            onBindVariableId().forEach { item ->
                binding?.setVariable(item.first, item.second)
            }
        }
    }

    /**
     * 抽象方法，用于在 Fragment 中绑定变量，与布局中的 DataBinding 相关联。
     */
    abstract fun onBindVariableId(): List<Pair<Int, Any?>>

    /**
     * 在 Fragment 销毁时调用的生命周期方法。
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
