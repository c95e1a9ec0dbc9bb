/*
 * Shows each emitted countdown value as whole seconds, e.g. 59.7 becomes "59s", in the activity's
 * text view.
 */
package com.ixlevel.aiglass.new_ui.common

import kotlinx.coroutines.flow.FlowCollector

class VerifyDownTimeCollector<T>(private val activity: ForgetPasswordActivity) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emitted values must be Numbers, and nothing updates while binding is null.
        activity.binding?.tvVerfiyDownTime?.text = "${(value as Number).toInt()}s"
    }
}
