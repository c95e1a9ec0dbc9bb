/*
 * Flow collector that finishes the activity on a true value and ignores false.
 */
package com.ixlevel.aiglass.new_ui.translate

import kotlinx.coroutines.flow.FlowCollector

class FinishOnTrueCollector(
    private val activity: TranslateConetnentActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) activity.finish()
    }
}
