package com.ixlevel.base_lib.base.ui

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

/**
 * 基于 ViewBinding 的基础 Activity 抽象类，用于在 Activity 中使用 ViewBinding。
 *
 * @param V ViewBinding 绑定的类型，继承自 ViewBinding。
 * @param VM ViewModel 的类型，继承自 BaseViewModel。
 */
abstract class BaseViewBindingActivity<V : ViewBinding, VM : BaseViewModel>  : BaseActivity<VM>() {

    /**
     * ViewBinding 对象，用于绑定布局和视图。
     */
    var binding: V? = null

    /**
     * 初始化 ContentView，将 ViewBinding 绑定到 Activity 布局。
     * @param conetntView 布局 View
     */
    override fun initContentView(conetntView: View) {
        try {
            // Calls the static bind(View) of the binding class. Any exception, including the one
            // from onBindingClass, is rethrown with its original cause.
            val method = onBindingClass().java.getDeclaredMethod("bind", View::class.java)
            binding = method.invoke(null, conetntView) as? V
        } catch (e: Exception) {
            throw IllegalStateException("ViewBinding 初始化失败", e)
        }
    }

    /**
     * 获取绑定布局的 ViewBinding 类，取直接父类的第一个泛型参数。
     * @return 绑定布局的 ViewBinding 类
     */
    private fun onBindingClass(): KClass<V> {
        // Only the direct superclass is inspected, so a further subclass that declares no type
        // arguments of its own ends up here.
        val type = javaClass.genericSuperclass as? ParameterizedType
            ?: throw IllegalStateException("BaseActivity必须指定泛型参数")
        // Assumes V is the first type argument.
        return (type.actualTypeArguments[0] as Class<V>).kotlin
    }

}
