/*
 * Holds a parsed web search response; every section may be null when absent, while credits and
 * duration are always required.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class SerperSearchResult(
    val searchParameters: SearchParameters?,
    val knowledgeGraph: KnowledgeGraph?,
    val organic: List<OrganicResult>?,
    val peopleAlsoAsk: List<PeopleAlsoAsk>?,
    val relatedSearches: List<RelatedSearch>?,
    val credits: Int,
    val duration: Long
)
