// Stand-in for com.amap.api.services.poisearch.PoiSearch (and its Query, listener and PoiResult) of the AMap search
// SDK, which asks AMap's place-search server. This one sends the query the way AMap's web service takes it,
// GET https://restapi.amap.com/v3/place/text?keywords=&types=&city=&offset=&page=&location=lng,lat&language=, on the
// app's shared OkHttp client, whose DomainReplaceInterceptor sends it where the app's environment config points the
// "amap" host (standin.MapSearchStandIn in tests), reads the answer's pois[{id, name, address, location, distance}]
// and calls the listener on the main thread: rCode 1000 with the result, otherwise the error code and no result.
package com.amap.api.services.poisearch

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.ServiceSettings
import com.google.gson.JsonParser
import com.ixlevel.base_lib.net.okhttp.OkhttpClientManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import kotlin.concurrent.thread

class PoiSearch(context: Context, private val query: Query) {

    class Query(val queryString: String, val category: String, val city: String?) {
        var pageSize = 20
        var pageNum = 1
        var location: LatLonPoint? = null
    }

    interface OnPoiSearchListener {
        fun onPoiSearched(result: PoiResult?, rCode: Int)
        /**
         * Never called in this stub, which has no search by POI id; the SDK calls it with the
         * answer of that search.
         */
        fun onPoiItemSearched(item: PoiItem?, rCode: Int)
    }

    private var listener: OnPoiSearchListener? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setOnPoiSearchListener(listener: OnPoiSearchListener) {
        this.listener = listener
    }

    fun searchPOIAsyn() {
        thread(name = "PoiSearch") {
            val (result, code) = try {
                search()
            } catch (e: java.io.IOException) {
                null to 1804 // the SDK's network error
            } catch (e: RuntimeException) {
                null to 1806 // the SDK's parse error
            }
            handler.post { listener?.onPoiSearched(result, code) }
        }
    }

    private fun search(): Pair<PoiResult?, Int> {
        val url = "$HOST/v3/place/text".toHttpUrl().newBuilder()
            .addQueryParameter("keywords", query.queryString)
            .addQueryParameter("types", query.category)
            .addQueryParameter("city", query.city.orEmpty())
            .addQueryParameter("offset", query.pageSize.toString())
            .addQueryParameter("page", query.pageNum.toString())
            .addQueryParameter("language", ServiceSettings.getInstance().language)
            .apply { query.location?.let { addQueryParameter("location", "${it.longitude},${it.latitude}") } }
            .build()
        OkhttpClientManager.getClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return null to 1804
            val json = JsonParser.parseString(response.body!!.string()).asJsonObject
            if (json.get("status")?.asString != "1") return null to (json.get("infocode")?.asString?.toIntOrNull() ?: 1900)
            val pois = ArrayList<PoiItem>()
            // Only id, name, address, location and distance are read into each item; the SDK's
            // items also carry fields such as type, phone and city, which this stub drops.
            json.getAsJsonArray("pois")?.forEach { element ->
                val poi = element.asJsonObject
                val (lng, lat) = poi.get("location").asString.split(",").map { it.trim().toDouble() }
                pois.add(PoiItem(poi.get("id").asString, LatLonPoint(lat, lng), poi.get("name").asString,
                    poi.get("address")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()).apply {
                    distance = poi.get("distance")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: -1
                })
            }
            return PoiResult(query, pois, json.get("count")?.asString?.toIntOrNull() ?: pois.size) to 1000
        }
    }

    companion object {
        /** AMap's web service host. */
        const val HOST = "https://restapi.amap.com"
    }
}

class PoiResult(val query: PoiSearch.Query, val pois: ArrayList<PoiItem>, val count: Int) {
    val pageCount: Int get() = if (query.pageSize > 0) (count + query.pageSize - 1) / query.pageSize else 0
}
