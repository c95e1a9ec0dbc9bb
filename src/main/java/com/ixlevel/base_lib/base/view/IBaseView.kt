/*
 * Screen contract covering content layout, listener binding, view setup and data loading, plus
 * loading and network-error display.
 */
package com.ixlevel.base_lib.base.view

/**
 * desc：view interface
 */
interface IBaseView : ILoadView,INetErrView {

    fun contentLayoutId(): Int

    /**
     * 绑定事件
     */
    fun bindListener()

    /**
     * 初始化view
     */
    fun initView()

    /**
     * 初始化数据
     */
    fun initData(isFirst:Boolean)


}
