/*
 * Holds prompt, completion and total token counts; equality compares all three values.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class UsageInfo(val prompt_tokens: Int, val completion_tokens: Int, val total_tokens: Int)
