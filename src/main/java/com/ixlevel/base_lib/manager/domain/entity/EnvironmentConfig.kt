/*
 * Carries a versioned config: domain lists and LLM settings, each keyed by name, the latter read
 * from the JSON field "LLM"; both default to empty.
 */
package com.ixlevel.base_lib.manager.domain.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class EnvironmentConfig constructor(
    val version: Int,
    val domains: Map<String, List<DomainConfigItem>> = mapOf(),
    @SerializedName("LLM") val LLMConfig: Map<String, LLMConfigItem> = mapOf()
)
