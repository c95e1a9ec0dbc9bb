/*
 * Text chat request body; the model defaults to the "doubao" config's chatModel, read on each
 * construction without one, with streaming and default StreamOptions.
 */
package com.ixlevel.aiglass.core.ai.llm.entity

import androidx.annotation.Keep
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import java.io.Serializable

@Keep
data class DaoBaoRequest(var messages: ArrayList<DouBaoRequestMessage>,
                         var model: String= EnvironmentManager.getLLMConfig("doubao").chatModel,
                         var stream: Boolean = true,
                         var stream_options: StreamOptions = StreamOptions()
                         ): Serializable
