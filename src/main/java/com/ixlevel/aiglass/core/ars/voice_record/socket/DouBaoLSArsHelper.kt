/*
 * Frames the recognition session as binary websocket messages. Each packet built here is a 4-byte
 * header, then a 4-byte big-endian payload length, then a payload compressed by ArsHelperUtils.
 * createConfigBytes packs the JSON session settings as a full client request, and createAudioBytes
 * wraps each raw PCM chunk as an audio-only request, while the text methods return empty strings.
 * syncType classifies incoming JSON by which keys it holds, so its results line up with syncError,
 * syncRecogMidResult and syncConfig.
 */
package com.ixlevel.aiglass.core.ars.voice_record.socket

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.ixlevel.aiglass.core.ars.voice_record.utils.ArsHelperUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.toHexString
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.experimental.and

/**
 * 豆包实时语音识别
 */
class DouBaoLSArsHelper : IArsHelper {

    override fun createConfigText(): String {
        return ""
    }

    companion object {
        // 音频识别配置
        const val RECONGIN_RESULT = 2
        const val SET_CONFIG_SUCCESS = 1
        const val ERROR = 3

        /**
         * These request kinds become the second header byte in createPacket, which also picks the
         * third byte by comparing the kind against AUDIO_ONLY_REQUEST.
         */
        const val FULL_CLIENT_REQUEST: Byte = 0b00010000
        const val AUDIO_ONLY_REQUEST: Byte = 0b00100000
        const val AUDIO_ONLY_LAST_REQUEST: Byte = 0b00100010
        const val FULL_SERVER_RESPONSE: Byte = 0b10010000.toByte()
        const val FILTER_TAG: Byte = 0b11110000.toByte()
        const val FULL_SERVER_ERROR: Byte = 0b11110000.toByte()

    }

    /**
     * Reports binary frames, which matches createConfigBytes and createAudioBytes being the
     * methods that build real content here.
     */
    override fun syncIsBytes(): Boolean {
        return true
    }
    override fun webSocketConfig(): WebSocketCLient.WebSocketConfig {
        val url = "wss://openspeech.bytedance.com/api/v3/sauc/bigmodel"
        val headers = mutableMapOf<String, String>()
        headers["X-Api-App-Key"] = "YOUR_APP_KEY"
        headers["X-Api-Access-Key"] = "YOUR_ACCESS_KEY"
        headers["X-Api-Resource-Id"] = "volc.seedasr.sauc.duration"
        // A new random connect id is generated on each webSocketConfig call, so separate configs
        // carry different ids.
        headers["X-Api-Connect-Id"] = UUID.randomUUID().toString()
        return WebSocketCLient.WebSocketConfig(
            url = url,
            headers = headers,
            connectTimeout = 15,
            readTimeout = 60,
            writeTimeout = 60,
            pingInterval = 0,
            maxReconnectAttempts = 5
        )

    }

    /**
     * Returns an empty array when createPacket gives null, which happens when compressPayload
     * returns null.
     */
    override fun createAudioBytes(bytes: ByteArray): ByteArray {
        var configPacket = ByteArray(0)

        val audioPacket = createPacket(AUDIO_ONLY_REQUEST, bytes)
        if (audioPacket != null) {
            configPacket += audioPacket
        }

        return configPacket
    }

    /**
     * 初始化指令参数（以字节码流进行传输）
     */
    override fun createConfigBytes(): ByteArray {
        // 构建 JSON 配置数据
        val jsonObject = JsonObject().apply {
            addProperty("type", "transcription_session.update")
            add("user", JsonObject().apply {
                // A new random uid goes into each config packet, so the user id differs from
                // session to session.
                addProperty("uid", UUID.randomUUID().toString())
            })
            add("request", JsonObject().apply {
                addProperty("model_name", "bigmodel") // 模型名称
                addProperty("result_type", "single") // 结果类型：单次返回（全量返回）
                addProperty("vad_segment_duration", 2000) // 静音多久后分句（毫秒）
            })
            add("audio", JsonObject().apply {
                addProperty("format", "pcm") // 音频格式
                addProperty("rate", 16000) // 采样率
                addProperty("bits", 16) // 采样精度
                addProperty("channel", 1) // 单声道
            })
        }

        // 构建客户端请求数据包
        val jsonBytes = GsonUtils.toJson(jsonObject).toByteArray(Charsets.UTF_8)
        return createPacket(FULL_CLIENT_REQUEST, jsonBytes) ?: byteArrayOf()
    }

