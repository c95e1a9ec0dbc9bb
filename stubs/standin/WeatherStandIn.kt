/*
 * Stand-in for OpenWeatherMap's current-weather API (`GET https://api.openweathermap.org/data/2.5/weather?q=&appid=
 * &units=&lang=`, which WeatherService / WeatherUtils call), on loopback. The answer has OpenWeatherMap's JSON shape
 * (coord, weather[{id, main, description, icon}], main{temp, feels_like, temp_min, temp_max, pressure, humidity},
 * wind, clouds, dt, sys, timezone, id, name, cod) and is computed from the city name: a CRC32 of the lower-cased name
 * picks the temperature (-10.0 to 35.9 °C, given in the asked units: metric °C, imperial °F, otherwise kelvin), the
 * humidity, the wind and the condition (snow only below 2 °C). Errors are OpenWeatherMap's {"cod", "message"}:
 * 401 without appid, 400 without q, 404 for a name with no letter in it.
 * VendorConfig.weatherDomains(...) gives the environment-config entries that point the app at it.
 */
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32

class WeatherStandIn private constructor(private val server: HttpServer) {

    val baseUrl: String = "http://localhost:${server.address.port}"

    /** The cities asked for, in order. */
    val cities = CopyOnWriteArrayList<String>()

    private val gson = Gson()

    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun stop() = server.stop(0)

    /** One of OpenWeatherMap's conditions: its id, main, English and Chinese descriptions, icon code. */
    private class Condition(val id: Int, val main: String, val en: String, val zh: String, val icon: String)

    /** The weather this stand-in reports for a city, in °C; the same name always gives the same weather. */
    fun celsiusFor(city: String): Double = (hash(city) % 460).toInt() / 10.0 - 10.0

    private fun conditionFor(city: String): Condition {
        val celsius = celsiusFor(city)
        val choices = if (celsius < 2.0) CONDITIONS.filter { it.icon != "11" } else CONDITIONS.filter { it.icon != "13" }
        return choices[((hash(city) / 460) % choices.size).toInt()]
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath.trimEnd('/')
            if (exchange.requestMethod != "GET" || path != "/data/2.5/weather") return reply(exchange, 404, mapOf("cod" to "404", "message" to "Internal error"))
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            if (query["appid"].isNullOrBlank()) return reply(exchange, 401, mapOf("cod" to 401, "message" to "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info."))
            // Only q names the place here, so a request that gives id, lat and lon, or zip instead
            // gets 400, unlike OpenWeatherMap, which answers those without q.
            val q = query["q"]?.trim()
            if (q.isNullOrEmpty()) return reply(exchange, 400, mapOf("cod" to "400", "message" to "Nothing to geocode"))
            val city = q.substringBefore(',').trim()
            cities.add(city)
            // Any name with a letter in it is found here, whereas OpenWeatherMap answers 404 for
            // names its geocoder does not know.
            if (city.none { it.isLetter() }) return reply(exchange, 404, mapOf("cod" to "404", "message" to "city not found"))
            val country = q.substringAfter(',', "").trim().uppercase().ifEmpty { "XX" }
            reply(exchange, 200, weather(city, country, query["units"], query["lang"]))
        } catch (e: Exception) {
            runCatching { reply(exchange, 500, mapOf("cod" to "500", "message" to e.toString())) }
        } finally {
            exchange.close()
        }
    }

    private fun weather(city: String, country: String, units: String?, lang: String?): Map<String, Any?> {
        val h = hash(city)
        val celsius = celsiusFor(city)
        fun temp(c: Double): Double {
            val value = when (units) {
                "metric" -> c
                "imperial" -> c * 9 / 5 + 32
                else -> c + 273.15
            }
            return Math.round(value * 100) / 100.0
        }
        // Only a lang starting with zh changes the description here, whereas OpenWeatherMap
        // translates it into many other languages as well.
        val condition = conditionFor(city)
        val now = System.currentTimeMillis() / 1000
        val night = (now / 3600 + h % 24) % 24 !in 6..17
        // Coordinates, condition and figures come from the name's hash rather than the place,
        // timezone is always 0, and sunrise and sunset sit six hours either side of now, whereas
        // OpenWeatherMap gives the city's real location, its UTC offset in seconds and its sun
        // times.
        return mapOf(
            "coord" to mapOf("lon" to ((h % 36000).toInt() - 18000) / 100.0, "lat" to (((h / 36000) % 18000).toInt() - 9000) / 100.0),
            "weather" to listOf(mapOf(
                "id" to condition.id, "main" to condition.main,
                "description" to if (lang.orEmpty().startsWith("zh")) condition.zh else condition.en,
                "icon" to condition.icon + if (night) "n" else "d"
            )),
            "base" to "stations",
            "main" to mapOf(
                "temp" to temp(celsius), "feels_like" to temp(celsius - 1.5), "temp_min" to temp(celsius - 2.0),
                "temp_max" to temp(celsius + 2.0), "pressure" to 1000 + (h % 30).toInt(), "humidity" to 30 + (h % 60).toInt()
            ),
            "visibility" to 10000,
            "wind" to mapOf("speed" to (h % 120).toInt() / 10.0, "deg" to (h % 360).toInt()),
            "clouds" to mapOf("all" to (h % 101).toInt()),
            "dt" to now,
            "sys" to mapOf("country" to country, "sunrise" to now - 6 * 3600, "sunset" to now + 6 * 3600),
            "timezone" to 0,
            "id" to (h % 10_000_000).toInt(),
            "name" to city,
            "cod" to 200
        )
    }

    private fun reply(exchange: HttpExchange, status: Int, body: Any) = exchange.sendJson(status, gson.toJson(body))

    companion object {
        /** The host the app's WeatherService calls (WeatherService.WEATHER_BASE_URL without its slash). */
        const val VENDOR_DOMAIN = "https://api.openweathermap.org"

        private val CONDITIONS = listOf(
            Condition(800, "Clear", "clear sky", "晴", "01"),
            Condition(801, "Clouds", "few clouds", "少云", "02"),
            Condition(802, "Clouds", "scattered clouds", "多云", "03"),
            Condition(804, "Clouds", "overcast clouds", "阴", "04"),
            Condition(521, "Rain", "shower rain", "阵雨", "09"),
            Condition(500, "Rain", "light rain", "小雨", "10"),
            Condition(211, "Thunderstorm", "thunderstorm", "雷阵雨", "11"),
            Condition(601, "Snow", "snow", "雪", "13"),
            Condition(701, "Mist", "mist", "薄雾", "50")
        )

        private fun hash(city: String): Long = CRC32().apply { update(city.trim().lowercase().toByteArray(Charsets.UTF_8)) }.value

        /** Starts a server on a free loopback port. */
        fun start(): WeatherStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return WeatherStandIn(server).also { server.start() }
        }
    }
}
