/*
 * Describes one function entry: its FunctionType, title, tip text and integer icon value.
 */
package com.ixlevel.aiglass.new_ui.home.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HomeFunctionItem(
    var funcationType: FunctionType,
    var funcationTitle: String,
    var funcationTip: String,
    var funcationIcon: Int
): Serializable
