/*
 * Pairs one PromptuTurnMode option with a mutable selection flag that defaults to unselected;
 * @Keep preserves the class under shrinking.
 */
package com.ixlevel.aiglass.new_ui.home.entity

import androidx.annotation.Keep
import com.ixlevel.base_lib.constant.EllenoSettingConst
import java.io.Serializable

@Keep
data class PrompterSettingModeItem (
    var mode: EllenoSettingConst.PromptuTurnMode,
    var isSelect: Boolean = false
): Serializable
