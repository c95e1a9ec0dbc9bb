/*
 * Subclass of BaseViewModel that declares no members of its own.
 */
package com.ixlevel.aiglass.new_ui.navigation.vm

import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

class NavigationMainVM : BaseViewModel(){




}
