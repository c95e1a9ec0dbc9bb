/*
 * Extends ViewModel so the providers in ViewModelScope can create and retain state objects.
 */
package com.ixlevel.aiglass.ui.base

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.bean.CommonTitleBean

open class StateHolder: ViewModel() {

    //顶部标题
    val commonTitleBean = State(CommonTitleBean(""))
}
