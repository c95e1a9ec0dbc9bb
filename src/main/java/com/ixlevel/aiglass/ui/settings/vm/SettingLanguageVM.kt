/*
 * Switches the app language and tells the glasses. The listener stores the chosen language tag in
 * preferences and in local config, applies it to the app locale, and sends it as a command. init
 * selects the item for the stored tag.
 */
package com.ixlevel.aiglass.ui.settings.vm

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.settings.state.SettingLanguageUIState
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.base_lib.language.AppLanguage
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.utils.SPDelegate

// 设置语言 VM
class SettingLanguageVM : BaseViewModel<SettingLanguageUIState>() {
    val TAG = "[SettingLanguageVM]"
    private var preferences = SPDelegate.getInstance(Utils.getApp())
    /**
     * Persisted under the key current_app_language and read back in init. Defaults to the default
     * language tag when unset.
     */
    private var curLanguageTag: String by
        preferences.preference("current_app_language", AppLanguage.DEFAULT_LANGUAGE_TAG) // 当前应用的语言

    /**
     * Any selection sets this to true, even re-selecting the current language.
     */
    var isLanguageChanged = false

    /** 设置语言回调 */
    val onSettingLanguageChanged = SettingItemPlugin.OnSettingItemSelectedListener { view, item ->
        isLanguageChanged = true
        /*获取 AppLanguage 。能选择的语言*/
        var appLanguage = AppLanguage.fromId(item.id)
        curLanguageTag = appLanguage.languageTag

        // 更新本地配置
        EllenoManager.localData().settingConfig.languageType = appLanguage.languageTag
        // Uses the application context, so a null view or context passes null.
        LanguageUtil.updateConfiguration(view?.context?.applicationContext)
        // AppCompat applies this locale list to the whole app, which can recreate running
        // activities.
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.forLanguageTags(AppLanguage.fromId(item.id).languageTag)
        )

        // 通知远端
        val glassLanguage = AppLanguage.fromId(item.id)
        glassLanguage?.let {
            EllenoManager.command().setLanguage(it.languageTag)
        }
    }

    override fun init(state: SettingLanguageUIState) {
        super.init(state)
        val curLanguage = AppLanguage.fromTag(curLanguageTag)
        (mState as SettingLanguageUIState).languageSelected.set(curLanguage.languageId)
    }
}
