/*
 * Wraps one AI turn speed level with a mutable selection flag that starts unselected.
 */
package com.ixlevel.aiglass.new_ui.home.entity

import androidx.annotation.Keep
import com.ixlevel.base_lib.constant.EllenoSettingConst
import java.io.Serializable

@Keep
data class AISettingSpeedItem(var mode: EllenoSettingConst.AITurnSpeedLevel, var isSelect: Boolean = false) : Serializable{

}
