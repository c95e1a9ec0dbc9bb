/*
 * Wraps a single suggested query string from search results, which may be null.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class RelatedSearch(
    val query: String?
)
