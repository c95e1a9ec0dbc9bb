/*
 * Wraps a function as a LiveData observer, calling it with each changed value.
 */
package com.elleno.ble_lib

import androidx.lifecycle.Observer

class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
