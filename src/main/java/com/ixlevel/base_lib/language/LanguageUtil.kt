/*
 * Stores the chosen language tag in a preference and applies it to AppCompat and to Android
 * contexts. init binds curLanguageTag to an SPDelegate preference under
 * AppLanguage.SP_KEY_LANGUAGE, with the system-derived tag as its default. Every other method
 * reads curLanguageTag, so init must run first; initLanguageContext calls it itself. The context
 * methods copy the existing configuration, replace its locales with the stored tag, and then
 * either build a new context or update the resources in place. needApplyLanguage compares primary
 * languages to decide whether this is needed.
 */
package com.ixlevel.base_lib.language

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.ixlevel.base_lib.utils.SPDelegate
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 语言切换工具类
 */
@SuppressLint("StaticFieldLeak")
object LanguageUtil {

    private const val TAG = "LanguageUtil"

    /**
     * Because this is lateinit, reading curLanguageTag before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _curLanguageTagDelegate : ReadWriteProperty<Any?, String>

    // Forwards to the preference delegate, which is only available after init()
    private var curLanguageTag by object : ReadWriteProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String {
            return _curLanguageTagDelegate.getValue(thisRef, property)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            _curLanguageTagDelegate.setValue(thisRef, property, value)
        }
    }

    fun init(app: Context) {
        // The guard keeps the first delegate, so later calls do nothing and the default tag is
        // fixed at the first init.
        if (!this::_curLanguageTagDelegate.isInitialized) {
            _curLanguageTagDelegate = SPDelegate.getInstance(app).cachedPreference(
                AppLanguage.SP_KEY_LANGUAGE,
                AppLanguage.DEFAULT_LANGUAGE_TAG
            )
        }
    }

    fun initLanguageContext(
        base: Context,
        configApply: ((configuration: Configuration) -> Unit)? = null
    ): Context {
        init(base)
        Log.i(TAG, "curLanguageTag: $curLanguageTag, system default language: ${AppLanguage.defaultLanguage().languageTag}")

        // Sets AppCompat's app-wide locale as well as the locale of the returned context.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(curLanguageTag))

        // The configuration is copied so that base's own configuration object is not changed.
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocales(LocaleList.forLanguageTags(curLanguageTag))
        // The callback runs after the locales are set, so it can still adjust or override them.
        configApply?.invoke(configuration)
        return base.createConfigurationContext(configuration)
    }

    fun createConfigurationContext(base: Context): Context {
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocales(LocaleList.forLanguageTags(curLanguageTag))
        return base.createConfigurationContext(configuration)
    }

    fun updateConfiguration(context: Context?) {
        if (context == null) {
            return
        }
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocales(LocaleList.forLanguageTags(curLanguageTag))
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    fun isZH(): Boolean {
        return current().languageId == AppLanguage.ChineseSimplified.languageId
    }

    fun needApplyLanguage(context: Context): Boolean {
        // For example, a stored "de-DE" with a context in de-AT returns false, because only the
        // language "de" is compared.
        val localList = LocaleListCompat.forLanguageTags(curLanguageTag)
        val locales = context.resources.configuration.locales
        // An empty stored tag gives an empty list, so there is nothing to apply.
        if (localList.isEmpty) return false
        if (locales.isEmpty) return true
        val local = localList.get(0)
        return local?.language != locales[0].language
    }

    /**
     * Throws IllegalArgumentException if the stored tag is not one of supportLanguages.
     */
    fun current(): AppLanguage {
        return AppLanguage.fromTag(curLanguageTag)
    }
}
