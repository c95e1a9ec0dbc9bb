/*
 * Holds one remote configuration entry: an ID, name, key and an optional value.
 */
package com.ixlevel.aiglass.net.entity

import androidx.annotation.Keep

@Keep
data class RemoteAppConfig(
    val configId: Int,// 配置ID
    val configName: String,// 配置名称
    val configKey: String,// 配置key
    val configValue: String?// 配置值
)
