/*
 * Describes a selectable language with a display-name string resource, a language code, an
 * optional locale and a mutable selection flag. languageFullCode returns, for example, zh-CN for
 * ZH_CN, or just the code when the locale is empty. The companion holds shared preset entries and
 * the default source and destination languages.
 */
package com.ixlevel.aiglass.core.entity

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.ixlevel.aiglass.R

/**
 * 描述: 语言选择单项实体对象
 */
@Keep
data class LanguageItem(
    @StringRes val nameRes: Int,
    val language: String,
    val locale: String = "",
    var isSelect: Boolean = false,
) {
    /**
     * 返回语言编码
     */
    fun languageFullCode(): String =
        if (locale.isEmpty()) language else "$language-$locale"

    companion object {
        val ZH_CN = LanguageItem(R.string.chinese_simple, "zh", "CN")
        val EN_US = LanguageItem(R.string.english, "en", "US")
        val DE_DE = LanguageItem(R.string.german, "de", "DE")
        val FR_FR = LanguageItem(R.string.french, "fr", "FR")
        val ES_ES = LanguageItem(R.string.spanish, "es", "ES")
        val IT_IT = LanguageItem(R.string.italian, "it", "IT")
        val JA_JP = LanguageItem(R.string.japanese, "ja", "JP")
        val KO_KR = LanguageItem(R.string.korean, "ko", "KR")
        val RU_RU = LanguageItem(R.string.russian, "ru", "RU")
        /**
         * The locale is empty, so languageFullCode returns just yue.
         */
        val YUE = LanguageItem(R.string.cantonese, "yue")
        val AUTO = LanguageItem(R.string.auto, "auto")
        /**
         * Both defaults return the shared preset instances, so setting isSelect through them also
         * changes ZH_CN and EN_US.
         */
        val defaultSrcLanguage: LanguageItem
            get() = ZH_CN
        val defaultDstLanguage: LanguageItem
            get() = EN_US
    }
}
