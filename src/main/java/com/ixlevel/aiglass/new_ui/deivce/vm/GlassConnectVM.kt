/*
 * Declares GlassConnectVM, which extends BaseViewModel without adding state or behavior.
 */
package com.ixlevel.aiglass.new_ui.deivce.vm

import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

class GlassConnectVM: BaseViewModel() {
}
