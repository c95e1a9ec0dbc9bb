/*
 * Base view model that holds the screen's state object and a loading flag, which BaseActivity
 * observes to show or hide its dialog.
 */
package com.ixlevel.aiglass.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel<T : StateHolder>:ViewModel() {

    //由各个模块自己实现
    lateinit var mState:T

    //统一控制加载dialog显示的
    val mUIDataLoadingLD: MutableLiveData<Boolean> = MutableLiveData(false)


    open fun init(state: T){
        mState = state
    }

    fun postHideDataLoading() {
        // postValue lets these be called from any thread; observers receive the value on the main
        // thread.
        mUIDataLoadingLD.postValue(false)
    }

    fun postshowDataLoading() {
        mUIDataLoadingLD.postValue(true)
    }


}
