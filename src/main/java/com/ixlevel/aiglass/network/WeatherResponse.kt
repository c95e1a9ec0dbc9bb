package com.ixlevel.aiglass.network

import com.google.gson.annotations.SerializedName

// OpenWeather current 接口精简版
data class WeatherResponse(
    @SerializedName("weather") val weather: List<WeatherItem> = emptyList(),
    @SerializedName("main") val main: Main = Main(),
    @SerializedName("dt") val timestamp: Long? = null,
    @SerializedName("name") val cityName: String? = null
)
