package com.ixlevel.aiglass.core.ars.voice_record.socket

import com.google.gson.JsonObject

/**
 * socket数据同步、收发转换
 */
interface IArsHelper {
    /**
     * This picks the builder pair: false means createConfigText and createAudioText, true means
     * the byte versions. Both helpers here still implement the other pair, returning empty
     * results.
     */
    fun syncIsBytes(): Boolean {
        return false
    }
    /**
     * 初始化指令参数
     */
    fun createConfigText(): String
    /**
     * 初始化指令参数
     */
    fun createConfigBytes(): ByteArray
    /**
     * 初始化指令同步状态
     */
    fun syncConfig(): String
    /**
     * 语音数据传输
     * @param bytes 语音数据
     */
    fun createAudioText(bytes: ByteArray): String
    /**
     * 语音数据传输
     * @param bytes 语音数据
     */
    fun createAudioBytes(bytes: ByteArray): ByteArray
    /**
     * 返回识别中间值解析
     * @param json 解析数据
     * @return 识别结果值
     */
    fun handRecogMidResult(json: JsonObject): RecogResultEntity
    /**
     * 返回识别中间值同步状态
     */
    fun syncRecogMidResult(): String
    /**
     * 返回识别结束值解析
     * @param json 解析数据
     * @return 识别结果值
     */
    fun handRecogFinalResult(json: JsonObject): RecogResultEntity
    /**
     * 返回识别结束值同步状态
     */
    fun syncRecogFinalResult(): String
    /**
     * error状态同步
     */
    fun syncError(): String
    /**
     * 状态同步
     */
    fun syncType(json: JsonObject): String
    /**
     * websocket配置信息
     */
    fun webSocketConfig(): WebSocketCLient.WebSocketConfig
}
