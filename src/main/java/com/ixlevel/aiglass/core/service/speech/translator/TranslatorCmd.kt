/*
 * Commands for ITranslator.execute: singleton lifecycle steps, plus carriers for a payload of any
 * type or a language change whose source may be null.
 */
package com.ixlevel.aiglass.core.service.speech.translator

import com.ixlevel.aiglass.core.entity.LanguageItem

sealed class TranslatorCmd {
    data class Translate<T>(val data: T) : TranslatorCmd()

    data class ChangeLanguage(val src: LanguageItem?, val dst: LanguageItem) : TranslatorCmd()

    object Start : TranslatorCmd()
    object Pause : TranslatorCmd()
    object Resume : TranslatorCmd()
    object Stop : TranslatorCmd()
    object Release : TranslatorCmd()
}
