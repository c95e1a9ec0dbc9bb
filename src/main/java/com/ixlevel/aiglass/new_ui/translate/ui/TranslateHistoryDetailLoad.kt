/*
 * Parses a history entry's stored JSON into a ContentEntity list and hands it to the detail
 * adapter.
 */
package com.ixlevel.aiglass.new_ui.translate.ui

import com.blankj.utilcode.util.GsonUtils
import com.ixlevel.aiglass.database.entity.TranslateItemContentEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.google.gson.reflect.TypeToken

internal fun TranslateHistoryDetailActivity.loadDetailItems(item: TranslateItemContentEntity) {
    // TypeToken keeps the generic element type, which erasure would otherwise lose.
    val entityType = object : TypeToken<ArrayList<ContentEntity>>() {}.type
    val entity = GsonUtils.fromJson<ArrayList<ContentEntity>>(item.dataContent, entityType)
    adapter.submitList(entity)
}
