package com.ixlevel.aiglass.core.ars.voice_record.net

import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.aiglass.core.ars.voice_record.VoiceRecordConstant
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import java.util.UUID
import retrofit2.Response

class VoiceRecordRemoteData {

    /**
     * Built on each read, so every call sends its own X-Api-Request-Id.
     */
    val headers: Map<String, String> get() = mapOf(
        "Content-Type" to "application/json",
        "X-Api-App-Key" to VoiceRecordConstant.VIOCE_RECORD_KEY,
        "X-Api-Access-Key" to VoiceRecordConstant.VIOCE_RECORD_TOKEN,
        "X-Api-Resource-Id" to "volc.bigasr.auc",
        "X-Api-Request-Id" to UUID.randomUUID().toString(),
        "X-Api-Sequence" to "-1"
    )

    /**
     * The service is created on first use and only once, even when several threads ask at the same
     * time.
     */
    private val apiServiceLazy: Lazy<IVoiceRecordApiServie> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createApiService()
    }



    companion object {
        private fun createApiService(): IVoiceRecordApiServie {
            val config = RetrofitConfig(VoiceRecordConstant.BASE_VIOCE_RECORD_LLM_URL)
            return RetrofitManager.getInstance(config.baseUrl)
                .getRetrofit(config)
                .create(IVoiceRecordApiServie::class.java)
        }
    }


    /**
     * Sends a new header map on each call. The request object is serialized by whichever
     * converter the Retrofit instance uses.
     */
    suspend fun arsVoiceRecord( request: Any): Response<Any> {
        return getApiService().arsVoiceRecord(headers,request)
    }

    fun getApiService(): IVoiceRecordApiServie = apiServiceLazy.value


}
