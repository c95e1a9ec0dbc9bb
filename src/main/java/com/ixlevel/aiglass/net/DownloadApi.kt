/*
 * Builds a Retrofit DownloadService for the "res" domain and exposes the streaming firmware
 * download through it. The domain is read once, when the companion is initialized. The service is
 * created lazily under a lock, so concurrent first callers share one instance.
 */
package com.ixlevel.aiglass.net

import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.net.remote.network.AbsRemoteDataSource
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig

class DownloadApi : AbsRemoteDataSource() {

    companion object {
        private val resDomain = EnvironmentManager.getDomain("res")
        private fun createService(): DownloadService {
            val config = RetrofitConfig(resDomain)
            val retrofit = RetrofitManager.getInstance(config.baseUrl).getRetrofit(config)
            return retrofit.create(DownloadService::class.java)
        }
    }

    private val serviceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createService()
    }

    val service by serviceLazy

    /**
     * A relative request resolves against the res base URL; an absolute URL replaces it.
     */
    suspend fun downloadGlassFir(request: String) = service.downloadGlassFir(request)

}
