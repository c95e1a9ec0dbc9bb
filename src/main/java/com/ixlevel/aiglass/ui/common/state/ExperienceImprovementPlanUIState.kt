/*
 * Writes the app version as "version X" into the shared title bean.
 */
package com.ixlevel.aiglass.ui.common.state

import com.blankj.utilcode.util.AppUtils
import com.ixlevel.aiglass.ui.base.StateHolder

class ExperienceImprovementPlanUIState:StateHolder() {
   init {
       commonTitleBean.get()?.appVersionName = "version ${AppUtils.getAppVersionName()}"
   }
}
