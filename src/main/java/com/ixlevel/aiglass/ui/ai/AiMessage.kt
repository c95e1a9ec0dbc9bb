/*
 * Holds one chat entry; type selects one of the three constants, and id defaults to a random UUID,
 * so each message is distinct unless an id is passed in.
 */
package com.ixlevel.aiglass.ui.ai

import java.util.UUID

data class AiMessage(
    var message: String,
    var timestamp: Long = System.currentTimeMillis(),
    val isSent: Boolean, // true: 用户发送, false: AI回复
    val type: Int = TYPE_TEXT,
    val path: String = "",
    val id: String = UUID.randomUUID().toString(),
    var isTemp: Boolean=false,
    var isLoading: Boolean=false,
) {
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
        const val TYPE_FILE = 2
    }
}
