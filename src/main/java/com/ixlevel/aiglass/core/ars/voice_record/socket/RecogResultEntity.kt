/*
 * Holds one recognition result: the item id, the transcript text, and whether it is final.
 */
package com.ixlevel.aiglass.core.ars.voice_record.socket

data class RecogResultEntity(
    var id: String,
    var result: String,
    var isEnd: Boolean = false
)
