/*
 * Image content part whose type is always "image_url", set in the body so callers cannot pass it.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class ImageUrlContent(
    val image_url: ImageUrl
) : ContentItem() {
    override val type: String = "image_url"
}
