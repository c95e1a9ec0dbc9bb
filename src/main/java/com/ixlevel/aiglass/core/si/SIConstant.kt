/*
 * Holds the server base address and inference path that initConfig joins into the socket URL.
 */
package com.ixlevel.aiglass.core.si

object SIConstant {
    const val BASE_SI_ALI_URL = "wss://dashscope.aliyuncs.com/"
    const val API_CHAT = "api-ws/v1/inference"
}
