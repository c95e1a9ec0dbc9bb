/*
 * Enumerates six function kinds; declaration order fixes each constant's ordinal.
 */
package com.ixlevel.aiglass.new_ui.home.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
enum class FunctionType:Serializable {
    TRANSLATE,PROMPTU,MEETING_ASSISTANT,SMART_NOTIFY,NAVIGATION,NEW_GUIDE
}
