/*
 * Adapts a plain callback into a flow collector, handing each emitted byte array straight to it.
 */
package com.elleno.ble_lib

import kotlinx.coroutines.flow.FlowCollector

class AudioCallbackCollector(private val callback: (ByteArray) -> Unit) : FlowCollector<ByteArray> {
    // 实现emit方法以处理收集到的元素
    override suspend fun emit(value: ByteArray) {
        // 处理收集到的audio
        callback.invoke(value)
    }
}
