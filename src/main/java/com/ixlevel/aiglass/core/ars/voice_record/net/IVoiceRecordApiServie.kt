/*
 * Retrofit service that posts any body with caller-supplied headers to the submit path; it returns
 * the raw Response, so callers check the status themselves.
 */
package com.ixlevel.aiglass.core.ars.voice_record.net

import com.ixlevel.aiglass.core.ars.voice_record.VoiceRecordConstant
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface IVoiceRecordApiServie {

    @POST(VoiceRecordConstant.API_VIOCE_RECORD_CHAT)
    suspend fun arsVoiceRecord(@HeaderMap header: Map<String, String>, @Body request: Any): Response<Any>
}
