/*
 * Stand-in for the Serper web search API (`POST https://google.serper.dev/search`, SerperSearchTool through SerperApi)
 * on loopback: a search over the documents a test adds. The body is {q, gl, hl, tbs?, autocorrect, page} and the key
 * comes in the "X-API-KEY" header; as the real service, a request without a key is refused with 403
 * {"message":"Unauthorized.","statusCode":403}, one without q with 400. The answer is {searchParameters, organic:
 * [{title, link, snippet, position}], credits}: the documents sharing the most words with the query (title and text),
 * 10 a page. VendorConfig.withVendors(serper = ...) points the app at it.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class SerperStandIn private constructor(private val server: HttpServer) {

    data class Document(val title: String, val link: String, val text: String)

    val baseUrl: String = "http://localhost:${server.address.port}"

    /** The documents searched. */
    val documents = CopyOnWriteArrayList<Document>()

    /** Every request body the server got, with its key (null when none was sent). */
    val requests = CopyOnWriteArrayList<Pair<String?, JsonObject>>()

    private val gson = Gson()

    fun add(title: String, link: String, text: String) = documents.add(Document(title, link, text))

    fun stop() = server.stop(0)

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                runCatching { send(exchange, 500, mapOf("message" to e.toString(), "statusCode" to 500)) }
            } finally {
                exchange.close()
            }
        }
    }

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST" || exchange.requestURI.rawPath.trimEnd('/') != "/search") {
            return send(exchange, 404, mapOf("message" to "Not found.", "statusCode" to 404))
        }
        val key = exchange.requestHeaders.getFirst("X-API-KEY")?.takeIf { it.isNotBlank() }
        val body = runCatching { JsonParser.parseString(String(exchange.requestBody.readBytes(), Charsets.UTF_8)).asJsonObject }
            .getOrDefault(JsonObject())
        requests.add(key to body)
        if (key == null) return send(exchange, 403, mapOf("message" to "Unauthorized.", "statusCode" to 403))
        val q = body.get("q")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
            ?: return send(exchange, 400, mapOf("message" to "Missing query parameter: q", "statusCode" to 400))
        val page = body.get("page")?.takeIf { it.isJsonPrimitive }?.asInt?.coerceAtLeast(1) ?: 1
        val queryWords = words(q)
        // Matching counts shared distinct words of three or more letters or digits, case-folded,
        // so a query of only short words finds nothing, unlike the real search. The sort is
        // stable, so equal scores keep the order the documents were added.
        val ranked = documents.map { doc -> doc to words(doc.title + " " + doc.text).intersect(queryWords).size }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
            .map { it.first }
        val organic = ranked.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).mapIndexed { i, doc ->
            mapOf("title" to doc.title, "link" to doc.link, "snippet" to doc.text.take(160), "position" to (page - 1) * PAGE_SIZE + i + 1)
        }
        val parameters = mapOf(
            "q" to q, "gl" to body.get("gl")?.asString, "hl" to body.get("hl")?.asString,
            "type" to "search", "page" to page, "engine" to "google"
        ).filterValues { it != null }
        send(exchange, 200, mapOf("searchParameters" to parameters, "organic" to organic, "credits" to 1))
    }

    private fun send(exchange: HttpExchange, status: Int, body: Any) = exchange.sendJson(status, gson.toJson(body))

    companion object {
        const val VENDOR_DOMAIN = "https://google.serper.dev"
        private const val PAGE_SIZE = 10

        private fun words(text: String): Set<String> =
            Regex("[\\p{L}\\p{N}]+").findAll(text.lowercase()).map { it.value }.filter { it.length > 2 }.toSet()

        /** Starts a server on a free loopback port. */
        fun start(): SerperStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return SerperStandIn(server).also { server.start() }
        }
    }
}
