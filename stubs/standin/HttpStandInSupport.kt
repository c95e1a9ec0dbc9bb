/*
 * Shared part of the HTTP vendor stand-ins (LlmStandIn, WeatherStandIn, SerperStandIn, MapSearchStandIn): a JSON reply.
 */
package standin

import com.sun.net.httpserver.HttpExchange

/** Sends [json] as the whole response, with the status and a JSON content type. */
internal fun HttpExchange.sendJson(status: Int, json: String) {
    val bytes = json.toByteArray(Charsets.UTF_8)
    responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    sendResponseHeaders(status, bytes.size.toLong())
    responseBody.use { it.write(bytes) }
}
