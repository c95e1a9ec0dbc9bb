package com.ixlevel.aiglass.network

import com.google.gson.annotations.SerializedName

/** One entry of OpenWeather's "weather" array; icon is the code such as "01d" or "10n". */
data class WeatherItem(
    @SerializedName("icon") val icon: String? = null,
)
