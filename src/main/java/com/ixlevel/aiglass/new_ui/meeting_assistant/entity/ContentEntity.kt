/*
 * One recorded text entry: creation time defaulting to construction, source and target text, and a
 * line count with an optional line list.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ContentEntity(
    var id: String,
    var createTime:Long=System.currentTimeMillis(),
    var sourceText: String? = "",
    var targetText: String? = "",
    var lineCount: Int = 1,
    var lines:ArrayList<String>?=null
): Serializable
