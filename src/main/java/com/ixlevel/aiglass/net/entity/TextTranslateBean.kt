/*
 * Holds a translation response: detected source and target language codes, status, error message
 * and translated texts.
 */
package com.ixlevel.aiglass.net.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TextTranslateBean(
    val detectedSourceLanguage: String,// 检测源语言代码
    val errorMessage: String,// 错误信息
    val status: String,// 状态
    val targetLanguage: String, // 目标语言代码
    val translatedTexts: List<String>// 翻译结果数组
) : Serializable
