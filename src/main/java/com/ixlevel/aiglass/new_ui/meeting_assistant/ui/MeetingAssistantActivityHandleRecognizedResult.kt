/*
 * Turns each recognition update into a list bubble: results that share an id overwrite one
 * bubble's texts, while a new id appends a bubble (ids 1, 1, 2 give two bubbles). The list then
 * redraws and scrolls to the end.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.RecognizedContent

internal fun MeetingAssistantActivity.handleRecognizedResult(content: RecognizedContent) {
    // Results without an id are dropped, so they never create or update a bubble.
    val id = content.id ?: return

    // ===== 判定是否需要创建新气泡 =====
    if (currentEntity?.id != id) {
        // 如果 ID 不同（或当前没有气泡），
        // 说明这是一段新的回调内容，创建一个新的数据实体（即前端的一个新气泡）
        val newEntity = ContentEntity(id)
        contentAdapter().add(newEntity)
        currentEntity = newEntity
    }

    // 更新当前气泡的内容
    currentEntity?.sourceText = content.sourceText
    currentEntity?.targetText = content.targetText

    // 刷新列表并滚动到底部
    contentAdapter().notifyDataSetChanged()
    binding?.rvContian?.let {
        // 负偏移使最后一项的底部可见
        (it.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(contentAdapter().items.size - 1, -10000)
    }

    onContentUpdated()
}
