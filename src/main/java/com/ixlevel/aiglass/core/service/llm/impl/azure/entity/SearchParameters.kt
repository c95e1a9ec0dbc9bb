/*
 * Holds the query, type and engine of a search; each may be null.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class SearchParameters(
    val q: String?,
    val type: String?,
    val engine: String?
)
