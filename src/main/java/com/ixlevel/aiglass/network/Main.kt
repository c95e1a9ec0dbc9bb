package com.ixlevel.aiglass.network

import com.google.gson.annotations.SerializedName

/** OpenWeather's "main" block; temp is in the units the request asked for (Celsius for "metric"). */
data class Main(
    @SerializedName("temp") val temp: Double? = null,
)
