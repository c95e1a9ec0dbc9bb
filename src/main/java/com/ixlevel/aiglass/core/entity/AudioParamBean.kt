/*
 * Audio settings defaulting to 16-bit, one channel, ogg, zh-CN and 16000 rate.
 */
package com.ixlevel.aiglass.core.entity

data class AudioParamBean(
    val bits: Int = 16,
    val channel: Int = 1,
    val format: String = "ogg",
    val language: String = "zh-CN",
    val rate: Int = 16000
)
