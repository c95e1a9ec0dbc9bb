/*
 * Function name plus its arguments as one raw string, both mutable and nullable.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class FunctionCall(
    var name: String?,
    var arguments: String?
)