    /**
     * 初始化指令同步状态
     */
    override fun syncConfig(): String {
        return "init"
    }

    /**
     * 语音数据传输
     * @param audioData 语音数据
     */
    override fun createAudioText(audioData: ByteArray): String {
        return ""
    }

    /**
     * 返回识别中间值解析
     * @param jsonObject 解析数据
     * @return 识别结果值
     */
    override fun handRecogMidResult(jsonObject: JsonObject): RecogResultEntity {
        val transcript = jsonObject.get("transcript").asString
        val id = jsonObject.get("item_id").asString
        return RecogResultEntity(id = id, result = transcript)
    }

    /**
     * 返回识别中间值同步状态
     */
    override fun syncRecogMidResult(): String {
        return "audio_info"
    }

    /**
     * 返回识别结束值解析
     * @param jsonObject 解析数据
     * @return 识别结果值
     */
    override fun handRecogFinalResult(jsonObject: JsonObject): RecogResultEntity {
        val transcript = jsonObject.get("transcript").asString
        val id = jsonObject.get("item_id").asString
        return RecogResultEntity(id = id, result = transcript, isEnd = true)
    }

    /**
     * 返回识别结束值同步状态
     */
    override fun syncRecogFinalResult(): String {
        return "conversation.item.input_audio_transcription.completed"
    }

    /**
     * error状态同步
     */
    override fun syncError(): String {
        return "error"
    }

    /**
     * 状态同步
     */
    override fun syncType(json: JsonObject): String {
        // The order of checks matters. A message holding both error and audio_info is reported as
        // error, and one holding neither is reported as init.
        if (json.get("error") != null) {
            return "error"
        }
        if (json.get("audio_info") != null) {
            return "audio_info"
        }
        return "init"
    }

    /**
     * ByteBuffer is big-endian by default, so 100 becomes 00 00 00 64.
     */
    fun intToByteArray(value: Int): ByteArray {
        return ByteBuffer.allocate(4).apply {
            putInt(value)
        }.array()
    }

    /**
     * Masking with 0xF0 keeps the high four bits, so 0b10010001 gives 0b10010000.
     */
    fun getType(type: Byte) = type and 0x0F.inv().toByte()

    /**
     * Builds the header, then the length, then the compressed payload. The length written is the
     * size of the compressed data, not of jsonData.
     */
    fun createPacket(type: Byte, jsonData: ByteArray): ByteArray? {

        // 4字节协议头
        val configHeader = byteArrayOf(
            0b00010001.toByte(),

            type,
            if (type == AUDIO_ONLY_REQUEST) 0b00000001.toByte() else 0b00010001.toByte(),
            0b00000000.toByte()
        )
        val zippedData = ArsHelperUtils.compressPayload(jsonData)
        val jsonSize = zippedData?.size

        if (jsonSize != null) {
            // 创建客户端请求数据包，并添加头部和长度信息
            val request = ByteArray(8 + jsonSize).apply {
                System.arraycopy(configHeader, 0, this, 0, configHeader.size)
                System.arraycopy(intToByteArray(jsonSize), 0, this, configHeader.size, 4)
                System.arraycopy(
                    zippedData,
                    0,
                    this,
                    configHeader.size + 4,
                    zippedData.size
                )
            }
            // Logs the whole packet in hex on every call, including every audio chunk.
            LogUtils.info("DouBaoLSArsHelper", "jsonBytes   ${request.toHexString()}")
            return request
        }

        // Null lets callers choose their fallback, and both createConfigBytes and createAudioBytes
        // turn it into an empty array.
        return null
    }
}
