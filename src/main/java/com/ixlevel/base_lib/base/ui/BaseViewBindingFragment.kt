package com.ixlevel.base_lib.base.ui

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.utils.ReflectUtils

/**
 * 基于 ViewBinding 的基础 Fragment 抽象类。
 * 用于在 Fragment 中使用 ViewBinding。
 *
 * @param V ViewBinding 绑定的类型，继承自 ViewBinding。
 * @param VM ViewModel 的类型，继承自 BaseViewModel。
 */
abstract class BaseViewBindingFragment<V : ViewBinding, VM : BaseViewModel> : BaseFragment<VM>() {

    /**
     * ViewBinding 对象，用于绑定布局和视图。
     */
    var binding: V? = null

    /**
     * 初始化 ContentView，将 ViewBinding 绑定到 Fragment 布局。
     * @param conetntView 布局View
     */
    override fun initContentView(conetntView: View) {
        try {
            val method = onBindingClass().getDeclaredMethod("bind", View::class.java)
            // Only NoSuchMethodException is caught. The IllegalArgumentException from
            // onBindingClass and errors from invoke still propagate.
            binding = method.invoke(null, conetntView) as? V
        } catch (e: NoSuchMethodException) {
        }

    }

    /**
     * 获取绑定布局的 ViewBinding 类。
     * @return 绑定布局的 ViewBinding 类
     */
    open fun onBindingClass(): Class<V> {
        // V is resolved from the runtime class through ReflectUtils; override this to return the
        // binding class directly when it cannot be resolved.
        return ReflectUtils.getActualTypeArgument(ViewBinding::class.java, this@BaseViewBindingFragment::class.java) as? Class<V>
            ?: throw IllegalArgumentException("找不到 BindingClass 实例，建议重写该方法")
    }
}
