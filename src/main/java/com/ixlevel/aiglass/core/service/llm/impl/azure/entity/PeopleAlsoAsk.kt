/*
 * One related-question entry from search results; every field is nullable.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class PeopleAlsoAsk(
    val question: String?,
    val snippet: String?,
    val title: String?,
    val link: String?
)
