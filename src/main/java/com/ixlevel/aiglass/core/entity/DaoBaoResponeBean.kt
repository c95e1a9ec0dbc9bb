/*
 * Response envelope with code, message, request id, sequence, extra details and optional results.
 */
package com.ixlevel.aiglass.core.entity

data class DaoBaoResponeBean(
    val addition: DaoBaoAdditionBean,
    val code: Int,
    val message: String,
    val reqid: String,
    val result: List<DaoBaoResultBean>? = null,
    val sequence: Int
)
