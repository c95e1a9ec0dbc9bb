/*
 * Stand-in for the app's backend (the "api" and "res" domains of the environment config): a small HTTP server on
 * loopback that keeps everything in memory and answers in the shape the app reads (BaseResponse: code 200 on
 * success, message, data). The start command and the tests that need it start it, and environmentConfigJson() is the
 * environment config, the setting through which the app itself picks its domains, that points the app at it.
 * The routes of each area sit in the files beside this one (AccountRoutes, FeedbackRoutes, VersionRoutes,
 * WalletRoutes, TranslateRoutes). A route that needs a session answers HTTP 401 to a request without a known,
 * unexpired Bearer token, as the real backend does; the app's LoginExpiredInterceptor reacts to that.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
        val user: MutableMap<String, Any?>?,
        /** The parts of a multipart/form-data body, in the order sent. */
        val parts: List<Part> = emptyList(),
        /** The Bearer token the request carried, if any. */
        val token: String? = null
    ) {
        fun arg(name: String): String? = (body[name] ?: query[name] ?: parts.firstOrNull { it.name == name && it.fileName == null }?.text)
            ?.let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }

        /** The id of the signed-in user (routes with Access.LOGGED_IN always have one). */
        val userId: Int get() = user!!["id"] as Int

        fun part(name: String): Part? = parts.firstOrNull { it.name == name }
    }

    /** One part of a multipart body: a text field (fileName null) or a file. */
    class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
        val text: String get() = String(bytes, Charsets.UTF_8)
    }

    /** What a handler answers: an HTTP status and the JSON (or text) body. */
    class Reply(
        val status: Int,
        val body: Any?,
        val contentType: String = "application/json; charset=utf-8",
        val headers: Map<String, String> = emptyMap()
    )

    /**
     * Who may call a route: anyone (PUBLIC, the token is not looked at); anyone, but a Bearer token sent must be
     * known and unexpired (TOKEN_IF_SENT); or only a signed-in user (LOGGED_IN).
     */
    enum class Access { PUBLIC, TOKEN_IF_SENT, LOGGED_IN }

    internal val gson = Gson()
    private class Route(val method: String, val regex: Regex, val access: Access, val handler: (Call, MatchResult) -> Reply)
    private val routes = CopyOnWriteArrayList<Route>()

    val baseUrl: String = "http://localhost:${server.address.port}"

    /** Users by id; each a JSON-like map in the shape of UserInfoBean plus "password". */
    val users = ConcurrentHashMap<Int, MutableMap<String, Any?>>()
    val tokens = ConcurrentHashMap<String, Int>()
    /** When each valid token expires (epoch millis); past that it counts as expired. */
    val tokenExpiresAt = ConcurrentHashMap<String, Long>()
    /** Tokens that were issued and have expired (see expireToken); a request with one answers HTTP 401. */
    val expiredTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The last verification code sent to each phone number or e-mail address (sendPhoneCode/sendEmailCode). */
    val codes = ConcurrentHashMap<String, String>()
    /** Files this server serves under /files/{name}: uploads, avatars, published app and firmware packages. */
    val files = ConcurrentHashMap<String, ByteArray>()
    /** Every code sent, oldest first: (phone or e-mail, purpose, code). */
    val sentCodes = CopyOnWriteArrayList<Triple<String, String?, String>>()
    /** The number the carrier reports for a one-tap token (oneClickLogin), unless carrierNumbers names another. */
    @Volatile var carrierPhone: String = "13800000000"
    val carrierNumbers = ConcurrentHashMap<String, String>()
    /** One-tap tokens already exchanged: each is good for one login. */
    val usedCarrierTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Users who passed verifyResetBy* and may now set a new password once (resetPasswordById). */
    val resetAllowed: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    /** Users who passed verifyDeleteBy* and may now ask for their account's deletion (deleteById). */
    val deleteAllowed: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    /** The device-type dictionary (api/dict/value/device_type). */
    @Volatile var deviceTypes: List<Map<String, Any?>> = listOf(
        mapOf("dictLabel" to "AI Glass", "dictValue" to "glass"), mapOf("dictLabel" to "Remote pen", "dictValue" to "pen")
    )

    /** Feedback: the choices the form offers, and every feedback received (see FeedbackRoutes). */
    @Volatile var feedbackCategories: List<Map<String, Any?>> = defaultFeedbackCategories()
    @Volatile var feedbackDevices: List<String> = listOf("AI Glass", "Remote pen", "App")
    @Volatile var feedbackFrequencies: List<String> = listOf("Every time", "Often", "Sometimes", "Once")
    val feedbacks = CopyOnWriteArrayList<ReceivedFeedback>()

    /** Versions (see VersionRoutes): the app package and glasses firmware offered, and every firmware published. */
    @Volatile var latestApp: Release? = null
        set(value) { value?.let { publishRelease(it) }; field = value }
    @Volatile var latestFirmware: Release? = null
        set(value) { value?.let { publishRelease(it); firmwareHistory.add(it) }; field = value }
    val firmwareHistory = CopyOnWriteArrayList<Release>()

    /** Wallet and pay (see WalletRoutes): balances per user, the products on sale, orders, paid purchase tokens. */
    val wallets = ConcurrentHashMap<Int, Wallet>()
    val products = ConcurrentHashMap<String, Product>(mapOf("interpreter_1hour" to Product("TRANS", 3600, 9.99)))
    val orders = CopyOnWriteArrayList<Order>()
    val paidPurchaseTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    val burialPoints = CopyOnWriteArrayList<Any?>()
    val requests = CopyOnWriteArrayList<String>()

    /** The headers of the last request (names in lower case). */
    @Volatile
    var lastHeaders: Map<String, String> = emptyMap()
    private val nextUserId = AtomicInteger(1)

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        installStartRoutes()
        installAccountRoutes()
        installFeedbackRoutes()
        installVersionRoutes()
        installWalletRoutes()
        installTranslateRoutes()
    }

    fun route(method: String, pattern: String, access: Access = Access.TOKEN_IF_SENT, handler: (Call, MatchResult) -> Reply) {
        routes.add(Route(method, Regex(pattern), access, handler))
    }

    fun ok(data: Any?) = Reply(200, mapOf("code" to 200, "message" to "success", "data" to data))

    fun fail(code: Int, message: String) = Reply(200, mapOf("code" to code, "message" to message, "data" to null))

    /** A failure told by the HTTP status as well as by the body (for callers that only look at the status). */
    fun httpFail(status: Int, message: String) = Reply(status, mapOf("code" to status, "message" to message, "data" to null))

    /** Ends a token's validity: every later request that carries it answers HTTP 401. */
    fun expireToken(token: String) {
        tokenExpiresAt.remove(token)
        if (tokens.remove(token) != null) expiredTokens.add(token)
    }

    /** Ends every session of the user. */
    fun expireTokensOf(userId: Int) {
        tokens.filterValues { it == userId }.keys.forEach { expireToken(it) }
    }

    /** The tokens currently valid for the user. */
    fun tokensOf(userId: Int): List<String> = tokens.filterValues { it == userId }.keys.toList()

    /** Stores bytes under /files/{name} and returns their URL on this server. */
    fun publishFile(name: String, bytes: ByteArray): String {
        val safe = name.replace(Regex("[^A-Za-z0-9._-]"), "_")
        files[safe] = bytes
        return "$baseUrl/files/$safe"
    }

    /** The time as the backend writes it in its records ("yyyy-MM-dd HH:mm:ss"). */
    fun timestamp(millis: Long = System.currentTimeMillis()): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(millis))

    /** Makes a user and returns it; the account endpoints use the same store. */
    fun addUser(phone: String?, email: String?, password: String?): MutableMap<String, Any?> {
        val id = nextUserId.getAndIncrement()
        val user = mutableMapOf<String, Any?>(
            "id" to id, "username" to (phone ?: email ?: "user$id"), "phone" to phone, "email" to email,
            "avatar" to null, "birthday" to null, "country" to null, "gender" to null, "status" to 1,
            "createTime" to timestamp(), "updateTime" to timestamp(),
            "deleteRequested" to false, "deleteRequestedAt" to null, "deleteEffectiveAt" to null, "deleted" to false,
            "password" to password
        )
        users[id] = user
        return user
    }

    /** Issues a token for the user, in the shape of LoginDataBean. */
    fun login(user: Map<String, Any?>): Map<String, Any?> {
        val token = UUID.randomUUID().toString().replace("-", "")
        val expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MS
        tokens[token] = user["id"] as Int
        tokenExpiresAt[token] = expiresAt
        return mapOf("token" to token, "userId" to user["id"], "effectiveAt" to timestamp(expiresAt), "user" to publicUser(user))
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
        route("GET", "/api/protocol/front/([a-z_]+)", Access.PUBLIC) { _, m ->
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
            val parts = if (type.startsWith("multipart/", ignoreCase = true)) parseMultipart(type, raw) else emptyList()
            val body: Map<String, Any?> = when {
                raw.isEmpty() -> emptyMap()
                type.contains("json") -> runCatching { gson.fromJson(String(raw), Map::class.java) as Map<String, Any?> }.getOrDefault(emptyMap())
                type.contains("x-www-form-urlencoded") -> parseQuery(String(raw))
                else -> emptyMap()
            }
            val token = headers["authorization"]?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
            if (token != null && (tokenExpiresAt[token] ?: Long.MAX_VALUE) < System.currentTimeMillis()) expireToken(token)
            val user = token?.let { tokens[it] }?.let { users[it] }?.takeIf { it["deleted"] != true }
            lastHeaders = headers
            requests.add("$method $path")
            val reply = routes.firstNotNullOfOrNull { route ->
                if (route.method != method) null else route.regex.matchEntire(path)?.let { match ->
                    val refused = when {
                        route.access == Access.PUBLIC -> false
                        route.access == Access.LOGGED_IN -> user == null
                        else -> token != null && user == null
                    }
                    if (refused) {
                        val why = if (token != null && token in expiredTokens) "login expired" else "not logged in"
                        Reply(401, mapOf("code" to 401, "message" to why, "data" to null))
                    } else {
                        route.handler(Call(method, path, query, body, raw, headers, if (route.access == Access.PUBLIC) null else user, parts, token), match)
                    }
                }
            } ?: Reply(404, mapOf("code" to 404, "message" to "not found: $method $path", "data" to null))
            val bytes = when (val b = reply.body) {
                is ByteArray -> b
                is String -> b.toByteArray()
                else -> gson.toJson(b).toByteArray()
            }
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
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

    /** Splits a multipart/form-data body into its parts. */
    private fun parseMultipart(type: String, raw: ByteArray): List<Part> {
        val boundary = type.split(';').map { it.trim() }.firstOrNull { it.startsWith("boundary=", ignoreCase = true) }
            ?.substringAfter('=')?.trim('"') ?: return emptyList()
        val delimiter = "--$boundary".toByteArray()
        val parts = mutableListOf<Part>()
        var start = indexOf(raw, delimiter, 0)
        while (start >= 0) {
            var from = start + delimiter.size
            if (from + 1 < raw.size && raw[from] == '-'.code.toByte() && raw[from + 1] == '-'.code.toByte()) break
            if (from + 1 < raw.size && raw[from] == '\r'.code.toByte()) from += 2
            val next = indexOf(raw, delimiter, from)
            if (next < 0) break
            // The part runs up to the CRLF before the next delimiter; its headers end at the first blank line.
            val end = if (next >= 2 && raw[next - 2] == '\r'.code.toByte()) next - 2 else next
            val headerEnd = indexOf(raw, "\r\n\r\n".toByteArray(), from)
            if (headerEnd in from until end) {
                val partHeaders = String(raw, from, headerEnd - from, Charsets.UTF_8).split("\r\n")
                    .filter { ':' in it }.associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
                val disposition = partHeaders["content-disposition"].orEmpty()
                fun param(key: String) = Regex("""(?:^|;)\s*$key="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                parts.add(Part(param("name").orEmpty(), param("filename"), partHeaders["content-type"], raw.copyOfRange(headerEnd + 4, end)))
            }
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        var i = from
        while (i <= data.size - pattern.size) {
            var j = 0
            while (j < pattern.size && data[i + j] == pattern[j]) j++
            if (j == pattern.size) return i
            i++
        }
        return -1
    }

    companion object {
        /** How long a token issued at login stays valid. */
        const val TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000

        /** Starts a server on a free loopback port. */
        fun start(): BackendStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return BackendStandIn(server).also { server.start() }
        }
    }
}
