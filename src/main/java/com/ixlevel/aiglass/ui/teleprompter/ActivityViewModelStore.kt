package com.ixlevel.aiglass.ui.teleprompter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 返回宿主 Activity 的 ViewModelStore，使 Fragment 与 Activity 共享 ViewModel。
 */
private val Fragment.activityViewModelStore: ViewModelStore
    get() = requireActivity().viewModelStore
