package com.ixlevel.base_lib.manager.domain.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LLMConfigItem(
    var domain: String,
    @SerializedName("path_chat") var pathChat: String,
    @SerializedName("path_chat_image") var pathChatImage: String,
    @SerializedName("chat_model") var chatModel: String,
    @SerializedName("chat_image_model") var chatImageModel: String,
    @SerializedName("digest_model") var digestModel: String
)
