/*
 * Stand-in for the app's backend (the "api" and "res" domains of the environment config): a small HTTP server on
 * loopback that keeps everything in memory and answers in the shape the app reads (BaseResponse: code 200 on
 * success, message, data). The start command and the tests that need it start it, and environmentConfigJson() is the
 * environment config, the setting through which the app itself picks its domains, that points the app at it.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class BackendStandIn private constructor(private val server: HttpServer) {

    /** One request as the handlers see it. */
    class Call(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val body: Map<String, Any?>,
        val rawBody: ByteArray,
        val headers: Map<String, String>,
        val user: MutableMap<String, Any?>?
    ) {
        fun arg(name: String): String? = (body[name] ?: query[name])?.let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }
    }

    /** What a handler answers: an HTTP status and the JSON (or text) body. */
    class Reply(val status: Int, val body: Any?, val contentType: String = "application/json; charset=utf-8")

    private val gson = Gson()
    private val routes = CopyOnWriteArrayList<Triple<String, Regex, (Call, MatchResult) -> Reply>>()

    val baseUrl: String = "http://localhost:${server.address.port}"

    /** Users by id; each a JSON-like map in the shape of UserInfoBean plus "password". */
    val users = ConcurrentHashMap<Int, MutableMap<String, Any?>>()
    val tokens = ConcurrentHashMap<String, Int>()
    val codes = ConcurrentHashMap<String, String>()
    val burialPoints = CopyOnWriteArrayList<Any?>()
    val requests = CopyOnWriteArrayList<String>()
    private val nextUserId = AtomicInteger(1)

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        installStartRoutes()
    }

    fun route(method: String, pattern: String, handler: (Call, MatchResult) -> Reply) {
        routes.add(Triple(method, Regex(pattern), handler))
    }

    fun ok(data: Any?) = Reply(200, mapOf("code" to 200, "message" to "success", "data" to data))

    fun fail(code: Int, message: String) = Reply(200, mapOf("code" to code, "message" to message, "data" to null))

    /** Makes a user and returns it; the account endpoints use the same store. */
    fun addUser(phone: String?, email: String?, password: String?): MutableMap<String, Any?> {
        val id = nextUserId.getAndIncrement()
        val user = mutableMapOf<String, Any?>(
            "id" to id, "username" to (phone ?: email ?: "user$id"), "phone" to phone, "email" to email,
            "avatar" to null, "birthday" to null, "country" to null, "gender" to null, "status" to 1,
            "createTime" to "2026-01-01 00:00:00", "updateTime" to "2026-01-01 00:00:00",
            "deleteRequested" to false, "deleteRequestedAt" to null, "deleteEffectiveAt" to null, "deleted" to false,
            "password" to password
        )
        users[id] = user
        return user
    }

    /** Issues a token for the user, in the shape of LoginDataBean. */
    fun login(user: Map<String, Any?>): Map<String, Any?> {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user["id"] as Int
        return mapOf("token" to token, "userId" to user["id"], "effectiveAt" to "2099-01-01 00:00:00", "user" to publicUser(user))
    }

    fun publicUser(user: Map<String, Any?>): Map<String, Any?> = user - "password"

    /**
     * The environment config (EnvironmentConfig's JSON) that points the app at this server: its domains for every
     * server region, and an entry under "builtin" that names the app's built-in default domains, so that the app's
     * DomainReplaceInterceptor rewrites a call made to a default domain before the config was applied.
     */
    fun environmentConfigJson(version: Int = 1): String {
        val domains = listOf(
            mapOf("name" to "api", "domain" to baseUrl, "description" to "backend stand-in"),
            mapOf("name" to "res", "domain" to "$baseUrl/", "description" to "backend stand-in files")
        )
        val builtin = listOf(
            mapOf("name" to "api", "domain" to "https://api.display.example", "description" to "built-in default"),
            mapOf("name" to "res", "domain" to "https://res.display.example", "description" to "built-in default")
        )
        return gson.toJson(mapOf("version" to version, "domains" to mapOf("zh" to domains, "hk" to domains, "builtin" to builtin), "LLM" to llmConfig))
    }

    /** The LLM part of environmentConfigJson(); an LLM stand-in may replace it. */
    var llmConfig: Map<String, Any?> = emptyMap()

    fun stop() = server.stop(0)

    private fun installStartRoutes() {
        // The remote environment config: this server's own domains.
        route("GET", "/api/app-config") { _, _ ->
            val value = environmentConfigJson(version = 2)
            ok(mapOf("configId" to 1, "configName" to "elleno", "configKey" to "elleno", "configValue" to value))
        }
        // Analytics upload: keeps every event it gets.
        route("POST", "/api/detial_data/import") { call, _ ->
            val parsed = runCatching { JsonParser.parseString(String(call.rawBody)) }.getOrNull()
            if (parsed != null && parsed.isJsonArray) parsed.asJsonArray.forEach { burialPoints.add(gson.fromJson(it, Any::class.java)) }
            else burialPoints.add(call.body)
            ok(null)
        }
        // The agreement pages.
        route("GET", "/api/protocol/front/([a-z_]+)") { _, m ->
            val title = m.groupValues[1].replace('_', ' ').replaceFirstChar { it.uppercase() }
            Reply(200, "<html><head><title>$title</title></head><body><h1>$title</h1><p>$title of the AI Glass app.</p></body></html>", "text/html; charset=utf-8")
        }
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val method = exchange.requestMethod
            val path = exchange.requestURI.rawPath
            val query = parseQuery(exchange.requestURI.rawQuery)
            val raw = exchange.requestBody.readBytes()
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val type = headers["content-type"].orEmpty()
            val body: Map<String, Any?> = when {
                raw.isEmpty() -> emptyMap()
                type.contains("json") -> runCatching { gson.fromJson(String(raw), Map::class.java) as Map<String, Any?> }.getOrDefault(emptyMap())
                type.contains("x-www-form-urlencoded") -> parseQuery(String(raw))
                else -> emptyMap()
            }
            val token = headers["authorization"]?.removePrefix("Bearer ")?.trim()
            val user = token?.let { tokens[it] }?.let { users[it] }
            requests.add("$method $path")
            val reply = routes.firstNotNullOfOrNull { (m, regex, handler) ->
                if (m != method) null else regex.matchEntire(path)?.let { handler(Call(method, path, query, body, raw, headers, user), it) }
            } ?: Reply(404, mapOf("code" to 404, "message" to "not found: $method $path", "data" to null))
            val bytes = when (val b = reply.body) {
                is ByteArray -> b
                is String -> b.toByteArray()
                else -> gson.toJson(b).toByteArray()
            }
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        } catch (e: Exception) {
            val bytes = gson.toJson(mapOf("code" to 500, "message" to e.toString())).toByteArray()
            exchange.sendResponseHeaders(500, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } finally {
            exchange.close()
        }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
            else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }

    companion object {
        /** Starts a server on a free loopback port. */
        fun start(): BackendStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return BackendStandIn(server).also { server.start() }
        }
    }
}
