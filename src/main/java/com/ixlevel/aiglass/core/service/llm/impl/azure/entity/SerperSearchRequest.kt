package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

/**
 * @description： 请求结构
 */
@Keep
data class SerperSearchRequest(
    val q: String?,
    val gl: String?,
    val hl: String?,
    val tbs: String?,
    val autocorrect: Boolean = true,
    val page: Int = 1
)
