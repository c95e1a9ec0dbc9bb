/*
 * Helpers for building request parameters and wrapping one suspending result in a Flow.
 */
package com.ixlevel.base_lib.net.utils.ext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

fun createParams(): HashMap<String, Any> {
    val param = HashMap<String, Any>()
    return param
}

/**
 * 常用的流转化扩展
 */
inline fun <reified T : Any> dataToFlow(crossinline block: suspend () -> T): Flow<T> =
    flow { emit(block()) }.flowOn(Dispatchers.IO)
