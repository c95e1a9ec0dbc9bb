/*
 * Runs the resend countdown in the view model's scope, so it survives the activity and ends only
 * when the flow completes or the view model is cleared. The button is fetched through sendButton
 * at each step, so a destroyed view yields null and its update is skipped.
 */
package com.ixlevel.aiglass.new_ui.common

import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The 60 s wait after a code was sent (forgot password, identity check): the send button is disabled and counts down
 * through the screen's [collector], then offers to fetch a code again.
 */
internal fun ViewModel.startCodeCountdown(sendButton: () -> TextView?, collector: FlowCollector<Int>) {
    viewModelScope.launch {
        flow {
            // Emits 61 values, 60 down to 0, one second apart. The button shows 0s for a second
            // before it is re-enabled, about 61 s after the start.
            for (i in 60 downTo 0) {
                emit(i)
                delay(1000)
            }
        }.onStart {
            sendButton()?.apply {
                isEnabled = false
                text = "60s"
            }
        }.onCompletion {
            sendButton()?.apply {
                isEnabled = true
                text = context.getString(R.string.fetch_verify_code)
            }
        }.catch {
            // errors are ignored; onCompletion restores the button
        }.collect(collector)
    }
}
