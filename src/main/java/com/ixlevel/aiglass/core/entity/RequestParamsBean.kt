package com.ixlevel.aiglass.core.entity

import java.util.UUID

/**
 * 描述: 请求参数
 */
data class RequestParamsBean(
    val reqid: String = UUID.randomUUID().toString().replace("-", ""),
    val workflow: String = "audio_in,resample,partition,vad,fe,decode",
    val sequence: Int = 1,
    val nbest: Int = 1,
    val start_silence_time: String = "1000",
    val vad_silence_time: String = "2000",
    val show_utterances: Boolean = true,
    val result_type: String = "single",
    val vad_signal: Boolean = true,
)
