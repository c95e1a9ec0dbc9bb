/*
 * One content part tagged by type; text or image_url may stay null.
 */
package com.ixlevel.aiglass.core.ai.llm.entity

import androidx.annotation.Keep

@Keep
data class DouBaoImageContentBean(var type: String,
                                  var text: String? = null,
                             var image_url: String? = null)
