/*
 * Title, image address, description with its source and link, plus string attributes; every field
 * may be null.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class KnowledgeGraph(
    val title: String?,
    val imageUrl: String?,
    val description: String?,
    val descriptionSource: String?,
    val descriptionLink: String?,
    val attributes: Map<String, String>?
)
