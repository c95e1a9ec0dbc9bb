/*
 * Fetches the current weather for a city, turns its icon code into a drawable and a glasses
 * weather type, sends the type and temperature to the glasses, and publishes the result as
 * LiveData. fetchWeatherAndCache runs the request on the IO dispatcher. resolveWeatherIcon returns
 * a drawable and an index, and getType turns that index into a WeatherType. Each update changes
 * the one shared WeatherEntity held by weatherLiveData and reposts it. syncWeather starts a fetch
 * with the stored city name.
 */
package com.ixlevel.aiglass.utils

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.dorroza.huangkai.utils.LocationAppManager
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.network.WeatherService
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.EllenoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 天气工具：统一处理天气请求与 LiveData。
 */
object WeatherUtils {
    /**
     * Holds the last known weather; tempture starts null, and type and imageRes start as sunny and
     * the clear-sky drawable.
     */
    data class WeatherEntity(
        var tempture: Int? = null,
        var type: GlassSettingConst.WeatherType = GlassSettingConst.WeatherType.TYPE_SUNNY,
        var imageRes: Int = R.drawable.ic_weather_clear_sky
    )

    /**
     * Starts with a default entity because fetchWeatherAndCache skips the whole update when the
     * value is null.
     */
    private val weatherLiveData = MutableLiveData(WeatherEntity())

    /**
     * Maps the first two characters of an icon code to a drawable and an index, for example "10d"
     * gives the rain drawable and 5; unknown codes fall back to clear sky and 0. substring throws
     * on strings shorter than two characters, so callers must check the length first.
     */
    private fun resolveWeatherIcon(iconCode: String): Pair<Int, Int> {
        return when (iconCode.substring(0, 2)) {
            "01" -> Pair(R.drawable.ic_weather_clear_sky, 0)
            "02" -> Pair(R.drawable.ic_weather_few_clouds, 1)
            "03" -> Pair(R.drawable.ic_weather_scattered_clouds, 2)
            "04" -> Pair(R.drawable.ic_weather_broken_clouds, 3)
            "09" -> Pair(R.drawable.ic_weather_shower_rain, 4)
            "10" -> Pair(R.drawable.ic_weather_rain, 5)
            "11" -> Pair(R.drawable.ic_weather_thunderstorm, 6)
            "13" -> Pair(R.drawable.ic_weather_snow, 7)
            "50" -> Pair(R.drawable.ic_weather_mist, 8)
            else -> Pair(R.drawable.ic_weather_clear_sky, 0)
        }
    }


    /**
     * Returns at once when offline or when cityName is null or empty; otherwise execute() blocks
     * on an IO coroutine.
     */
    fun fetchWeatherAndCache(cityName: String?) {
        if (!NetworkUtils.isConnected()) return
        if (cityName.isNullOrEmpty()) return

        MainScope().launch(Dispatchers.IO) {
            // Any exception from the request or the update is caught and dropped, and then nothing
            // is reposted.
            runCatching {
                val response = WeatherService.getCurrentWeather(
                    cityName,
                    XCKeyManager.getOpenWeatherMapKey(),
                    "metric",
                    LanguageUtil.current().languageTag
                ).execute()

                // Unsuccessful responses and a null body leave the cached entity untouched.
                if (response.isSuccessful) {
                    response.body()?.run {
                        // Changes the existing entity in place and reposts that same object.
                        weatherLiveData.value?.apply {
                            // toInt truncates toward zero, so 21.8 becomes 21; a missing
                            // temperature sets null.
                            tempture = this@run.main.temp?.toInt()
                            // Icon and type are only updated when a usable icon code is present
                            this@run.weather.firstOrNull()?.let { weather ->
                                weather.icon?.let { icon ->
                                    if (icon.length >= 2) {
                                        val iconCode = icon.substring(0, 2)
                                        val pair = resolveWeatherIcon(iconCode)
                                        // getType matches the index from resolveWeatherIcon
                                        // against the WeatherType values.
                                        type = getType(pair.second)
                                        imageRes = pair.first
                                    }
                                }
                            }
                            LogUtils.info("WeatherUtils", "body  " + tempture + "  " + type)
                            EllenoManager.command().setWeather(type, tempture)
                            // postValue is used because this runs off the main thread.
                            weatherLiveData.postValue(this)
                        }

                    }
                }
            }
        }
    }

    /**
     * Exposes the backing MutableLiveData itself, so callers can also set values on it.
     */
    val weatherInfoLD: MutableLiveData<WeatherEntity>
        get() = weatherLiveData

    /**
     * Returns the WeatherType whose value equals type; any value with no match yields TYPE_SUNNY.
     */
    fun getType(type: Int): GlassSettingConst.WeatherType {
        var mWeatherType = GlassSettingConst.WeatherType.TYPE_SUNNY
        if (type == GlassSettingConst.WeatherType.TYPE_SUNNY.value) {
            mWeatherType = GlassSettingConst.WeatherType.TYPE_SUNNY
        } else if (type == GlassSettingConst.WeatherType.TYPE_SHOWERS.value) {
            mWeatherType = GlassSettingConst.WeatherType.TYPE_SHOWERS
        } else if (type == GlassSettingConst.WeatherType.TYPE_THUNDERSTORM.value) {
            mWeatherType = GlassSettingConst.WeatherType.TYPE_THUNDERSTORM
        } else if (type == GlassSettingConst.WeatherType.TYPE_RAIN.value) {
            mWeatherType = GlassSettingConst.WeatherType.TYPE_RAIN
        } else if (type == GlassSettingConst.WeatherType.TYPE_SNOW.value) {
            mWeatherType = GlassSettingConst.WeatherType.TYPE_SNOW
        } else if (type == GlassSettingConst.WeatherType.TYPE_CLOUDED_OVER.value) {
            mWeatherType = GlassSettingConst.WeatherType.TYPE_CLOUDED_OVER
        } else if (type == GlassSettingConst.WeatherType.TYPE_CLOUDY.value) {
            mWeatherType = GlassSettingConst.WeatherType.TYPE_CLOUDY
        } else if (type == GlassSettingConst.WeatherType.TYPE_FOG.value) {
            mWeatherType = GlassSettingConst.WeatherType.TYPE_FOG
        } else if (type == GlassSettingConst.WeatherType.TYPE_CLOUDY_SKY.value) {
            mWeatherType = GlassSettingConst.WeatherType.TYPE_CLOUDY_SKY
        }
        return mWeatherType
    }

    /**
     * A null or empty stored city name makes this do nothing.
     */
    fun syncWeather() = fetchWeatherAndCache(LocationAppManager.cityName)
}
