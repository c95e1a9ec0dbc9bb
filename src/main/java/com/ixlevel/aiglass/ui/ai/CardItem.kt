/*
 * Holds a card's title, tag and optional file URI; the random UUID default keeps otherwise equal
 * cards distinct.
 */
package com.ixlevel.aiglass.ui.ai

import java.util.UUID

data class CardItem(
    val id: String = UUID.randomUUID().toString(),
    val title: String, // 卡片标题（如话题/对象）
    val tag: String,   // 标签（如分类/状态）
    val fileUri: String = "", // 扩展字段：图片/附件路径
    val isAddItem: Boolean = false
)
