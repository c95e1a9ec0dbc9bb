/*
 * Extra response details: a duration and a log id, both held as strings.
 */
package com.ixlevel.aiglass.core.entity

data class DaoBaoAdditionBean(
    val duration: String,
    val logid: String
)
