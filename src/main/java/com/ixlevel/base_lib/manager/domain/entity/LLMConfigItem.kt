package com.ixlevel.base_lib.manager.domain.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The built-in fallbacks (AbsEnvironment.getLLMConfig) are written with the server, task urls and
 * bot ids; the fields the services read default to them: domain to apiServer, both chat paths to
 * generateTaskUrl, the chat models to chatBotId and the digest model to telemarketingBotId.
 * Remote configs set domain, path_chat... directly.
 */
@Keep
data class LLMConfigItem(
    var apiServer: String = "",
    var generateTaskUrl: String = "",
    var generateByPromptTaskUrl: String = "",
    var telemarketingBotId: String = "",
    var chatBotId: String = "",
    var mindMapBotId: String = "",
    var domain: String = apiServer,
    @SerializedName("path_chat") var pathChat: String = generateTaskUrl,
    @SerializedName("path_chat_image") var pathChatImage: String = generateTaskUrl,
    @SerializedName("chat_model") var chatModel: String = chatBotId,
    @SerializedName("chat_image_model") var chatImageModel: String = chatBotId,
    @SerializedName("digest_model") var digestModel: String = telemarketingBotId
)
