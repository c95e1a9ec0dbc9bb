/*
 * Writes each countdown integer it collects to the activity's verification countdown text, so 5
 * shows as "5s".
 */
package com.ixlevel.aiglass.new_ui.common

import kotlinx.coroutines.flow.FlowCollector

class VertifyDownTimeCollector<T>(private val activity: IdVertifyActiviy) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Nothing is shown when the binding is null.
        activity.binding?.tvVerfiyDownTime?.text="${value}s"
    }
}
