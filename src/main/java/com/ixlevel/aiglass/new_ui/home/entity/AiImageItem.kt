/*
 * Describes one image entry; the random default UUID makes otherwise identical entries compare
 * unequal.
 */
package com.ixlevel.aiglass.new_ui.home.entity

import android.net.Uri
import androidx.annotation.Keep
import java.io.Serializable
import java.util.UUID

@Keep
data class AiImageItem(
    var imageUri: Uri? = null,
    var isAdd: Boolean = false,
    var uuid: UUID = UUID.randomUUID()
) : Serializable
