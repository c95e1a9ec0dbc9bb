package com.ixlevel.aiglass.ui.teleprompter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 宿主 Activity 的 ViewModelProvider.Factory，用于创建与 Activity 共享的 ViewModel。
 *
 * @see ViewModelProvider.Factory
 * @see requireActivity
 */
private val Fragment.activityViewModelFactory: ViewModelProvider.Factory
    get() = requireActivity().defaultViewModelProviderFactory
