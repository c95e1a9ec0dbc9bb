/*
 * Image address with an optional detail setting, which stays null unless passed.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class ImageUrl(
    val url: String,
    val detail: String? = null
)
