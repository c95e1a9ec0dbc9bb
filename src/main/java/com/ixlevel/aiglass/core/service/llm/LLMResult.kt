/*
 * Result event that records which request type produced it and an outcome code: 0 means success
 * and negative codes mean failure.
 */
package com.ixlevel.aiglass.core.service.llm

data class LLMResult(val type: Int, val resultCode: Int, val message: String = "") {
    companion object {
        const val RESULT_TYPE_CHAT = 1
        const val RESULT_TYPE_DO_WORK_WITH_PROMPT = 2

        const val RESULT_INVALID_RESPONSE = -1
        const val RESULT_FAILURE = -2
        const val RESULT_SUCCESS = 0
    }
}
