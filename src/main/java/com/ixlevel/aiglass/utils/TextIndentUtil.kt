package com.ixlevel.aiglass.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan

object TextIndentUtil {

    /**
     * 创建一个首行缩进的 SpannableString
     *
     * @param text 输入文字内容
     * @param indentPixels 缩进像素
     * @return 可用于设置到 TextView 的 SpannableString
     */
    fun createIndentedSpannable(
        text: String,
        indentPixels: Int = 40 // 一个全角空格大约等于 40px，建议根据实际 UI 调整
    ): SpannableString {
        val spannable = SpannableString(text)
        // Only the first line of each paragraph is indented; later lines get 0.
        val leadingMargin = LeadingMarginSpan.Standard(indentPixels, 0)
        // The span covers the whole text. INCLUSIVE_INCLUSIVE also extends it over text inserted
        // at either end once copied into an Editable.
        spannable.setSpan(leadingMargin, 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }

    /**
     * 使用全角空格模拟首行缩进（适用于纯文本）
     */
    fun indentWithFullWidthSpace(text: String, indentCount: Int = 2): String {
        // U+3000 ideographic space, each one the width of one CJK character.
        return "　".repeat(indentCount) + text
    }

    /**
     * 使用 tab 模拟首行缩进
     */
    fun indentWithTab(text: String, tabCount: Int = 1): String {
        return "\t".repeat(tabCount) + text
    }
}
