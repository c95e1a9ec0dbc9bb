/*
 * Holds the key, token, model name and endpoint for the speech request; the relative path resolves
 * against the base URL, which ends in a slash.
 */
package com.ixlevel.aiglass.core.ars.voice_record

object VoiceRecordConstant {

    const val VIOCE_RECORD_KEY = "YOUR_APP_KEY"

    const val VIOCE_RECORD_MODEL = "bigmodel"
    /**
     * Access Token 可用于获取接口调用鉴权
     */
    const val VIOCE_RECORD_TOKEN = "YOUR_ACCESS_TOKEN"


    const val API_VIOCE_RECORD_CHAT = "api/v3/auc/bigmodel/submit"

    const val BASE_VIOCE_RECORD_LLM_URL = "https://openspeech.bytedance.com/"


}
