/*
 * A serializable record of one file's text fields.
 */
package com.ixlevel.aiglass.ui.teleprompter

import android.text.SpannableString
import androidx.annotation.Keep
import java.io.Serializable

/**
 * displayText is the only mutable field. It starts null and still counts in equals and hashCode.
 */
@Keep
data class FileItem(
    val fileId: String,
    val fileName: String,
    val fileDate: String,
    val fileContent: String,
    val aiSummary: String,
    var displayText: SpannableString? = null
) : Serializable
