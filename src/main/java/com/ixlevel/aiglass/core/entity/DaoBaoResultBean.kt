/*
 * One result: optional full text plus a non-null list of utterances.
 */
package com.ixlevel.aiglass.core.entity

data class DaoBaoResultBean(
    val text: String? = null,
    val utterances: List<DouBaoUtteranceBean>
)
