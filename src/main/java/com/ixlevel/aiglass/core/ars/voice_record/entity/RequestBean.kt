/*
 * Request options for the body: enable_itn defaults to true, and model_name defaults to
 * VoiceRecordConstant's model.
 */
package com.ixlevel.aiglass.core.ars.voice_record.entity

import com.ixlevel.aiglass.core.ars.voice_record.VoiceRecordConstant

data class RequestBean(
    val enable_itn: Boolean = true,
    val model_name: String = VoiceRecordConstant.VIOCE_RECORD_MODEL
)
