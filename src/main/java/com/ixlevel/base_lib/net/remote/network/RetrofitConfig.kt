/*
 * Holds a base URL together with an OkHttp client, defaulting to the shared one.
 */
package com.ixlevel.base_lib.net.remote.network

import com.ixlevel.base_lib.net.okhttp.OkhttpClientManager
import okhttp3.OkHttpClient

class RetrofitConfig(
    val baseUrl: String,
    val okHttpClient: OkHttpClient = OkhttpClientManager.getClient()
)
