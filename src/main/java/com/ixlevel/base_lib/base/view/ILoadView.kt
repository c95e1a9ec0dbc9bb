package com.ixlevel.base_lib.base.view

/**
 * desc   : 加载loading view
 */
interface ILoadView {
    /**
     * 显示加载框
     */
    fun showLoadingView(text: String = "",showBg: Boolean = false)

    /**
     * 隐藏加载框
     */
    fun hideLoadingView()
}
