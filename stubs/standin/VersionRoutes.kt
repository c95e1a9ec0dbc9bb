/*
 * Stand-in for the versions and files part of the app's backend: the app and glasses-firmware update checks
 * (api/app/version/check-by-type, api/app/firmware/check-by-type, api/app/firmware/check), the firmware history
 * (api/app/firmware/history), file upload (api/fileInfo/uploadFile), and the files themselves under /files/{name}
 * (with byte ranges, as the app's resuming downloader asks for them). A test sets BackendStandIn.latestApp or
 * latestFirmware to a Release with the package's bytes; the checks compare the version the app reports with it and
 * answer the package's URL on this server and its MD5. (api/app/version/check, a constant the app does not call,
 * answers the same.)
 */
package standin

import java.security.MessageDigest
import java.util.UUID

/** A package on offer: its version, bytes and notes. The server sets downloadUrl when it publishes it. */
class Release(
    val version: String,
    val bytes: ByteArray,
    val releaseNotes: String = "",
    val isForceUpdate: Boolean = false,
    fileName: String? = null
) {
    val md5: String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    val fileName: String = (fileName ?: "release-$version-${md5.take(8)}.bin").replace(Regex("[^A-Za-z0-9._-]"), "_")
    val createTime: Long = System.currentTimeMillis()
    @Volatile var downloadUrl: String = ""
        internal set
    override fun toString() = "Release($version, $fileName, ${bytes.size} bytes, md5=$md5)"
}

/** Compares dotted versions by their numbers: "1.10.0" > "1.9", "V1.0.3" = "1.0.3". */
internal fun compareVersions(a: String, b: String): Int {
    val x = a.split(Regex("[^0-9]+")).filter { it.isNotEmpty() }.map { it.toBigInteger() }
    val y = b.split(Regex("[^0-9]+")).filter { it.isNotEmpty() }.map { it.toBigInteger() }
    for (i in 0 until maxOf(x.size, y.size)) {
        val c = (x.getOrNull(i) ?: 0.toBigInteger()).compareTo(y.getOrNull(i) ?: 0.toBigInteger())
        if (c != 0) return c
    }
    return 0
}

/** The answer of the check-by-type routes (AppUpdateInfoBean's fields). */
private fun updateInfo(latest: Release?, current: String): Map<String, Any?> {
    val newer = latest != null && compareVersions(latest.version, current) > 0
    return mapOf(
        "hasUpdate" to newer,
        "latestVersion" to (latest?.version ?: current),
        "downloadUrl" to if (newer) latest!!.downloadUrl else "",
        "fileSize" to if (newer) latest!!.bytes.size else 0,
        "fileMd5" to if (newer) latest!!.md5 else "",
        "releaseNotes" to if (newer) latest!!.releaseNotes else "",
        "isForceUpdate" to (newer && latest!!.isForceUpdate)
    )
}

internal fun BackendStandIn.publishRelease(release: Release) {
    release.downloadUrl = publishFile(release.fileName, release.bytes)
}

internal fun BackendStandIn.installVersionRoutes() {
    route("POST", "/api/app/version/check(?:-by-type)?") { call, _ -> ok(updateInfo(latestApp, call.arg("currentVersion").orEmpty())) }
    route("POST", "/api/app/firmware/check-by-type") { call, _ -> ok(updateInfo(latestFirmware, call.arg("currentVersion").orEmpty())) }

    // The OTA screen's check (UpdateCheckResponse: no MD5).
    route("POST", "/api/app/firmware/check") { call, _ ->
        ok(updateInfo(latestFirmware, call.arg("currentVersion").orEmpty()) - "fileMd5")
    }

    // Every firmware published, newest first, in FirmwareVersion's shape.
    route("GET", "/api/app/firmware/history") { _, _ ->
        val list = firmwareHistory.reversed().mapIndexed { i, r ->
            mapOf(
                "id" to (firmwareHistory.size - i).toLong(), "versionCode" to r.version, "versionName" to r.version,
                "description" to r.releaseNotes, "channel" to "release", "releaseNotes" to r.releaseNotes, "minVersion" to "",
                "isForceUpdate" to r.isForceUpdate, "status" to "published", "fileName" to r.fileName, "filePath" to r.downloadUrl,
                "fileSize" to r.bytes.size.toLong(), "createTime" to timestamp(r.createTime), "updateTime" to timestamp(r.createTime),
                "createBy" to "admin", "updateBy" to "admin", "remark" to ""
            )
        }
        ok(list)
    }

    route("POST", "/api/fileInfo/uploadFile", BackendStandIn.Access.LOGGED_IN) { call, _ ->
        val file = call.part("file")?.takeIf { it.bytes.isNotEmpty() } ?: return@route fail(400, "No file was received")
        ok(publishFile("upload_${UUID.randomUUID().toString().take(8)}_${file.fileName ?: "file"}", file.bytes))
    }

    // The files, whole or from a byte offset ("Range: bytes=N-" or "bytes=N-M").
    route("GET", "/files/([^/]+)", BackendStandIn.Access.PUBLIC) { call, m ->
        val bytes = files[m.groupValues[1]] ?: return@route httpFail(404, "No such file")
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        val type = "application/octet-stream"
        val range = call.headers["range"]?.let { Regex("""bytes=(\d*)-(\d*)""").matchEntire(it.trim()) }
        val from = range?.groupValues?.get(1)?.toLongOrNull() ?: 0L
        val to = range?.groupValues?.get(2)?.toLongOrNull()?.coerceAtMost(bytes.size - 1L) ?: (bytes.size - 1L)
        when {
            range == null || (from == 0L && to == bytes.size - 1L) ->
                BackendStandIn.Reply(200, bytes, type, mapOf("ETag" to "\"$md5\"", "Accept-Ranges" to "bytes"))
            from >= bytes.size || from > to ->
                BackendStandIn.Reply(416, ByteArray(0), type, mapOf("Content-Range" to "bytes */${bytes.size}"))
            else -> BackendStandIn.Reply(
                206, bytes.copyOfRange(from.toInt(), to.toInt() + 1), type,
                mapOf("ETag" to "\"$md5\"", "Accept-Ranges" to "bytes", "Content-Range" to "bytes $from-$to/${bytes.size}")
            )
        }
    }
}
