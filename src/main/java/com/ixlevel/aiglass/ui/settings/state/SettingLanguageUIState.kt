/*
 * Holds the language choices built from the supported languages, and the selected language id.
 */
package com.ixlevel.aiglass.ui.settings.state

import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.plugins.settingItem.SettingItem
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.language.AppLanguage

// 设置语言 UI 状态
class SettingLanguageUIState : StateHolder() {
    /**
     * initLanguageItem must fill this before any read, or Kotlin throws an uninitialized-property
     * error.
     */
    lateinit var languageItem:State<List<SettingItem>>

    val languageSelected = State(AppLanguage.defaultLanguage().languageId)

    fun initLanguageItem(){
        // Item ids are language ids, so they match languageSelected values.
        languageItem = State(
            AppLanguage.supportLanguages.map { SettingItem( id = it.languageId,null,  title = it.name) }
        )
    }
}
