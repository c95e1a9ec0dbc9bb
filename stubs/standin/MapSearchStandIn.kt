/*
 * Stand-in for AMap's place-search web service (`GET https://restapi.amap.com/v3/place/text?keywords=&types=&city=
 * &offset=&page=&location=lng,lat&language=`, which the stand-in PoiSearch of stubs/com/amap/api/services calls), on
 * loopback. It answers from the places a test adds: a place matches when every word of the keywords is in its name
 * or address (ignoring case) and, when both name a city, the city; with a location the matches come nearest first
 * with their distance (haversine, metres). The answer has AMap's shape: {status, info, infocode, count,
 * pois[{id, name, address, location "lng,lat", distance, cityname}]}; without keywords it is AMap's
 * {status "0", info "INVALID_PARAMS", infocode "20000"}.
 * VendorConfig.withVendors(..., mapSearch = ...) points the app's AMap host at it (DomainReplaceInterceptor on the
 * app's shared OkHttp client rewrites the host).
 */
package standin

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.model.NaviLatLng
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToInt

class MapSearchStandIn private constructor(private val server: HttpServer) {

    val baseUrl: String = "http://localhost:${server.address.port}"

    data class Place(val id: String, val name: String, val address: String, val latitude: Double, val longitude: Double, val city: String)

    val places = CopyOnWriteArrayList<Place>()

    /** The query parameters of each search, in order. */
    val queries = CopyOnWriteArrayList<Map<String, String>>()

    private val gson = Gson()

    init {
        server.createContext("/v3/place/text") { exchange -> search(exchange) }
    }

    fun stop() = server.stop(0)

    fun addPlace(name: String, address: String, latitude: Double, longitude: Double, city: String = ""): Place =
        Place("B0${places.size + 1000}", name, address, latitude, longitude, city).also { places.add(it) }

    private fun search(exchange: HttpExchange) {
        // No key parameter is checked here, while AMap's web service refuses a request without a
        // valid key.
        val params = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        queries.add(params)
        val keywords = params["keywords"].orEmpty().trim()
        if (keywords.isEmpty()) {
            return reply(exchange, mapOf("status" to "0", "info" to "INVALID_PARAMS", "infocode" to "20000"))
        }
        val words = keywords.lowercase().split(Regex("\\s+"))
        val city = params["city"].orEmpty()
        val center = params["location"]?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }
        // Matching needs every keyword as a plain substring of the name or address, narrower than
        // AMap's own search, so a test must add places that hold each word.
        val found = places.filter { p ->
            words.all { p.name.lowercase().contains(it) || p.address.lowercase().contains(it) } &&
                (city.isEmpty() || p.city.isEmpty() || p.city.contains(city) || city.contains(p.city))
        }.map { p -> p to center?.let { AMapNavi.distance(NaviLatLng(it[1], it[0]), NaviLatLng(p.latitude, p.longitude)).roundToInt() } }
            .sortedBy { it.second ?: 0 }
        val size = params["offset"]?.toIntOrNull()?.coerceIn(1, 50) ?: 20
        val page = params["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val pois = found.drop((page - 1) * size).take(size).map { (p, d) ->
            mapOf("id" to p.id, "name" to p.name, "address" to p.address, "location" to "${p.longitude},${p.latitude}",
                "distance" to (d?.toString() ?: ""), "cityname" to p.city)
        }
        reply(exchange, mapOf("status" to "1", "info" to "OK", "infocode" to "10000", "count" to found.size.toString(), "pois" to pois))
    }

    private fun reply(exchange: HttpExchange, body: Any) = exchange.sendJson(200, gson.toJson(body))

    companion object {
        /** AMap's web service host (PoiSearch.HOST). */
        const val VENDOR_DOMAIN = "https://restapi.amap.com"

        /** Starts a server on a free loopback port. */
        fun start(): MapSearchStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return MapSearchStandIn(server).also { server.start() }
        }
    }
}
