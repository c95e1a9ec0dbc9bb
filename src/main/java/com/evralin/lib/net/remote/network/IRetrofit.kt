/*
 * Contract for turning a RetrofitConfig into a ready Retrofit instance.
 */
package com.evralin.lib.net.remote.network

import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import retrofit2.Retrofit

interface IRetrofit {

    fun getRetrofit(config: RetrofitConfig): Retrofit
}
