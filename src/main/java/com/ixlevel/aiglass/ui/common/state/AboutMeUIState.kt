/*
 * Holds the About page state: app and glasses version labels and their "new" tag visibility, which
 * start hidden.
 */
package com.ixlevel.aiglass.ui.common.state

import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class AboutMeUIState : StateHolder() {
     val version = State<String>("v${AppUtils.getAppVersionName()}")
     val appNewTagVisiable = State<Int>(View.GONE)
     /**
      * Starts with the app's version, not a value read from the glasses.
      */
     val glassVersion = State<String>("v${AppUtils.getAppVersionName()}")
     val glassNewTagVisiable = State<Int>(View.GONE)

     init {
          // Skipped if the holder has no title bean.
          commonTitleBean.get()?.title = XCResourceUtil.getString(R.string.about_us)
     }
}
