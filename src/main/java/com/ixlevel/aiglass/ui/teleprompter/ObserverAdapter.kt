/*
 * Two adapters that wrap equal functions are equal and hash alike, so lookups by equality treat
 * them as one observer.
 */
package com.ixlevel.aiglass.ui.teleprompter

import androidx.lifecycle.Observer

/**
 * 将回调函数包装为 LiveData 的 Observer。
 */
class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun equals(other: Any?): Boolean {
        return other is ObserverAdapter && other.function == function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    /**
     * Passes each value straight to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }
}
