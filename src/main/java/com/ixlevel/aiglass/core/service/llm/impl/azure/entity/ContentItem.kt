/*
 * Sealed base for message content parts; every subclass must supply its own type string.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
sealed class ContentItem {
    abstract val type: String
}
