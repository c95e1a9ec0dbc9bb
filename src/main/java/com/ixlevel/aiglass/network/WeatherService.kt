/*
 * Builds a Retrofit client for the OpenWeather base URL on first use and forwards current-weather
 * queries to it, returning an unexecuted Call the caller must execute or enqueue.
 */
package com.ixlevel.aiglass.network

import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import retrofit2.Call

object WeatherService {

    private const val WEATHER_BASE_URL = "https://api.openweathermap.org/"

    /**
     * Synchronized lazy init makes concurrent first callers share one WeatherAPI instance.
     */
    private val weatherAPI: WeatherAPI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val config = RetrofitConfig(WEATHER_BASE_URL)
        RetrofitManager.getInstance(config.baseUrl).getRetrofit(config).create(WeatherAPI::class.java)
    }

    /**
     * 获取当前天气
     */
    fun getCurrentWeather(city: String, apiKey: String, units: String, lang: String): Call<WeatherResponse> {
        return weatherAPI.getCurrent(city, apiKey, units, lang)
    }
}
