/*
 * App id, token and cluster name sent with a request, each with a default.
 */
package com.ixlevel.aiglass.core.entity

data class DouBaoAppRequestBean(
    val appid: String = "YOUR_APP_ID",
    val token: String = "YOUR_ACCESS_TOKEN",
    val cluster: String = "volcengine_input_common"
)
