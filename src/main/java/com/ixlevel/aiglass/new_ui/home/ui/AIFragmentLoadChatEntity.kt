/*
 * Fetches a saved chat by id through aiChatDao, stores it as chatEntity, then parses its JSON
 * message list into the adapter.
 */
package com.ixlevel.aiglass.new_ui.home.ui

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.ixlevel.aiglass.ui.ai.AiMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载聊天
 * @param id String
 */
suspend fun AIFragment.loadChatEntity(id: String) {
    val dao = database().aiChatDao()
    val item = dao.getItem(id)
    chatEntity = item
    withContext(Dispatchers.Main) {
        // The TypeToken keeps the generic ArrayList<AiMessage> type, which Gson needs because of
        // erasure.
        val type = object : TypeToken<ArrayList<AiMessage>>() {}.type
        adapter.submitList(GsonUtils.fromJson<ArrayList<AiMessage>>(item.dataContent, type))
    }
}
