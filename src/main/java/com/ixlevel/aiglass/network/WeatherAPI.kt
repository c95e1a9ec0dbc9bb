/*
 * Retrofit declaration of one GET whose arguments all become query parameters. The caller supplies
 * the key, units and language on every call.
 */
package com.ixlevel.aiglass.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * OpenWeather's current-weather endpoint, by city name.
 */
interface WeatherAPI {
    @GET("data/2.5/weather")
    fun getCurrent(
        @Query("q") city: String,
        @Query("appid") apiKey: String,
        @Query("units") units: String,
        @Query("lang") lang: String,
    ): Call<WeatherResponse>
}
