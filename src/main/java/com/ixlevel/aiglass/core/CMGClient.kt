/*
 * Process-wide singleton holding the app's ASR service, AI manager and translate manager. init
 * must run once with the Application before ai() or asr(), which read lateinit fields and throw
 * until it has. init migrates old settings, builds ASR and AI on the process lifecycle scope, then
 * sets night mode from the stored theme.
 */
package com.ixlevel.aiglass.core

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.core.ai.AINewManager
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.speech.asr.IAsr
import com.ixlevel.aiglass.core.translate.TranslateManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.utils.AppUtil

class CMGClient private constructor() {

    /**
     * Created on first use rather than in init.
     */
    private val translateManagerLazy = lazy { TranslateManager() }

    fun getTranslateManager(): TranslateManager = translateManagerLazy.value

    fun init(context: Application) {
        application = context
        // Must run before the theme read below, because migration may write the old theme into the
        // EllenoManager settings.
        LocalDataManager.migrateConfig()
        asr = ServiceModule.serviceFactory.createAsr(ProcessLifecycleOwner.get().lifecycleScope)
        ai = AINewManager(ProcessLifecycleOwner.get().lifecycleScope)
        
        // 深色模式
        AppUtil.darkMode = EllenoManager.localData().getSettingConfig().theme == GlassSettingConst.Theme.DARK
        if (AppUtil.darkMode) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private lateinit var application: Application
    private lateinit var ai: AINewManager
    private lateinit var asr: IAsr

    companion object {
        fun get() = instance ?: synchronized(this) {
            instance ?: CMGClient().also { instance = it }
        }
        @Volatile
        private var instance: CMGClient? = null
        const val TAG = "[CMGClient]"
        fun translate(): TranslateManager = get().getTranslateManager()
        fun ai(): AINewManager = get().ai
        fun asr(): IAsr = get().asr
    }
}
