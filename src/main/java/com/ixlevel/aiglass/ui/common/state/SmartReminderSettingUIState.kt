/*
 * Sets the page title to the smart-reminder and settings strings joined by a hyphen.
 */
package com.ixlevel.aiglass.ui.common.state

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class SmartReminderSettingUIState:StateHolder() {


    init {
        commonTitleBean.get()?.title =
            XCResourceUtil.getString(R.string.smart_reminder) + "-" + XCResourceUtil.getString(R.string.settings)
    }
}
