/*
 * An empty view model for ExperienceImprovementPlanUIState; the Keep annotation keeps code
 * shrinking from removing or renaming it.
 */
package com.ixlevel.aiglass.ui.common.vm

import androidx.annotation.Keep
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.common.state.ExperienceImprovementPlanUIState

@Keep
class ExperienceImprovementPlanVM :
    BaseViewModel<ExperienceImprovementPlanUIState>() {
}
