/*
 * Image chat request body: messages with mixed text and image parts; the model defaults to the
 * "doubao" config's chatImageModel, and streaming defaults to on.
 */
package com.ixlevel.aiglass.core.ai.llm.entity

import androidx.annotation.Keep
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import java.io.Serializable

@Keep
data class DaoBaoImageRequest(var messages: ArrayList<DouBaoRequestImageMessage>,
                         var model: String=
                             EnvironmentManager.getLLMConfig("doubao").chatImageModel,
                         var stream: Boolean = true
                         ): Serializable
