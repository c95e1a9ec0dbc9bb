package com.ixlevel.base_lib.base.view

/**
 * desc   : 网络异常 view
 */
interface INetErrView {


    /**
     * 显示网络错误
     */
    fun showNetWorkErrView(retryListener: (() -> Unit)?)

    /**
     * 隐藏网络错误
     */
    fun hideNetWorkErrView()

}
