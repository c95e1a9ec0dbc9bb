/*
 * Lifecycle states of an LLM service, which AbsLLM starts at Uninitialized. Error pairs an integer
 * code, such as the negative constants below, with a message.
 */
package com.ixlevel.aiglass.core.service.llm

sealed class LLMStatus {
    object Uninitialized : LLMStatus()
    object Started : LLMStatus()
    object Ended : LLMStatus()

    data class Error(val errorCode: Int, val errorMessage: String) : LLMStatus()

    companion object {
        const val ERROR_IMAGE_UPLOAD_FAILED = -2
        const val ERROR_UNKNOWN = -1
        const val ERROR_COMMON = -3
    }
}
