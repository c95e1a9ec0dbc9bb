/*
 * Gathers fixed values for the chat code: message role strings, a history length, a token cap, a
 * search service's base URL and path, and a prompt formatted from a string resource with the
 * current date and location address.
 */
package com.ixlevel.aiglass.core.ai.llm

import com.blankj.utilcode.util.TimeUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.LocationHelper
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.util.Date

object LLMConstant {


    const val HISTORY_COUNT = 10 //历史对话记录数

    const val ROLE_USER = "user"

    const val ROLE_SYSTEM = "system"

    const val ROLE_SERVER = "assistant"

    const val ROLE_TOOL = "tool"

    const val NOVITA_MAX_TOKENS=4096 //Novita 模型最大token

    const val SERPER_BASE_URL="https://google.serper.dev/" //SERPER_SEARCH
    const val SERPER_PATH_SEARCH="search" //Serper 搜索路径


    // 每次读取时按当前时间和位置生成
    val  prompt: String
        get() = XCResourceUtil.getString(R.string.llm_prompt,TimeUtils.date2String(Date()) ,
        LocationHelper.locationDetailAddress)
}
