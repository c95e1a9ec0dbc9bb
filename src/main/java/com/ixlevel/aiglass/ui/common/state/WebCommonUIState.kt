/*
 * Declares an empty state holder that adds nothing to StateHolder.
 */
package com.ixlevel.aiglass.ui.common.state

import com.ixlevel.aiglass.ui.base.StateHolder

class WebCommonUIState : StateHolder() {
}
