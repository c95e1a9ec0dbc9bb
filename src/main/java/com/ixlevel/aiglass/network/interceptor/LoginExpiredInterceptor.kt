/*
 * Watches responses from the api domain and, when one returns 401 while the app still counts the
 * user as logged in, tells SessionManager to log out; the response itself is returned unchanged.
 */
package com.ixlevel.aiglass.network.interceptor

import com.ixlevel.aiglass.network.login.SessionManager
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class LoginExpiredInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // Proceeds first because the status code is known only once the response arrives.
        val response = chain.proceed(request)
        val apiBaseUrl = EnvironmentManager.getDomain("api")
        val appInfoManager: AppInfoManager = AppInfoManager
        if (request.url.toString()
                .startsWith(apiBaseUrl) && response.code == 401 && appInfoManager.isLogin()
        ) {
            SessionManager.notifyLogout()
        }
        return response
    }
}
