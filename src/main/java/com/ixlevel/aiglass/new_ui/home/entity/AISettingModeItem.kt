/*
 * Wraps one AI turn mode with a mutable selection flag that starts unselected.
 */
package com.ixlevel.aiglass.new_ui.home.entity

import androidx.annotation.Keep
import com.ixlevel.base_lib.constant.EllenoSettingConst
import java.io.Serializable

@Keep
data class AISettingModeItem(var mode: EllenoSettingConst.AITurnMode, var isSelect: Boolean = false) : Serializable{

}
