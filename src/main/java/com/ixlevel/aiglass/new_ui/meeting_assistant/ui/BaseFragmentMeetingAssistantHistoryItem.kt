/*
 * Base for meeting history item fragments: the binding and view model types pass through to the
 * base fragment, and every subclass must supply its own text export.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import androidx.viewbinding.ViewBinding
import com.ixlevel.base_lib.base.ui.BaseViewBindingFragment
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

abstract class BaseFragmentMeetingAssistantHistoryItem<V : ViewBinding, VM : BaseViewModel> :
    BaseViewBindingFragment<V, VM>() {
    abstract fun exportText()
}
