/*
 * Holds a translation result: source and translated text lists, both languages and a status.
 */
package com.ixlevel.aiglass.net.entity

import androidx.annotation.Keep

@Keep
data class AITextTranslateBean(
    val translatedTexts: List<String>?,// 翻译出来的翻译文数组
    val sourceTexts: List<String>?,// 待翻译文数组
    val sourceLanguage: String?,// 源语言
    val targetLanguage: String?,// 目标语
    val status: String?// 翻译结果状态
)
