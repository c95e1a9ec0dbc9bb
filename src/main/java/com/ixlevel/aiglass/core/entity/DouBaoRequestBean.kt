/*
 * Request body joining audio, request, user and app sections; omitted sections fall back to each
 * bean's no-argument default.
 */
package com.ixlevel.aiglass.core.entity

data class DouBaoRequestBean(
    val audio: AudioParamBean = AudioParamBean(),
    val request: RequestParamsBean = RequestParamsBean(),
    val user: RequestUserBean = RequestUserBean(),
    val app: DouBaoAppRequestBean = DouBaoAppRequestBean()
)
