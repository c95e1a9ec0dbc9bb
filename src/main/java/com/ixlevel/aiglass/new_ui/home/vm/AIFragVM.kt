/*
 * Declares a view model that adds no state or behavior beyond its base class.
 */
package com.ixlevel.aiglass.new_ui.home.vm

import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

class AIFragVM : BaseViewModel() {
}
