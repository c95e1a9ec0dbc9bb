/*
 * Wraps plain text as a ContentItem with a fixed type tag.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class TextContent(
    val text: String
) : ContentItem() {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    override val type: String = "text"
}
