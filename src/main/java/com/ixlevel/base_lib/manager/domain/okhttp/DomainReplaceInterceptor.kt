/*
 * Rewrites each request's scheme, host and port to the domain that the current environment maps
 * its host to. When no mapping applies, the request passes through unchanged.
 */
package com.ixlevel.base_lib.manager.domain.okhttp

import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.URL

class DomainReplaceInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url
        val host = "${url.scheme}://${url.host}"
        val env = EnvironmentManager.getCurEnv()
        val key = env.searchDomainKey(host) ?: return chain.proceed(chain.request())
        val domain = env.getDomain(key)
        if (host == domain) return chain.proceed(chain.request())
        val newDomain = try {
            URL(domain)
        } catch (e: Exception) {
            // If URL cannot parse the domain, the request is sent as it was instead of failing.
            return chain.proceed(chain.request())
        }
        val newUrlBuilder = url.newBuilder()
            .scheme(newDomain.protocol)
            .host(newDomain.host)
        // URL.port is -1 when the domain has no explicit port, so no port is taken from it then.
        if (newDomain.port > 0) newUrlBuilder.port(newDomain.port)
        val b = chain.request().newBuilder()
            .url(newUrlBuilder.build())
            .build()
        return chain.proceed(b)
    }
}
