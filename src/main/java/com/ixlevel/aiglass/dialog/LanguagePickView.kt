/*
 * Shows the supported app languages as a scroll-only NumberPicker and converts between the wheel
 * position and a language tag. Positions are indices into the languages list, so position 0 is
 * always the first supported language.
 */
package com.ixlevel.aiglass.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import com.ixlevel.base_lib.language.AppLanguage

/**
 * The wheel of [LanguagePickerDialog]: one entry per app language, shown by its name. The
 * language is exchanged as its tag ("en-US", "zh-CN", ...); an unknown tag leaves the first entry
 * selected.
 */
class LanguagePickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NumberPicker(context, attrs) {

    private val languages: List<AppLanguage> = AppLanguage.supportLanguages.toList()

    init {
        // Blocks focus on the picker's inner text field, so the wheel can only be scrolled and no
        // keyboard opens.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        wrapSelectorWheel = false
        // With no languages the range and labels stay at NumberPicker's defaults, and
        // getCurrentLanguage then returns an empty string because getOrNull finds nothing.
        if (languages.isNotEmpty()) {
            minValue = 0
            maxValue = languages.size - 1
            displayedValues = languages.map { it.name }.toTypedArray()
        }
    }

    fun setCurrentLanguage(languageTag: String) {
        // indexOfFirst gives -1 for an unknown tag, and coerceAtLeast turns that into 0. For
        // example, "fr-FR" with no match selects the first entry.
        value = languages.indexOfFirst { it.languageTag == languageTag }.coerceAtLeast(0)
    }

    /** The tag of the selected language. */
    fun getCurrentLanguage(): String = languages.getOrNull(value)?.languageTag ?: ""
}
