/*
 * Holds an AI function's numeric type, title text and integer icon value.
 */
package com.ixlevel.aiglass.new_ui.home.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiFunctionItem( var type: Int,  var funcationTitle: String, var funcationIcon: Int) : Serializable {

}
