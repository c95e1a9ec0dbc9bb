/*
 * Turns recorded audio and recognizer replies into the JSON text frames of a realtime
 * transcription websocket session. webSocketConfig supplies the connection, createConfigText
 * builds the session-update message, and createAudioText wraps each audio chunk as a Base64 append
 * event. Incoming JSON is classified by syncType from its "type" field, which can be compared with
 * the event names from syncConfig, syncRecogMidResult, syncRecogFinalResult and syncError. The
 * hand methods then parse the two result kinds into RecogResultEntity.
 */
package com.ixlevel.aiglass.core.ars.voice_record.socket

import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.ixlevel.aiglass.core.utils.XCKeyManager

/**
 * 豆包实时语音识别
 */
class DouBaoArsHelper: IArsHelper {
    /**
     * The byte-frame methods return empty arrays and syncIsBytes returns false, because this
     * helper only produces text frames.
     */
    override fun createConfigBytes(): ByteArray {
        return ByteArray(0)
    }

    override fun syncIsBytes(): Boolean {
        return false
    }

    override fun createAudioBytes(bytes: ByteArray): ByteArray {
        return ByteArray(0)
    }

    /**
     * 初始化指令参数
     */
    override fun createConfigText(): String{
        val sessionJson = JsonObject();
        sessionJson.addProperty("input_audio_format", "pcm")
        sessionJson.addProperty("input_audio_codec", "raw")
        // These fields declare raw 16 kHz, mono, 16-bit PCM, which is 16000 × 1 × 2 = 32000 bytes
        // for each second of audio that createAudioText must carry.
        sessionJson.addProperty("input_audio_sample_rate", 16000)
        sessionJson.addProperty("input_audio_channel", 1)
        sessionJson.addProperty("input_audio_bits", 16)
        val inputAudioTranscriptionJson = JsonObject();
        inputAudioTranscriptionJson.addProperty("model", "bigmodel")
        sessionJson.add("input_audio_transcription", inputAudioTranscriptionJson)

        val string=   GsonUtils.toJson(JsonObject().apply{
            addProperty("type", "transcription_session.update")
            add("session", sessionJson)
        })

        return string
    }
    /**
     * 初始化指令同步状态
     */
    override fun syncConfig(): String {
        return "transcription_session.updated"
    }
    /**
     * 语音数据传输
     * @param audioData 语音数据
     */
    override fun createAudioText(audioData: ByteArray): String {
        val appendEvent = JsonObject().apply {
            addProperty("type", "input_audio_buffer.append")
            // NO_WRAP keeps the Base64 text on a single line. A 640-byte chunk (20 ms at 32000
            // bytes per second) becomes 856 characters.
            addProperty("audio", Base64.encodeToString(audioData, Base64.NO_WRAP))
        }
        return  GsonUtils.toJson(appendEvent)
    }
    /**
     * 返回识别中间值解析
     * @param jsonObject 解析数据
     * @return 识别结果值
     */
    override fun handRecogMidResult(jsonObject: JsonObject): RecogResultEntity {
        // If the message has no transcript or item_id field, get returns null and the asString
        // call throws instead of returning a result.
        val transcript = jsonObject.get("transcript").asString
        val id = jsonObject.get("item_id").asString
        return RecogResultEntity(id=id, result = transcript)
    }
    /**
     * 返回识别中间值同步状态
     */
    override fun syncRecogMidResult(): String {
            return "conversation.item.input_audio_transcription.result"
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
        // Throws the same way when the message has no type field.
        return  json.get("type").asString
    }

    override fun webSocketConfig(): WebSocketCLient.WebSocketConfig {
        val url="wss://ai-gateway.vei.volces.com/v1/realtime?model=bigmodel"
        val headers = mutableMapOf<String, String>()
        // The key is read on each call, so each returned config carries whatever XCKeyManager
        // gives at that moment.
        headers["Authorization"] = "Bearer ${XCKeyManager.getDoubaoAsrKey()}"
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
}
