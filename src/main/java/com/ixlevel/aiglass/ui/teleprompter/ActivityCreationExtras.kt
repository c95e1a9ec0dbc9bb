package com.ixlevel.aiglass.ui.teleprompter

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 创建共享 ViewModel 时使用的 creation extras：优先取 extrasProducer 的结果，
 * 否则使用宿主 Activity 的默认 creation extras。
 *
 * @see CreationExtras
 * @see requireActivity
 */
private fun Fragment.activityCreationExtras(extrasProducer: (() -> CreationExtras?)?): CreationExtras =
    extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
