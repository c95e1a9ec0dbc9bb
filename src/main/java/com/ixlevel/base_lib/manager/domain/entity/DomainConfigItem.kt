/*
 * Holds one named domain entry with its description, grouped in EnvironmentConfig.domains.
 */
package com.ixlevel.base_lib.manager.domain.entity

import androidx.annotation.Keep

@Keep
data class DomainConfigItem(
    var name: String?,
    var domain: String?,
    var description: String?
)
