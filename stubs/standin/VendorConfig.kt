/*
 * How a test points the app at the outside-vendor stand-ins through the app's own setting, the environment config
 * (EnvironmentConfig's JSON, which BackendStandIn serves and environmentConfigJson() builds):
 *  - the LLM: its "LLM" part (LlmStandIn.llmConfig()), read by LLMRemoteData, NetworkManager and AzureLLMApi;
 *  - the hard-coded HTTP vendors (OpenWeatherMap, OpenSpeech recorded-file recognition, Serper web search, AMap place search): a domain entry named after the
 *    vendor in every server region's list, pointing at the stand-in, plus one in "builtin" holding the vendor's own
 *    domain. The app's DomainReplaceInterceptor (on the shared OkHttp client that WeatherService and
 *    VoiceRecordRemoteData use) finds the vendor's host in the config, takes its key, and sends the call to the
 *    region's domain for that key, keeping the path and query.
 * The websocket vendors (Doubao realtime ASR/translation, OpenSpeech sauc, DashScope) are connected by WebSocketCLient
 * and WebSocketManager with clients built from the shared one, so the interceptor redirects them too: OkHttp sends a
 * ws/wss handshake as an http/https request, which it rewrites like any other.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object VendorConfig {
    private val gson = Gson()

    /** The key under which the weather stand-in's domain is listed. */
    const val WEATHER_KEY = "openweathermap"

    /** The key under which the recorded-file recognition stand-in's domain is listed. */
    const val OFFLINE_ASR_KEY = "openspeech"

    /** The keys of the websocket vendors' hosts. */
    const val VOLC_GATEWAY_KEY = "volc-ai-gateway"
    const val DASHSCOPE_KEY = "dashscope"

    /** The key of the web search host (SerperSearchTool). */
    const val SERPER_KEY = "serper"

    /** The key of AMap's web-service host (the place search of the AMap stand-in). */
    const val MAP_SEARCH_KEY = "amap"

    /**
     * Adds the stand-ins given to an environment config JSON (for example BackendStandIn.environmentConfigJson()):
     * the LLM part from [llm], and domain entries for [weather], [offline], [asr], [translation], [serper] and [mapSearch]. Returns the new
     * JSON. (The OpenSpeech host carries both the recorded-file API and the sauc websocket: its entry goes to [offline].)
     */
    fun withVendors(
        environmentConfigJson: String,
        llm: LlmStandIn? = null,
        weather: WeatherStandIn? = null,
        offline: OfflineRecognitionStandIn? = null,
        asr: DoubaoAsrStandIn? = null,
        translation: DashScopeTranslationStandIn? = null,
        serper: SerperStandIn? = null,
        mapSearch: MapSearchStandIn? = null
    ): String {
        val config = JsonParser.parseString(environmentConfigJson).asJsonObject
        if (llm != null) config.add("LLM", gson.toJsonTree(llm.llmConfig()))
        val redirects = listOfNotNull(
            weather?.let { Triple(WEATHER_KEY, WeatherStandIn.VENDOR_DOMAIN, it.baseUrl) },
            offline?.let { Triple(OFFLINE_ASR_KEY, OfflineRecognitionStandIn.VENDOR_DOMAIN, it.baseUrl) },
            asr?.let { Triple(VOLC_GATEWAY_KEY, "https://ai-gateway.vei.volces.com", "http://${it.authority}") },
            translation?.let { Triple(DASHSCOPE_KEY, "https://dashscope.aliyuncs.com", "http://${it.authority}") },
            serper?.let { Triple(SERPER_KEY, SerperStandIn.VENDOR_DOMAIN, it.baseUrl) },
            mapSearch?.let { Triple(MAP_SEARCH_KEY, MapSearchStandIn.VENDOR_DOMAIN, it.baseUrl) }
        )
        if (redirects.isEmpty()) return gson.toJson(config)
        val domains = config.getAsJsonObject("domains") ?: JsonObject().also { config.add("domains", it) }
        if (!domains.has("builtin")) domains.add("builtin", com.google.gson.JsonArray())
        domains.entrySet().forEach { (region, list) ->
            val entries = list.asJsonArray
            redirects.forEach { (key, vendor, standIn) ->
                val domain = if (region == "builtin") vendor else standIn
                entries.add(gson.toJsonTree(mapOf("name" to key, "domain" to domain, "description" to "vendor stand-in")))
            }
        }
        return gson.toJson(config)
    }
}
