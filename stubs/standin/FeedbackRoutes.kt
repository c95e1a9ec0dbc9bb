/*
 * Stand-in for the feedback part of the app's backend (api/feedback/...): the choices the feedback form offers
 * (question categories as a two-level tree, devices, how often the problem occurs), the feedback itself with its
 * images (multipart "files"), and the zipped logs sent after it (multipart "logFile"). Everything received is kept
 * in BackendStandIn.feedbacks, with the text fields and each file's name, size and bytes.
 */
package standin

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** A file the server received: its form field, file name, size and bytes. */
class ReceivedFile(val field: String, val name: String, val bytes: ByteArray) {
    val size: Int get() = bytes.size
    override fun toString() = "$name ($size bytes)"
}

/** One feedback as received; `logs` fills when the app uploads its logs for it. */
class ReceivedFeedback(
    val id: Long,
    val userId: Int,
    val deviceName: String,
    val category: String,
    val content: String,
    val frequency: String?,
    val uploadLog: Boolean,
    val files: List<ReceivedFile>,
    val createTime: String
) {
    val logs = CopyOnWriteArrayList<ReceivedFile>()
    override fun toString() = "Feedback#$id(user=$userId, device=$deviceName, category=$category, frequency=$frequency, " +
        "uploadLog=$uploadLog, content=$content, files=$files, logs=$logs)"
}

internal fun defaultFeedbackCategories(): List<Map<String, Any?>> {
    var id = 0
    fun category(name: String, vararg children: String): Map<String, Any?> {
        val own = ++id
        return mapOf("id" to own, "name" to name, "children" to children.map { mapOf("id" to ++id, "name" to it) })
    }
    return listOf(
        category("Connection", "Glasses do not connect", "Connection drops", "Pen does not pair"),
        category("Translation", "Wrong translation", "No sound recognised"),
        category("Teleprompter", "Text does not scroll", "Script is not shown"),
        category("Other", "Suggestion", "Other problem")
    )
}

private val nextFeedbackId = AtomicLong(1)

internal fun BackendStandIn.installFeedbackRoutes() {
    route("GET", "/api/feedback/categories/tree") { _, _ -> ok(feedbackCategories) }
    route("GET", "/api/feedback/devices") { _, _ -> ok(feedbackDevices) }
    route("GET", "/api/feedback/frequencies") { _, _ -> ok(feedbackFrequencies) }

    // The feedback, as query fields, with its images as multipart "files" parts when there are any.
    route("POST", "/api/feedback/(\\d+)/submitWithFiles", BackendStandIn.Access.LOGGED_IN) { call, m ->
        val content = call.arg("content")?.trim().orEmpty()
        val deviceName = call.arg("deviceName")?.trim().orEmpty()
        when {
            m.groupValues[1].toInt() != call.userId -> fail(403, "No access to this user")
            deviceName.isEmpty() -> fail(400, "Please choose a device")
            content.isEmpty() -> fail(400, "Please describe the problem")
            else -> {
                val feedback = ReceivedFeedback(
                    id = nextFeedbackId.getAndIncrement(),
                    userId = call.userId,
                    deviceName = deviceName,
                    category = call.arg("category").orEmpty(),
                    content = content,
                    frequency = call.arg("frequency"),
                    uploadLog = call.arg("uploadLog")?.toBoolean() ?: false,
                    files = call.parts.filter { it.fileName != null }.map { ReceivedFile(it.name, it.fileName!!, it.bytes) },
                    createTime = timestamp()
                )
                feedbacks.add(feedback)
                ok(mapOf("feedbackId" to feedback.id, "uploadLog" to feedback.uploadLog))
            }
        }
    }

    // The logs of a feedback, zipped, as the multipart "logFile" part.
    route("POST", "/api/feedback/(\\d+)/uploadLog", BackendStandIn.Access.LOGGED_IN) { call, m ->
        val feedback = feedbacks.firstOrNull { it.id == m.groupValues[1].toLong() }
        val file = call.part("logFile")
        when {
            feedback == null -> fail(404, "No such feedback")
            feedback.userId != call.userId -> fail(403, "No access to this feedback")
            file == null || file.bytes.isEmpty() -> fail(400, "No log file was received")
            else -> {
                val received = ReceivedFile(file.name, file.fileName ?: "log.zip", file.bytes)
                feedback.logs.add(received)
                ok(publishFile("feedback_${feedback.id}_${feedback.logs.size}_${received.name}", received.bytes))
            }
        }
    }
}
