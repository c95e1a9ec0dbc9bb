/*
 * Holds message text, optional URIs and an integer type; a random default UUID keeps equal-looking
 * messages distinct.
 */
package com.ixlevel.aiglass.new_ui.home.entity

import android.net.Uri
import androidx.annotation.Keep
import java.io.Serializable
import java.util.UUID

@Keep
data class AiMessageItem(var message: String = "", var paths: List<Uri>? = null, var type: Int = 0, var uuid: UUID = UUID.randomUUID()) : Serializable
