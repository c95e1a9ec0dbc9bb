/*
 * One organic search hit with nullable text fields, optional sitelinks and a non-null rank
 * position.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class OrganicResult(
    val title: String?,
    val link: String?,
    val snippet: String?,
    val sitelinks: List<Sitelink>?,
    val position: Int
)
