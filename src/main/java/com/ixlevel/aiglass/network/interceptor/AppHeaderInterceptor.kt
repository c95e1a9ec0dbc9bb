/*
 * Adds client identification headers to every outgoing OkHttp request and, for signed-in calls to
 * the api domain, a bearer token, then passes the rebuilt request down the chain.
 */
package com.ixlevel.aiglass.network.interceptor

import android.os.Build
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AppHeaderInterceptor : Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.method(request.method, request.body)
        builder.addHeader("Accept-Language", LanguageUtil.current().languageTag)
        builder.addHeader("App-Version-Code", "12")
        builder.addHeader("App-Version-Name", "1.2.6")
        builder.addHeader("App-Flavor", "mouwei")
        // Joins manufacturer, model, product and OS release with underscores, giving a string
        // shaped like maker_model_product_Android_release.
        builder.addHeader(
            "Platform", Build.MANUFACTURER + "_" + Build.MODEL +
                    "_" + Build.PRODUCT + "_Android_" + Build.VERSION.RELEASE
        )
        val appInfoManager = AppInfoManager
        // The token is added only for URLs under the api domain and only when the caller set no
        // Authorization header, so an explicit header is kept and other hosts do not receive the
        // token.
        if (
            appInfoManager.isLogin() && request.url.toString()
                .startsWith(EnvironmentManager.getDomain("api")) && request.header(
                "Authorization"
            ) == null
        ) {
            builder.addHeader("Authorization", "Bearer ${appInfoManager.token}")
        }

        return chain.proceed(builder.build())
    }
}
