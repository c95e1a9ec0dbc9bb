/*
 * Defines the fixed set of app languages, each with a numeric id, a string resource for its
 * display name and a language tag, and maps saved or system settings onto one of them. current
 * reads the saved tag from the "data" preferences, falling back to DEFAULT_LANGUAGE_TAG, and
 * resolves it through fromTag. fromId and fromTag search supportLanguages and throw when nothing
 * matches. defaultLanguage picks a language from the primary system locale and falls back to
 * English.
 */
package com.ixlevel.base_lib.language

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil

/**
 * fromId and fromTag return the first match, so each id and each tag must be unique within
 * supportLanguages.
 */
sealed class AppLanguage(
    val languageId: Int,
    @StringRes val nameRes: Int,
    val languageTag: String,
) {

    object English : AppLanguage(1, R.string.english, "en-US")
    object ChineseSimplified : AppLanguage(2, R.string.chinese_simple, "zh-CN")
    object GERMAN : AppLanguage(3, R.string.german, "de-DE")
    object FRENCH : AppLanguage(4, R.string.french, "fr-FR")
    object SPANISH : AppLanguage(5, R.string.spanish, "es-ES")
    object ITALIAN : AppLanguage(6, R.string.italian, "it-IT")
    object JAPANESE : AppLanguage(7, R.string.japanese, "ja-JP")
    object KOREAN : AppLanguage(8, R.string.korean, "ko-KR")

    /**
     * Looked up on every access rather than stored with the object.
     */
    val name: String
        get() = XCResourceUtil.getString(nameRes)

    companion object {

        fun current(context: Context): AppLanguage {
            return context.getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString(SP_KEY_LANGUAGE, DEFAULT_LANGUAGE_TAG)
                .let { fromTag(it) }
        }

        fun fromId(languageId: Int): AppLanguage {
            return supportLanguages.find { it.languageId == languageId }
                ?: throw IllegalArgumentException("Unsupported language id: $languageId")
        }

        // Null matches no tag and throws, as does a valid tag that is not listed, such as "zh-TW".
        fun fromTag(languageTag: String?): AppLanguage {
            return supportLanguages.find { it.languageTag == languageTag }
                ?: throw IllegalArgumentException("Unsupported language tag: $languageTag")
        }

        fun defaultLanguage(): AppLanguage {
            return try {
                val locales = Resources.getSystem().configuration.locales
                val lan = locales.get(0)
                // Only the language subtag is compared, so a system locale of zh-TW gives
                // ChineseSimplified and en-GB gives English.
                when (lan.language.lowercase()) {
                    "zh" -> ChineseSimplified
                    "en" -> English
                    "de" -> GERMAN
                    "fr" -> FRENCH
                    "es" -> SPANISH
                    "it" -> ITALIAN
                    "ja" -> JAPANESE
                    "ko" -> KOREAN
                    else -> English
                }
            } catch (e: Throwable) {
                // Any failure, such as an empty system locale list making lan null, falls back to
                // English.
                e.printStackTrace()
                English
            }
        }

        // The list order is the order in which fromId and fromTag search, and the order any caller
        // iterating the list sees.
        val supportLanguages: List<AppLanguage> by lazy {
            listOf(
                ChineseSimplified,
                English,
                GERMAN,
                FRENCH,
                SPANISH,
                ITALIAN,
                JAPANESE,
                KOREAN,
            )
        }

        // Key under which the selected tag is saved; LanguageUtil reads and writes the same key.
        const val SP_KEY_LANGUAGE = "current_app_language"

        // This is evaluated once, on first access. Later system locale changes do
        // not update it.
        val DEFAULT_LANGUAGE_TAG: String by lazy { defaultLanguage().languageTag }
    }
}
