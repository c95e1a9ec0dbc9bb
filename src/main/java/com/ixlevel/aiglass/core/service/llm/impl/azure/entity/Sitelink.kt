/*
 * Pairs a sub-link title with its URL; either may be missing.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class Sitelink(
    val title: String?,
    val link: String?
)
